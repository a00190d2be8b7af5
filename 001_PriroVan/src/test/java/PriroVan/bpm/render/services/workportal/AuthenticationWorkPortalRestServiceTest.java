package PriroVan.bpm.render.services.workportal;

import static PriroVan.bpm.render.WebApp.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.PasswordEncrypter;
import PriroVan.bpm.render.WebApp;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The work portal's sign-in services under /Rest/Authentication: login configuration, quick login users,
 * domains, secret question, forgotten password, password change, unlock request, sign-in and logout.
 */
public class AuthenticationWorkPortalRestServiceTest {

	private final PasswordEncrypter encrypter = new PasswordEncrypter();

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	static JSONObject json(String method, String path, String body) throws IOException {
		StringBuilder out = new StringBuilder();
		assertEquals(out.toString(), 200, request(method, path, body, out));
		return new JSONObject(out.toString());
	}

	/**
	 * Calls a public sign-in service without the test's cookies: the service walks the login pages with
	 * its own HTTP client, which in this one JVM would otherwise share the test's cookie handler.
	 */
	static JSONObject withoutCookies(String method, String path, String body) throws IOException {
		CookieHandler cookies = CookieHandler.getDefault();
		CookieHandler.setDefault(null);
		try {
			return json(method, path, body);
		} finally {
			CookieHandler.setDefault(cookies);
		}
	}

	private static Map<String, Object> user(String userName) {
		return EngineStore.get().findOne("users", "userName", userName);
	}

	private static Map<String, Object> auth(String userName) {
		return EngineStore.get().findOne("userauth", "idUser", user(userName).get("id"));
	}

	@Test
	public void loginConfigUsersAndDomainsComeFromTheUserTable() throws IOException {
		JSONObject config = json("GET", "Rest/Authentication/PrirovanConfig", null);
		assertFalse(config.getBoolean("isQuickLogin"));
		assertEquals("domain", config.getString("defaultDomain"));
		assertTrue(config.getBoolean("isAdminLoginRequired"));
		List<Map<String, Object>> enabled = EngineStore.get().find("users", "enabled", true);
		JSONObject users = json("GET", "Rest/Authentication/Users", null);
		assertEquals(enabled.size(), users.getJSONArray("users").length());
		assertEquals("domain\\" + enabled.get(0).get("userName"), users.getJSONArray("users").getJSONObject(0).getString("name"));
		assertEquals("[{\"name\":\"domain\"}]", json("GET", "Rest/Authentication/Domains", null).getJSONArray("domains").toString());
	}

	@Test
	public void secretQuestionIsTheDecryptedQuestionOfTheUser() throws IOException {
		JSONObject question = json("GET", "Rest/Authentication/SecretQuestion/Domain/domain/User/admin", null);
		assertEquals(encrypter.decrypt((String) auth("admin").get("secretQuestion")), question.getString("secretQuestion"));
		JSONObject unknown = json("GET", "Rest/Authentication/SecretQuestion/Domain/domain/User/nobody", null);
		assertFalse(unknown.getBoolean("hasSecretQuestion"));
		assertEquals("Please enter your user name.", unknown.getString("message"));
	}

	@Test
	public void forgottenPasswordIsMailedOnlyForTheRightAnswer() throws IOException {
		List<Map<String, Object>> mails = EngineStore.get().table("mails");
		int sent = mails.size();
		String path = "Rest/Authentication/ForgottenPassord/Domain/domain/User/admin";
		assertFalse(json("POST", path, "secretAnswer=wrong").getBoolean("passwordRequested"));
		assertEquals(sent, mails.size());
		assertFalse(json("POST", path, "secretAnswer=").getBoolean("passwordRequested"));
		assertEquals(sent, mails.size());
		String answer = encrypter.decrypt((String) auth("admin").get("secretAnswer"));
		assertEquals("the answer is not taken from the address", 405, request("GET", path + "?secretAnswer=" + answer, null, new StringBuilder()));
		assertTrue(json("POST", path, "secretAnswer=" + answer).getBoolean("passwordRequested"));
		assertEquals(sent + 1, mails.size());
		assertEquals(user("admin").get("contactEmail"), mails.get(sent).get("to"));
		assertTrue((String) mails.get(sent).get("body"), ((String) mails.get(sent).get("body")).contains("admin123"));
	}

