package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.Defs.UserAuthenticationException;
import PriroVan.Defs.UserNotFoundException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.adapter.AuthenticationJsonSerializer;
import PriroVan.bpm.render.integration.workportal.client.AuthenticationService;
import PriroVan.bpm.render.integration.workportal.impl.authentication.AuthenticationUtil;
import PriroVan.bpm.render.integration.workportal.impl.authentication.ForgottenPasswordException;
import PriroVan.bpm.render.integration.workportal.parameter.AuthenticationParameter;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Abstraction for performing authentication methods on the server.
 */
public class DefaultAuthenticationService extends BaseRestServiceImpl implements AuthenticationService {

	/**
	 * Gets a serialized JSON with the information of the router login config.
	 */
	@Override
	public String getLoginConfig(ServiceParameter serviceParameter) {
		//Get the authentication util
		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();

		//Get with information of the router login config
		Boolean isQuickLoginEnabled = authenticationUtil.isQuickLoginEnabled();
		Boolean isRemoteUser = authenticationUtil.isRemoteUser();
		Boolean isDomainRequired = authenticationUtil.isDomainRequired();
		Boolean isPrirovanAuthentication = authenticationUtil.isPriroVanAuthentication();
		Boolean isAdminLoginRequired = authenticationUtil.isAdminLoginRequired();
		Boolean isSecretQuestionEnabled = authenticationUtil.isSecretQuestionEnabled();
		String defaultDomain = authenticationUtil.getDefaultDomain();

		//Calls to the adapter to serialize the object
		return AuthenticationJsonSerializer.getInstance()
				.serializeLoginConfig(isQuickLoginEnabled, isRemoteUser, isDomainRequired, isPrirovanAuthentication, isAdminLoginRequired, isSecretQuestionEnabled, defaultDomain)
				.toString();
	}

	/**
	 * Gets a serialized JSON with the user authentication
	 */
	@Override
	public String authenticateUser(ServiceParameter serviceParameter) {
		//Get the authentication util
		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();

		//Get the parameters
		String authentication = (String) serviceParameter.getTypeParameter(AuthenticationParameter.authenticationJson.name());
		String user = (String) serviceParameter.getTypeParameter(AuthenticationParameter.user.name());
		String domain = (String) serviceParameter.getTypeParameter(AuthenticationParameter.domain.name());

		//Get the objects in the parameter
		HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");

		//Obtain the result
		String result;

		//Calls to the adapter
		AuthenticationJsonSerializer adapter = AuthenticationJsonSerializer.getInstance();

		// Success is decided only from the authentication JSON; user, domain and the request are
		// read just to build the error message on failure.
		if (adapter.isUserAuthenticated(authentication)) {

			//Serializes the request
			result = adapter.serializeUserAuthentication(authentication).toString();
		}
		else {

			//Obtains the error message
			String errorMessage = authenticationUtil.getAuthenticationErrorMessage(request, user, domain);

			//Serializes the request
			result = adapter.serializeUserAuthentication(authentication, errorMessage).toString();
		}

		return result;
	}

	/**
	 * Gets the users for the quick login
	 * 
	 * @param serviceParameter
	 */
	@Override
	public String getLoginUsers(ServiceParameter serviceParameter) {
		//Get the authentication util
		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();

		//Obtains the quick login users
		List<String> users = authenticationUtil.getUsersQuickLogin();

		//Serializes the users
		return AuthenticationJsonSerializer.getInstance().serializeUsers(users).toString();
	}

	/**
	 * Invalidate the actual user session
	 * 
	 * @return success true, if the session was closed
	 */
	@Override
	public String logout(ServiceParameter serviceParameter) {
		//Get the objects form the parameter
		HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");

		//Closes the session
		Boolean isSessionClosed;
		// getSession() returns the current session or creates one, so there is always a session to
		// invalidate.
		try {

			request.getSession().invalidate();
			isSessionClosed = true;

		}
		catch (IllegalStateException e) {

			// invalidate() throws IllegalStateException when the session is already invalidated;
			// that case is reported as not closed instead of failing the call.
			isSessionClosed = false;
		}

		//Serializes the request
		return AuthenticationJsonSerializer.getInstance().serializeLogoutResponse(isSessionClosed).toString();
	}

	/**
	 * Gets the domains
	 */
	@Override
	public String getDomains(ServiceParameter serviceParameter) {
		//Get the authentication util
		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();

		//Obtains domains
		List<String> domains = authenticationUtil.getDomains();

		//Serialize the list of domain
		return AuthenticationJsonSerializer.getInstance().serializeDomains(domains).toString();
	}

