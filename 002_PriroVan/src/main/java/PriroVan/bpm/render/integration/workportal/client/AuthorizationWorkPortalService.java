package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Authorization Work Portal service for everything related with security roles permissions in the system . 
 */
public interface AuthorizationWorkPortalService {

	/**
	 * Gets the authorization of the menu.
	 *
	 * @param serviceParameter the service parameter
	 * @return The the menu authorization string.
	 */
	public String getMenuAuthorization(ServiceParameter serviceParameter);

}
