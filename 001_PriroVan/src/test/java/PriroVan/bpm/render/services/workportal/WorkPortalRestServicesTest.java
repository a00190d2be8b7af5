package PriroVan.bpm.render.services.workportal;

import static PriroVan.bpm.render.WebApp.request;
import static PriroVan.bpm.render.services.workportal.AuthenticationWorkPortalRestServiceTest.json;
import static PriroVan.bpm.render.services.workportal.AuthenticationWorkPortalRestServiceTest.withoutCookies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.render.WebApp;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The work portal's REST services for the signed-in administrator: menu authorization, BAM analysis
 * queries, process categories, process and case lists (with paging and favorites), queries and cubes, theme logo and users.
 */
public class WorkPortalRestServicesTest {

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	/** The cases holding an active work item of the administrator. */
	private static TreeSet<Integer> adminOpenCases() {
		TreeSet<Integer> cases = new TreeSet<Integer>();
		for (Map<String, Object> workItem : EngineStore.get().find("workitems", "assignee", 1)) {
			if ("Active".equals(workItem.get("state"))) {
				cases.add(((Number) workItem.get("caseId")).intValue());
			}
		}
		return cases;
	}

	private static TreeSet<Integer> ids(JSONArray rows) {
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (int i = 0; i < rows.length(); i++) {
			ids.add(rows.getJSONObject(i).getInt("id"));
		}
		return ids;
	}

	/** Adds a BAM analysis query of the administrator; answers its id. */
	private static Object userQuery(String name) {
		Map<String, Object> row = new HashMap<String, Object>(EngineStore.get().table("userqueries").isEmpty()
				? Collections.<String, Object>singletonMap("idReportSet", 1) : EngineStore.get().table("userqueries").get(0));
		row.put("id", null);
		row.put("qryName", name);
		row.put("idUser", 1);
		return EngineStore.get().insert("userqueries", row).get("id");
	}

	@Test
	public void menuAuthorizationGivesTheAdministratorTheAdminMenu() throws IOException {
		String permissions = json("GET", "Rest/Authorization/MenuAuthorization", null).getJSONArray("permissions").toString();
		assertTrue(permissions, permissions.matches(".*\"Admin\":\\[[^\\]]*\"UserAdmin\".*"));
	}

	@Test
	public void analysisQueriesAreListedRenamedAndDeleted() throws IOException {
		Object id = userQuery("Mine");
		JSONArray queries = json("GET", "Rest/BAMAnalytics/AnalisysQueries", null).getJSONArray("queries");
		assertEquals(EngineStore.get().find("userqueries", "idUser", 1).size(), queries.length());
		assertEquals("Mine", queries.getJSONObject(queries.length() - 1).getString("name"));

		assertTrue(json("PUT", "Rest/BAMAnalytics/Reports/Ids/" + id, "queryName=New&queryDescription=Renamed").getBoolean("response"));
		assertEquals("New", EngineStore.get().findOne("userqueries", "id", id).get("qryName"));
		assertEquals("Renamed", EngineStore.get().findOne("userqueries", "id", id).get("qryDescription"));

		assertEquals("1", json("DELETE", "Rest/BAMAnalytics/Reports/" + id, null).getString("done"));
		assertNull(EngineStore.get().findOne("userqueries", "id", id));

		assertFalse("another user's query is not renamed", json("PUT", "Rest/BAMAnalytics/Reports/Ids/1", "queryName=Taken").getBoolean("response"));
		assertEquals("The query 1 is not the user's", json("DELETE", "Rest/BAMAnalytics/Reports/1", null).getString("done"));
		assertEquals(2, ((Number) EngineStore.get().findOne("userqueries", "id", 1).get("idUser")).intValue());
		assertFalse("Taken".equals(EngineStore.get().findOne("userqueries", "id", 1).get("qryName")));
	}

	@Test
	public void customizedColumnsDataListsTheUsersOpenCasesByPage() throws IOException {
		JSONObject all = json("GET", "Rest/Processes/CustomizedColumnsData?taskState=all", null).getJSONObject("cases");
		assertEquals(adminOpenCases(), ids(all.getJSONArray("rows")));
		assertEquals("Case", all.getJSONArray("columntitle").getJSONObject(0).getString("displayname"));
		JSONObject second = json("GET", "Rest/Processes/CustomizedColumnsData?taskState=all&pageSize=1&page=2", null).getJSONObject("cases");
		assertEquals(adminOpenCases().size(), second.getInt("totalpages"));
		assertEquals(1, second.getJSONArray("rows").length());
		assertEquals(all.getJSONArray("rows").getJSONObject(1).getInt("id"), second.getJSONArray("rows").getJSONObject(0).getInt("id"));
	}