	/**
	 * Changes the user password, optionally setting a secret question and secret answer
	 */
	@Override
	public String changePassword(ServiceParameter serviceParameter) {
		//Get the authentication util
		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();

		//PArameters
		String message = "";
		// Stays FALSE whenever changeAccountPassword throws, so the success message below is used
		// only when the change really succeeded.
		Boolean hasPasswordChanged = Boolean.FALSE;

		//Gets the parameters
		String domain = (String) serviceParameter.getTypeParameter(AuthenticationParameter.domain.name());
		String user = (String) serviceParameter.getTypeParameter(AuthenticationParameter.user.name());
		String oldPassword = (String) serviceParameter.getTypeParameter(AuthenticationParameter.oldPassword.name());
		String newPassword = (String) serviceParameter.getTypeParameter(AuthenticationParameter.newPassword.name());
		String secretQuestion = (String) serviceParameter.getTypeParameter(AuthenticationParameter.secretQuestion.name());
		String secretAnswer = (String) serviceParameter.getTypeParameter(AuthenticationParameter.secretAnswer.name());

		//Get the objects in the parameter
		HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");

		//Changes the password of the user
		try {

			hasPasswordChanged = authenticationUtil.changeAccountPassword(domain, user, oldPassword, newPassword, secretQuestion, secretAnswer);

		}
		catch (UserAuthenticationException ex) {

			// Error texts end up in String.format with domain then user, so their placeholders
			// must expect those two arguments in that order.
			message = authenticationUtil.getAuthenticationErrorMessage(request, ex);
		}
		catch (Exception ex) {

			// An exception without a cause leaves the message empty and still returns an
			// unchanged-password response.
			Throwable throwable = ex.getCause();
			if (throwable != null) {
				message = authenticationUtil.getAuthenticationErrorMessage(request, throwable);
			}
		}

		//Verifies if the password was changed correctly.
		if (hasPasswordChanged) {

			// Replaces any earlier text; a false result without an exception keeps the empty
			// message.
			message = authenticationUtil.getMessage(request, "CLogin_ChangePasswordSuccesfully");
		}

		//Sets the message information
		message = String.format(message, domain, user);

		//Serializes the request.
		return AuthenticationJsonSerializer.getInstance().serializePasswordChange(hasPasswordChanged, message).toString();
	}

	/**
	 * Recovers the password of the user account by given the secret answer
	 */
	@Override
	public String getForgottenPassword(ServiceParameter serviceParameter) {
		//Recovery result
		Boolean recovered = Boolean.FALSE;

		//Get the authentication util
		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();

		//Get the objects in the parameter
		HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");

		//Gets the information of the user account
		String domain = (String) serviceParameter.getTypeParameter(AuthenticationParameter.domain.name());
		String user = (String) serviceParameter.getTypeParameter(AuthenticationParameter.user.name());
		String secretAnswer = (String) serviceParameter.getTypeParameter(AuthenticationParameter.secretAnswer.name());

		//Obtains the message for the service
		String message;

		try {
			//Recover the password
			String email = authenticationUtil.recoverPassword(request, domain, user, secretAnswer);
			// This message takes the email through a literal "{0}" placeholder, unlike the %s
			// texts used elsewhere; every "{0}" is replaced.
			message = authenticationUtil.getMessage(request, "CForgotPassword_ReminderSuccessfully");
			message = message.replace("{0}", email);
			// Set only after the message is built, so a failure while building it never reports a
			// recovery.
			recovered = Boolean.TRUE;
		}
		catch (ForgottenPasswordException ex) {
			// Only these two exceptions become a response; anything else thrown here propagates to
			// the caller.
			message = ex.getMessage();
		}
		catch (UserNotFoundException ex) {
			message = String.format(authenticationUtil.getMessage(request, "Login_Invalid_User"), domain, user);
		}

		return AuthenticationJsonSerializer.getInstance().serializeForgottenPassword(recovered, message).toString();
	}

	/**
	 * Gets the secret question of a user
	 */
	@Override
	public String getSecretQuestion(ServiceParameter serviceParameter) {
		//Get the authentication util
		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();

		//Get the objects in the parameter
		HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");

		//Initialize the parameters
		String domain = (String) serviceParameter.getTypeParameter(AuthenticationParameter.domain.name());
		String user = (String) serviceParameter.getTypeParameter(AuthenticationParameter.user.name());
		String secretQuestion = null;
		String message = null;
		Boolean hasSecretQuestion = Boolean.FALSE;

		//Gets the secret question
		try {

			secretQuestion = authenticationUtil.searchSecretQuestion(domain, user);
			// True means the lookup did not throw; the question is passed on exactly as
			// searchSecretQuestion returned it.
			hasSecretQuestion = Boolean.TRUE;

		}
		catch (UserNotFoundException e) {
			message = String.format(authenticationUtil.getMessage(request, "Login_Invalid_User"), domain, user);
		}
		catch (Exception e) {
			// getMessage() can be null, in which case the response carries no message.
			message = e.getMessage();
		}

		//Serialize the information.
		return AuthenticationJsonSerializer.getInstance().serializeSecretQuestion(hasSecretQuestion, secretQuestion, message).toString();
	}

	/**
	 * Unlocks an user given the credentials.
	 */
	@Override
	public String unlockAccount(ServiceParameter serviceParameter) {

		Boolean unlocked = Boolean.FALSE;
		String message = null;

		//Get the authentication util
		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();

		//Get the objects in the parameter
		HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");

		//Gets the information of the user account
		String domain = (String) serviceParameter.getTypeParameter(AuthenticationParameter.domain.name());
		String user = (String) serviceParameter.getTypeParameter(AuthenticationParameter.user.name());
		String password = (String) serviceParameter.getTypeParameter(AuthenticationParameter.password.name());
		String observation = (String) serviceParameter.getTypeParameter(AuthenticationParameter.observation.name());

		try {
			//Tries to unlock the account
			authenticationUtil.unlookAccountPassword(domain, user, password, observation);

			//The account is unlocked and the process was successfully.
			message = authenticationUtil.getMessage(request, "CLogin_UnlockAccountSuccesfully");
			unlocked = Boolean.TRUE;
		}
		catch (Exception e) {

			// A wrapped cause is preferred for the error text; the outer exception is used only
			// when there is none.
			if (e.getCause() != null) {
				message = authenticationUtil.getUnclokErrorMessage(e.getCause(), request, user, domain);
			}
			else {
				message = authenticationUtil.getUnclokErrorMessage(e, request, user, domain);
			}
		}

		//Serializes the information.
		return AuthenticationJsonSerializer.getInstance().serializeUnlockedAccount(unlocked, message).toString();
	}
}
