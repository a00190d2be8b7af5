/*
 * Wraps another AuthenticationService and forwards each of its nine operations to it. The
 * ServiceParameter is passed through as given, and the wrapped service's string is returned as is.
 * Unlike most other decorators in this package, none of these methods calls preCall or postCall.
 * The setLocation step reachable through BaseRestServiceDecorator therefore never runs on the way
 * into the authentication delegate.
 */
package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.AuthenticationService;

/**
 * The Class AuthenticationServiceDecorator.
 * Implementation of the interface {@link AuthenticationService} using Decorator Pattern. 
 */
public class AuthenticationServiceDecorator extends BaseRestServiceDecorator implements AuthenticationService{

	/** The authentication service. */
	private AuthenticationService authenticationService;
	
	/**
	 * Instantiates a new authentication service decorator.
	 *
	 * @param authenticationService the authentication service
	 */
	public AuthenticationServiceDecorator(AuthenticationService authenticationService) {
		// Runs the BaseRestServiceImpl constructor chain; the methods below call nothing else from
		// the base classes.
		super();
		// Stored without a null check, so a null argument only fails with a NullPointerException
		// when the first method is called.
		this.authenticationService = authenticationService;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#getLoginConfig(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getLoginConfig(ServiceParameter serviceParameter) {
		// Plain pass-through: no preCall runs first, and any exception from the delegate
		// propagates to the caller as thrown.
		String json = authenticationService.getLoginConfig(serviceParameter);
		return json;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#authenticateUser(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String authenticateUser(ServiceParameter serviceParameter) {
		// Same straight forwarding as getLoginConfig. The same-named method in
		// UserWorkPortalSeviceDecorator also skips preCall, so neither authentication path applies
		// setLocation before its delegate.
		String json = authenticationService.authenticateUser(serviceParameter);
		return json;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#getLoginUsers(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getLoginUsers(ServiceParameter serviceParameter) {
		String json = authenticationService.getLoginUsers(serviceParameter);
		return json;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#logout(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String logout(ServiceParameter serviceParameter) {
		// Forwarded like the others; the only state this decorator holds is the delegate
		// reference, so there is nothing here to reset on logout.
		String json = authenticationService.logout(serviceParameter);
		return json;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#getDomains(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getDomains(ServiceParameter serviceParameter) {
		String json = authenticationService.getDomains(serviceParameter);
		return json;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#changePassword(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String changePassword(ServiceParameter serviceParameter) {
		// This class never reads the parameter, so whatever password data it carries is
		// interpreted only by the delegate.
		String json = authenticationService.changePassword(serviceParameter);
		return json;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#getForgottenPassword(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getForgottenPassword(ServiceParameter serviceParameter) {
		String json = authenticationService.getForgottenPassword(serviceParameter);
		return json;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#getSecretQuestion(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getSecretQuestion(ServiceParameter serviceParameter) {
		// The same object the caller passed in is handed on, because no preCall step runs in
		// between.
		String json = authenticationService.getSecretQuestion(serviceParameter);
		return json;
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthenticationService#unlockAccount(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String unlockAccount(ServiceParameter serviceParameter) {
		String json = authenticationService.unlockAccount(serviceParameter);
		return json;
	}

	

}
