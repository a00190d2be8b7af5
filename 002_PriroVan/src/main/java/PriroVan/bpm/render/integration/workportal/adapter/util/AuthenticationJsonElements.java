package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Key names of the authentication JSON documents.
 */
public enum AuthenticationJsonElements {

	DEFAULT_DOMAIN("defaultDomain"),
	DOMAINS("domains"),
	HAS_SECRET_QUESTION("hasSecretQuestion"),
	IS_ADMIN_LOGIN_REQUIRED("isAdminLoginRequired"),
	IS_AUTHENTICATE("isAuthenticate"),
	IS_DOMAIN_REQUIRED("isDomainRequired"),
	IS_PRIROVAN_AUTHENTICATION("isPrirovanAuthentication"),
	IS_QUICK_LOGIN("isQuickLogin"),
	IS_REMOTE_USER("isRemoteUser"),
	IS_SECRECT_QUESTION_ENABLED("isSecrectQuestionEnabled"),
	LOGOUT("logout"),
	MESSAGE("message"),
	NAME("name"),
	PASSWORD_CHANGED("passwordChanged"),
	PASSWORD_REQUESTED("passwordRequested"),
	SECRET_QUESTION("secretQuestion"),
	UNLOCKED("unlocked"),
	USERS("users");

	private final String value;

	private AuthenticationJsonElements(String value) {
		this.value = value;
	}

	/**
	 * @return the JSON key name
	 */
	public String getValue() {
		return value;
	}
}

