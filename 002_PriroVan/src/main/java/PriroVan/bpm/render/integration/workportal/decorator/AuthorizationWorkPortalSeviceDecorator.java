package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.AuthorizationWorkPortalService;

/**
 * The Class AuthorizationWorkPortalSeviceDecorator.
 * Decorator that sets the location before delegating to the wrapped service. 
 */
public class AuthorizationWorkPortalSeviceDecorator extends BaseRestServiceDecorator implements
		AuthorizationWorkPortalService {
	
	/** The service integration. */
	private AuthorizationWorkPortalService serviceIntegration;
	
	/**
	 * Instantiates a new authorization work portal sevice decorator.
	 *
	 * @param serviceIntegration the service integration
	 */
	public AuthorizationWorkPortalSeviceDecorator(AuthorizationWorkPortalService serviceIntegration) {
		super();
		this.serviceIntegration = serviceIntegration;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.AuthorizationWorkPortalService#getMenuAuthorization(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getMenuAuthorization(ServiceParameter serviceParameter) {
		// The location from the parameter is set before delegating, so it is already in place when
		// the wrapped call runs.
		this.preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.getMenuAuthorization(serviceParameter);
		// postCall is not in a finally block, so it is skipped if the wrapped call throws.
		postCall(serviceParameter);
		return jsonReturn;
	}

}
