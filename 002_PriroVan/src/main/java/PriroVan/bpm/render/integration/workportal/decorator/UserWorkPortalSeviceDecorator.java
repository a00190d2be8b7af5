/*
 * Wraps a UserWorkPortalSevice. getCurrentUser and disableDelegateUser run between preCall, which
 * passes the parameter to the inherited setLocation, and postCall, which is empty in
 * BaseRestServiceDecorator. authenticateUser forwards straight to the delegate with neither.
 */
package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.UserWorkPortalSevice;

public class UserWorkPortalSeviceDecorator extends BaseRestServiceDecorator
		implements UserWorkPortalSevice {

	/** The service integration. */
	private UserWorkPortalSevice serviceIntegration;
	
	/**
	 * Instantiates a new user work portal sevice decorator.
	 *
	 * @param serviceIntegration the service integration
	 */
	public UserWorkPortalSeviceDecorator(UserWorkPortalSevice serviceIntegration) {
		super();
		// Stored without a null check; a null delegate fails on the first call with a
		// NullPointerException.
		this.serviceIntegration = serviceIntegration;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.UserWorkPortalSevice#getCurrentUser(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getCurrentUser(ServiceParameter serviceParameter) {
		preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.getCurrentUser(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.UserWorkPortalSevice#disableDelegateUser(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String disableDelegateUser(ServiceParameter serviceParameter) {
		// Same bracket as getCurrentUser; if the delegate throws, postCall is skipped.
		preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.disableDelegateUser(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.UserWorkPortalSevice#authenticateUser(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String authenticateUser(ServiceParameter serviceParameter) {
		// No preCall here, so the parameter reaches the delegate without passing through
		// setLocation first, and no postCall follows.
		return this.serviceIntegration.authenticateUser(serviceParameter);
	}

}
