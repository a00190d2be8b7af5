package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Manage the favorites for the work portal.
 */
public interface FavoriteWorkPortalService {
	
	/**
	 * Save the user favorite.
	 *
	 * @param serviceParameter the service parameter
	 * @return The the string with the operation result.
	 */
	public String saveFavorite(ServiceParameter serviceParameter);

	/**
	 * Delete the user favorite.
	 *
	 * @param serviceParameter the service parameter
	 * @return The the string with the operation result.
	 */
	public String deleteFavorite(ServiceParameter serviceParameter);

}