	@Test
	public void changePasswordStoresTheNewPasswordOnlyWithTheRightOldOne() throws IOException {
		String path = "Rest/Authentication/Domain/domain/User/boss";
		assertFalse(json("PUT", path, "password=nope&newPassword=Boss2024x").getBoolean("passwordChanged"));
		assertEquals("boss123", encrypter.decrypt((String) user("boss").get("password")));
		assertTrue(json("PUT", path, "password=boss123&newPassword=Boss2024x&secretQuestion=Pet&secretAnswer=Rex").getBoolean("passwordChanged"));
		assertEquals("Boss2024x", encrypter.decrypt((String) user("boss").get("password")));
		assertEquals("Rex", encrypter.decrypt((String) auth("boss").get("secretAnswer")));
		json("PUT", path, "password=Boss2024x&newPassword=boss123");
		auth("boss").put("failedAttempts", 0);
	}

	@Test
	public void unlockRequestMailsTheAdministrator() throws IOException {
		List<Map<String, Object>> mails = EngineStore.get().table("mails");
		int sent = mails.size();
		String path = "Rest/Authentication/Domain/domain/User/boss/Observation/locked";
		assertFalse(json("PUT", path, "password=nope").getBoolean("unlocked"));
		assertTrue(json("PUT", path, "password=boss123").getBoolean("unlocked"));
		assertEquals(sent + 1, mails.size());
		assertEquals("admin@prirovan.local", mails.get(sent).get("to"));
		assertTrue(((String) mails.get(sent).get("body")).startsWith("Laura Boss (domain\\boss) asks to unlock"));
	}

	@Test
	public void signInAnswersTheUserPropertiesOrTheReasonOfRefusal() throws IOException {
		JSONObject signedIn = withoutCookies("POST", "Rest/Authentication/User", "user=boss&domain=domain&password=boss123");
		assertTrue(signedIn.getBoolean("isAuthenticate"));
		assertEquals("es", signedIn.getString("language"));
		JSONObject refused = withoutCookies("POST", "Rest/Authentication/User", "user=boss&domain=domain&password=wrong");
		auth("boss").put("failedAttempts", 0);
		assertFalse(refused.getBoolean("isAuthenticate"));
		assertEquals("Invalid user name or password.", refused.getString("message"));
	}

	@Test
	public void signInCookieServesTheFollowingRequestsOfOtherPaths() throws Exception {
		CookieHandler admin = CookieHandler.getDefault();
		CookieManager jar = new CookieManager();
		CookieHandler.setDefault(null);
		try {
			assertEquals(200, request("OPTIONS", "Rest/Authentication", null, null));
			HttpURLConnection signIn = WebApp.open("POST", "Rest/Authentication/User", "user=boss&domain=domain&password=boss123");
			jar.put(signIn.getURL().toURI(), signIn.getHeaderFields());
			CookieHandler.setDefault(jar);
			assertEquals(200, request("GET", "Rest/Processes", null, null));
			assertTrue(json("DELETE", "Rest/Authentication", null).getBoolean("logout"));
		} finally {
			CookieHandler.setDefault(admin);
		}
	}

	@Test
	public void expiredPasswordRefusesTheSignInUntilItIsChanged() throws IOException {
		JSONObject refused = withoutCookies("POST", "Rest/Authentication/User", "user=clerk&domain=domain&password=clerk123");
		assertFalse(refused.getBoolean("isAuthenticate"));
		assertEquals("The user account has expired.", refused.getString("message"));
		String path = "Rest/Authentication/Domain/domain/User/clerk";
		assertTrue(json("PUT", path, "password=clerk123&newPassword=Clerk2024x").getBoolean("passwordChanged"));
		assertTrue(withoutCookies("POST", "Rest/Authentication/User", "user=clerk&domain=domain&password=Clerk2024x").getBoolean("isAuthenticate"));
		json("PUT", path, "password=Clerk2024x&newPassword=clerk123");
		auth("clerk").put("expired", true);
	}

	@Test
	public void logoutEndsTheSession() throws IOException {
		assertTrue(json("DELETE", "Rest/Authentication", null).getBoolean("logout"));
		assertEquals(302, request("GET", "Rest/Users/CurrentUser", null, null));
		assertEquals(302, request("POST", "prirovan/authentication/j_security_check", "j_username=admin&j_password=admin123", null));
		assertEquals(200, request("GET", "Rest/Users/CurrentUser", null, null));
	}
}
