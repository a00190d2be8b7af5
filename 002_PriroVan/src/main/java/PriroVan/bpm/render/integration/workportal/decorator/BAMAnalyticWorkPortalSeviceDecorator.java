/*
 * Wraps a BAMAnalyticWorkPortalService so that each of its three calls runs the same sequence:
 * preCall, then the wrapped service, then postCall. preCall hands the ServiceParameter to the
 * inherited setLocation, and postCall has an empty body in BaseRestServiceDecorator. The wrapped
 * service's string is returned unchanged.
 */
package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.BAMAnalyticWorkPortalService;

public class BAMAnalyticWorkPortalSeviceDecorator  extends BaseRestServiceDecorator implements
BAMAnalyticWorkPortalService {
	
	/** The service integration. */
	private BAMAnalyticWorkPortalService serviceIntegration;
	
	/**
	 * Instantiates a new work analytic portal sevice decorator.
	 *
	 * @param serviceIntegration the service integration
	 */
	public BAMAnalyticWorkPortalSeviceDecorator(BAMAnalyticWorkPortalService serviceIntegration) {
		super();
		// No null check; a null delegate surfaces as a NullPointerException on the first call,
		// after preCall has already run.
		this.serviceIntegration = serviceIntegration;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.BAMAnalyticWorkPortalService#getAnalisysQueryies(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getAnalisysQueryies(ServiceParameter serviceParameter) {
		// setLocation is applied to this parameter object before the same object reaches the
		// delegate.
		this.preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.getAnalisysQueryies(serviceParameter);
		// Reached only if the delegate returns normally; an exception skips postCall and goes
		// straight to the caller.
		postCall(serviceParameter);
		return jsonReturn;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.BAMAnalyticWorkPortalService#editUserQuery(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String editUserQuery(ServiceParameter serviceParameter) {
		this.preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.editUserQuery(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.BAMAnalyticWorkPortalService#deleteUserQuery(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String deleteUserQuery(ServiceParameter serviceParameter) {
		// Deleting follows the same bracket as reading and editing; the decorator adds no retry if
		// the delegate fails.
		this.preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.deleteUserQuery(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}

}
