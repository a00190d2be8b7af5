/*
 * Builds the JSON payloads that the work portal's authentication flow exchanges: login
 * configuration, user and domain lists, and the outcomes of logout, password change, secret
 * question, password recovery and account unlock. One shared instance, created on the first
 * getInstance call, serves all callers and holds no state besides its logger. Each builder starts
 * from an empty object and puts its values under keys taken from AuthenticationJsonElements. If a
 * put throws JSONException, the builder logs the error and returns whatever was built so far
 * instead of failing. Incoming authentication responses go the other way: they are parsed from
 * text, then checked for the authenticated flag or extended with a message.
 */
package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.workportal.adapter.util.AuthenticationJsonElements;

import java.util.List;

public class AuthenticationJsonSerializer {

	private Logger log = LoggerFactory.getLogger(AuthenticationJsonSerializer.class);

	private static AuthenticationJsonSerializer instance;

	private AuthenticationJsonSerializer() {

	}

	/**
	 * Lazily creates the instance on the first call and returns that same object on every later
	 * call.
	 */
	public static AuthenticationJsonSerializer getInstance() {
		if (instance == null) {
			instance = new AuthenticationJsonSerializer();
		}

		return instance;
	}

	/**
	 * Copies the seven login settings into one flat object; the default domain is the only string
	 * value and the rest are flags passed to put unchanged.
	 */
	public JSONObject serializeLoginConfig(Boolean isQuickLoginEnabled, Boolean isRemoteUser, Boolean isDomainRequired,
			Boolean isPrirovanAuthentication, Boolean isAdminLoginRequired, Boolean isSecretQuestionEnabled,
			String defaultDomain) {
		JSONObject loginConfig = new JSONObject();
		try {
			loginConfig.put(AuthenticationJsonElements.IS_QUICK_LOGIN.getValue(), isQuickLoginEnabled);
			loginConfig.put(AuthenticationJsonElements.IS_REMOTE_USER.getValue(), isRemoteUser);
			loginConfig.put(AuthenticationJsonElements.IS_DOMAIN_REQUIRED.getValue(), isDomainRequired);
			loginConfig.put(AuthenticationJsonElements.DEFAULT_DOMAIN.getValue(), defaultDomain);
			loginConfig.put(AuthenticationJsonElements.IS_PRIROVAN_AUTHENTICATION.getValue(), isPrirovanAuthentication);
			loginConfig.put(AuthenticationJsonElements.IS_ADMIN_LOGIN_REQUIRED.getValue(), isAdminLoginRequired);
			loginConfig.put(AuthenticationJsonElements.IS_SECRECT_QUESTION_ENABLED.getValue(), isSecretQuestionEnabled);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return loginConfig;
	}

	/**
	 * Returns true only when the parsed response has the authenticated element and its string
	 * value equals "true" in any letter case, so "TRUE" gives true while "yes", a missing element
	 * or a JSONException gives false. Text that cannot be parsed makes the parser return null,
	 * which is turned into IllegalStateException rather than false.
	 */
	public Boolean isUserAuthenticated(String authenticationResponse) {
		JSONObject jsonAuthentication = serializeUserAuthentication(authenticationResponse);
		if (jsonAuthentication == null) {
			throw new IllegalStateException("Authentication Response is null");
		}

		try {
			if (jsonAuthentication.containsKey(AuthenticationJsonElements.IS_AUTHENTICATE.getValue())) {
				String authenticated = jsonAuthentication.getString(AuthenticationJsonElements.IS_AUTHENTICATE.getValue());
				if (authenticated.equalsIgnoreCase("true")) {
					return true;
				}
			}
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return false;
	}

	/**
	 * Parses the raw response text into an object; on JSONException it logs and returns null,
	 * which both callers in this class turn into IllegalStateException.
	 */
	public JSONObject serializeUserAuthentication(String authenticationResponse) {
		try {
			JSONObject jsonAuthentication = new JSONObject(authenticationResponse);
			return jsonAuthentication;
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return null;
	}

	/**
	 * Parses the response as above and adds errorMessage under the message element before
	 * returning it, so unparsable text throws rather than producing an object with only a message.
	 */
	public JSONObject serializeUserAuthentication(String authenticationResponse, String errorMessage) {
		JSONObject jsonAuthentication = serializeUserAuthentication(authenticationResponse);
		if (jsonAuthentication == null) {
			throw new IllegalStateException("Authentication Response is null");
		}

		try {
			jsonAuthentication.put(AuthenticationJsonElements.MESSAGE.getValue(), errorMessage);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return jsonAuthentication;

	}

	/**
	 * Wraps each name in its own object under the name element and collects them, in list order,
	 * in an array under the users element; for example [ann, bob] yields two one-entry objects. An
	 * empty list gives an empty array, and a null list throws NullPointerException from the loop.
	 */
	public JSONObject serializeUsers(List<String> users) {
		JSONObject jsonUsers = new JSONObject();
		try {
			JSONArray userJsonArray = new JSONArray();
			for (String user : users) {
				JSONObject jsonUser = new JSONObject();
				jsonUser.put(AuthenticationJsonElements.NAME.getValue(), user);
				userJsonArray.add(jsonUser);
			}

			jsonUsers.put(AuthenticationJsonElements.USERS.getValue(), userJsonArray);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return jsonUsers;
	}

	public JSONObject serializeLogoutResponse(Boolean logout) {
		JSONObject jsonLogout = new JSONObject();
		try {
			jsonLogout.put(AuthenticationJsonElements.LOGOUT.getValue(), logout);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return jsonLogout;
	}

	/**
	 * Same shape as serializeUsers, with each domain name wrapped under the name element and the
	 * array placed under the domains element.
	 */
	public JSONObject serializeDomains(List<String> domains) {
		JSONObject jsonDomains = new JSONObject();
		JSONArray domainsArray = new JSONArray();
		try {
			for (String domain : domains) {
				JSONObject jsonDomain = new JSONObject();
				jsonDomain.put(AuthenticationJsonElements.NAME.getValue(), domain);
				domainsArray.add(jsonDomain);
			}

			jsonDomains.put(AuthenticationJsonElements.DOMAINS.getValue(), domainsArray);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return jsonDomains;
	}

	public JSONObject serializePasswordChange(Boolean passwordChanged, String message) {
		JSONObject jsonChangePassword = new JSONObject();
		try {
			jsonChangePassword.put(AuthenticationJsonElements.PASSWORD_CHANGED.getValue(), passwordChanged);
			jsonChangePassword.put(AuthenticationJsonElements.MESSAGE.getValue(), message);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return jsonChangePassword;
	}

	/**
	 * All three values are put whatever hasSecretQuestion holds, so a caller reporting no question
	 * still passes the question and message through.
	 */
	public JSONObject serializeSecretQuestion(Boolean hasSecretQuestion, String secretQuestion, String message) {
		JSONObject jsonSecretQuestion = new JSONObject();
		try {
			jsonSecretQuestion.put(AuthenticationJsonElements.HAS_SECRET_QUESTION.getValue(), hasSecretQuestion);
			jsonSecretQuestion.put(AuthenticationJsonElements.SECRET_QUESTION.getValue(), secretQuestion);
			jsonSecretQuestion.put(AuthenticationJsonElements.MESSAGE.getValue(), message);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return jsonSecretQuestion;
	}

	public JSONObject serializeForgottenPassword(Boolean recovered, String message) {
		JSONObject jsonForgottenPassword = new JSONObject();
		try {
			jsonForgottenPassword.put(AuthenticationJsonElements.PASSWORD_REQUESTED.getValue(), recovered);
			jsonForgottenPassword.put(AuthenticationJsonElements.MESSAGE.getValue(), message);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return jsonForgottenPassword;
	}

	public JSONObject serializeUnlockedAccount(Boolean unlocked, String message) {
		JSONObject jsonUnlockedPassword = new JSONObject();
		try {
			jsonUnlockedPassword.put(AuthenticationJsonElements.MESSAGE.getValue(), message);
			jsonUnlockedPassword.put(AuthenticationJsonElements.UNLOCKED.getValue(), unlocked);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return jsonUnlockedPassword;
	}
}
