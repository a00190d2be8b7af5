package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * User service of the work portal.
 */
public interface UserWorkPortalSevice {
	
	/**
	 * Gets the current user.
	 *
	 * @param parameters the parameters
	 * @return the current user
	 */
	public String getCurrentUser(ServiceParameter parameters);
	
	/**
	 * Disable an user from a delegation.
	 *
	 * @param parameters the parameters
	 * @return the string
	 */
	public String disableDelegateUser(ServiceParameter parameters);
	
	/**
	 * Authenticate user.
	 *
	 * @param parameters the parameters
	 * @return the string
	 */
	public String authenticateUser(ServiceParameter parameters);

}