	@Test
	public void customizedColumnsDataInfoMarksAndFiltersFavoriteCases() throws IOException {
		int favorite = adminOpenCases().first();
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", "test-favorite-guid");
		row.put("userId", 1);
		row.put("type", "CASES");
		row.put("idObject", String.valueOf(favorite));
		EngineStore.get().insert("favorites", row);
		try {
			JSONArray rows = json("GET", "Rest/Processes/CustomizedColumnsDataInfo?taskState=all", null).getJSONObject("cases").getJSONArray("rows");
			assertEquals(adminOpenCases(), ids(rows));
			for (int i = 0; i < rows.length(); i++) {
				boolean isFavorite = rows.getJSONObject(i).getInt("id") == favorite;
				assertEquals(String.valueOf(isFavorite), rows.getJSONObject(i).getString("isFavorite"));
				assertEquals(isFavorite ? "test-favorite-guid" : "", rows.getJSONObject(i).getString("guidFavorite"));
			}
			rows = json("GET", "Rest/Processes/CustomizedColumnsDataInfo?taskState=all&onlyFavorites=true", null).getJSONObject("cases").getJSONArray("rows");
			assertEquals(Collections.singleton(favorite), ids(rows));
		} finally {
			EngineStore.get().delete("favorites", "id", "test-favorite-guid");
		}
	}

	@Test
	public void processesCountTheUsersOpenCasesByWorkflow() throws IOException {
		JSONArray workflows = json("GET", "Rest/Processes?taskState=all", null).getJSONObject("workflows").getJSONArray("workflow");
		int total = 0;
		for (int i = 0; i < workflows.length(); i++) {
			int count = 0;
			for (Integer idCase : adminOpenCases()) {
				count += String.valueOf(EngineStore.get().findOne("cases", "id", idCase).get("processId"))
						.equals(String.valueOf(workflows.getJSONObject(i).getInt("idworkflow"))) ? 1 : 0;
			}
			assertEquals(count, workflows.getJSONObject(i).getInt("count"));
			total += count;
		}
		assertEquals(adminOpenCases().size(), total);
	}

	@Test
	public void categoriesGroupTheProcessesOfEachApplication() throws IOException {
		JSONArray applications = json("GET", "Rest/Processes/Categories", null).getJSONArray("category");
		assertEquals(EngineStore.get().table("applications").size(), applications.length());
		JSONObject folder = applications.getJSONObject(0).getJSONArray("subcategories").getJSONObject(0);
		JSONArray classes = json("GET", "Rest/Processes/Categories?idApp=1&idCategory=" + folder.getInt("idCategory"), null)
				.getJSONArray("category");
		assertEquals(folder.getJSONArray("subcategories").toString(), classes.toString());
		assertEquals(EngineStore.get().find("processes", "category", folder.getString("categoryName")).size(), classes.length());
	}

	@Test
	public void recentProcessesAreTheUsersCreatedCaseStatistics() throws IOException {
		JSONArray processes = json("GET", "Rest/Processes/RecentProcesses?onlyLastProcesses=true", null).getJSONArray("processes");
		assertEquals(EngineStore.get().find("userstatistics", "userId", 1).size(), processes.length());
		assertEquals(EngineStore.get().findOne("userstatistics", "userId", 1).get("wfClassId"), processes.getJSONObject(0).get("idWFClass"));
	}

	@Test
	public void queriesTreeHoldsTheApplicationsWithTheUsersOwnQueriesAndCubesAreDeleted() throws IOException {
		JSONObject root = json("GET", "Rest/Queries", null).getJSONArray("query").getJSONObject(0);
		assertEquals("Applications", root.getString("displayname"));
		assertEquals(EngineStore.get().table("applications").size(), root.getJSONArray("nodes").length());
		assertEquals(EngineStore.get().table("applications").get(0).get("displayName"), root.getJSONArray("nodes").getJSONObject(0).getString("displayname"));
		// the administrator's stored query 1 and cube 1 (over that query) under their query form; not the boss's query 2
		JSONArray saved = root.getJSONArray("nodes").getJSONObject(1).getJSONArray("nodes").getJSONObject(0).getJSONArray("nodes");
		assertTrue(ids(saved).toString(), ids(saved).containsAll(Arrays.asList(10001, 20001)) && !ids(saved).contains(10002));
		for (int i = 0; i < saved.length(); i++) {
			JSONObject node = saved.getJSONObject(i);
			String expected = node.getInt("id") == 10001 ? "StoredQuery 1 -1" : node.getInt("id") == 20001 ? "Cube 1 1" : null;
			if (expected != null) {
				assertEquals(expected, node.getString("prefix") + " " + node.getInt("idStoredQuery") + " " + node.getInt("idCube"));
			}
		}

		Object cube = EngineStore.get().insert("cubes", new HashMap<String, Object>(Collections.singletonMap("name", "Test cube"))).get("id");
		assertEquals(204, request("DELETE", "Rest/Queries/Cubes/" + cube, null, null));
		assertNull(EngineStore.get().findOne("cubes", "id", cube));
	}

