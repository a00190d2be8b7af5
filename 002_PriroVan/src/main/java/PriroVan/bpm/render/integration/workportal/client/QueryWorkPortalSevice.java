package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Work portal service for queries, search entities and temporary cubes. deleteCube is the only
 * method here with no result.
 */
public interface QueryWorkPortalSevice {
	/**
	 * Gets the queries summary
	 *
	 * @param parameters the parameters
	 * @return the queries summary
	 */
	public String getQueries(ServiceParameter parameters);
	/**
	 * Gets the search entity
	 *
	 * @param parameter the parameter
	 * @return the json with information to render
	 */

	public String getSearchEntityForRender(ServiceParameter parameter);
	
	/**
	 * Allow delete a temporary cube
	 *
	 * @param parameter the parameter
	 */
	public void deleteCube(ServiceParameter parameter);
}
