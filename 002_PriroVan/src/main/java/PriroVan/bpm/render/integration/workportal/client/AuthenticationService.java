package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Authentication service .
 */
public interface AuthenticationService {

	/**
	 * Gets the login config.
	 *
	 * @param serviceParameter the service parameter
	 * @return the login config
	 */
	public String getLoginConfig(ServiceParameter serviceParameter);

	/**
	 * Authenticate user.
	 *
	 * @param serviceParameter the service parameter
	 * @return the string
	 */
	public String authenticateUser(ServiceParameter serviceParameter);

	/**
	 * Gets the login users.
	 *
	 * @param serviceParameter the service parameter
	 * @return the login users
	 */
	public String getLoginUsers(ServiceParameter serviceParameter);

	/**
	 * Logout.
	 *
	 * @param serviceParameter the service parameter
	 * @return the string
	 */
	public String logout(ServiceParameter serviceParameter);

	/**
	 * Gets the domains.
	 *
	 * @param serviceParameter the service parameter
	 * @return the domains
	 */
	public String getDomains(ServiceParameter serviceParameter);

	/**
	 * Change password.
	 *
	 * @param serviceParameter the service parameter
	 * @return the string
	 */
	public String changePassword(ServiceParameter serviceParameter);

	/**
	 * Gets the forgotten password.
	 *
	 * @param serviceParameter the service parameter
	 * @return the forgotten password
	 */
	public String getForgottenPassword(ServiceParameter serviceParameter);

	/**
	 * Gets the secret question.
	 *
	 * @param serviceParameter the service parameter
	 * @return the secret question
	 */
	public String getSecretQuestion(ServiceParameter serviceParameter);

	/**
	 * Unlock account.
	 *
	 * @param serviceParameter the service parameter
	 * @return the string
	 */
	public String unlockAccount(ServiceParameter serviceParameter);

}
