package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * BAM Analytics Work Portal service for everything related with getting all available cubes and manage the user queries for the workportal .
 */
public interface BAMAnalyticWorkPortalService {

	/**
	 * Gets all analytics queries.
	 *
	 * @param serviceParameter the service parameter
	 * @return The the string with the queries.
	 */
	public String getAnalisysQueryies(ServiceParameter serviceParameter);

	/**
	 * Creates or updates queries for the current user.
	 *
	 * @param serviceParameter the service parameter
	 * @return The the string with the queries.
	 */
	public String editUserQuery(ServiceParameter serviceParameter);

	/**
	 * Deletes queries for the current user.
	 *
	 * @param serviceParameter the service parameter
	 * @return The the string with the operation result.
	 */
	public String deleteUserQuery(ServiceParameter serviceParameter);

}
