package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.FavoriteWorkPortalService;

/**
 * The Class FavoriteWorkPortalSeviceDecorator.
 * Decorator that sets the location before delegating to the wrapped service.
 */
public class FavoriteWorkPortalSeviceDecorator extends BaseRestServiceDecorator implements
		FavoriteWorkPortalService {
	
	/** The service integration. */
	private FavoriteWorkPortalService serviceIntegration;
	
	/**
	 * Instantiates a new work portal favorite sevice decorator.
	 *
	 * @param serviceIntegration the service integration
	 */
	public FavoriteWorkPortalSeviceDecorator(FavoriteWorkPortalService serviceIntegration) {
		// The wrapped service is stored without a null check. A null fails only when a favorite is
		// first saved or deleted.
		super();
		this.serviceIntegration = serviceIntegration;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.FavoriteWorkPortalService#saveFavorite(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String saveFavorite(ServiceParameter serviceParameter) {
		// The location is set before the save is delegated. postCall runs only if the wrapped call
		// returns normally.
		this.preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.saveFavorite(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}


	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.FavoriteWorkPortalService#deleteFavorite(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String deleteFavorite(ServiceParameter serviceParameter) {
		this.preCall(serviceParameter);
		String jsonReturn = this.serviceIntegration.deleteFavorite(serviceParameter);
		postCall(serviceParameter);
		return jsonReturn;
	}

}