	@Test
	public void logoImageIsTheCurrentThemesLogoOrThePortalsDefaultImage() throws IOException {
		Map<String, Object> theme = EngineStore.get().findOne("wpthemes", "current", true);
		Object logo = theme.get("logoImage");
		assertEquals(logo, json("GET", "Rest/Theme/LogoImage", null).getString("image"));
		theme.put("logoImage", null);
		HttpURLConnection fallback = WebApp.open("GET", "Rest/Theme/LogoImage", null);
		CookieHandler cookies = CookieHandler.getDefault();
		CookieHandler.setDefault(null); // the portal fetches its default image as a client without a session
		StringBuilder body = new StringBuilder();
		try {
			assertEquals(200, WebApp.answer(fallback, body));
		} finally {
			CookieHandler.setDefault(cookies);
			theme.put("logoImage", logo);
		}
		assertTrue(body.toString(), new String(Base64.getDecoder().decode(new JSONObject(body.toString()).getString("image")), "ISO-8859-1").startsWith("GIF8"));
	}

	@Test
	public void currentUserAndUserPropertiesDescribeTheSignedInUser() throws IOException {
		JSONObject user = json("GET", "Rest/Users/CurrentUser", null);
		assertEquals("admin", user.getString("userName"));
		assertEquals(EngineStore.get().findOne("users", "id", 1).get("fullName"), user.getString("fullName"));
		assertEquals(user.toString(), json("GET", "Rest/Users/Users", null).toString());
		JSONObject properties = json("POST", "Rest/Users/UserProperties", "authenticate=true");
		assertTrue(properties.getBoolean("isAuthenticate"));
		assertEquals(user.getString("language"), properties.getString("language"));
	}

	@Test
	public void disableDelegateUserTurnsTheDelegationOff() throws IOException {
		assertFalse(json("POST", "Rest/Users/disableDelegateUser", "").getBoolean("disableDelegate"));
		EngineStore.get().findOne("users", "id", 1).put("delegateEnabled", true);
		assertTrue(json("POST", "Rest/Users/disableDelegateUser", "").getBoolean("disableDelegate"));
		assertEquals(false, EngineStore.get().findOne("users", "id", 1).get("delegateEnabled"));
	}

	@Test
	public void userAuthenticationSignsInThroughTheLoginPages() throws IOException {
		String path = "Rest/Users/UserAuthentication", user = "domain=domain&userName=boss&password=";
		assertTrue(withoutCookies("POST", path, user + "boss123").getBoolean("isAuthenticate"));
		assertFalse(withoutCookies("POST", path, user + "wrong").getBoolean("isAuthenticate"));
		assertEquals("the password is not taken from the address", 405, request("GET", path + "?" + user + "boss123", null, null));
		EngineStore.get().findOne("userauth", "idUser", 2).put("failedAttempts", 0);
	}

	/**
	 * The Access-Control-Allow-Origin answered to a page of a foreign origin (none is in the setting AllowedOrigins),
	 * sent over a socket, as Java's HTTP client drops an Origin header.
	 */
	private static String allowedOrigin(String path, String body) throws IOException {
		URL url = WebApp.open("GET", path, null).getURL();
		Socket socket = new Socket(url.getHost(), url.getPort());
		try {
			socket.getOutputStream().write(((body == null ? "GET " : "POST ") + url.getFile() + " HTTP/1.0\r\nOrigin: http://elsewhere.example\r\n"
					+ (body == null ? "\r\n" : "Content-Type: application/x-www-form-urlencoded\r\nContent-Length: " + body.length() + "\r\n\r\n" + body))
					.getBytes("UTF-8"));
			Matcher header = Pattern.compile("(?im)^Access-Control-Allow-Origin: (.*)$").matcher(IOUtils.toString(socket.getInputStream(), "UTF-8"));
			return header.find() ? header.group(1) : null;
		} finally {
			socket.close();
		}
	}

	@Test
	public void aForeignPageMayNotReadTheAnswersWithTheUsersCredentials() throws IOException {
		assertEquals("*", allowedOrigin("Rest/Authentication/Domains", null));
		assertEquals("*", allowedOrigin("Rest/Users/UserAuthentication", "domain=domain&userName=boss&password=boss123"));
	}
}
