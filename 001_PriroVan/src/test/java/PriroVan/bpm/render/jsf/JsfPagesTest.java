package PriroVan.bpm.render.jsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.HttpChannel;
import org.eclipse.jetty.util.log.Log;
import org.eclipse.jetty.util.log.StdErrLog;
import org.junit.BeforeClass;
import org.junit.Test;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.render.WebApp;

/** The JSF pages (faces-config beans, the PriroVan tag library and components) opened and posted over HTTP. */
public class JsfPagesTest {

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	private static String get(String path) throws Exception {
		StringBuilder out = new StringBuilder();
		assertEquals(out.toString(), 200, WebApp.request("GET", path, null, out));
		return out.toString();
	}

	/** The body that posts a page's form back: its view state, then the given name, value pairs. */
	private static String postBack(String page, String form, String... fields) throws Exception {
		StringBuilder body = new StringBuilder(form).append("_SUBMIT=1&javax.faces.ViewState=");
		Matcher state = Pattern.compile("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"").matcher(page);
		assertTrue(state.find());
		body.append(URLEncoder.encode(state.group(1), "UTF-8"));
		for (int i = 0; i < fields.length; i += 2) {
			body.append('&').append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		return body.toString();
	}

	/** The text, hidden and password fields, the checked boxes and the chosen options of a page, as name, value pairs. */
	private static List<String> fieldsOf(String page) {
		List<String> fields = new ArrayList<String>();
		Matcher input = Pattern.compile("<input ([^>]*)>").matcher(page);
		while (input.find()) {
			String attributes = input.group(1);
			Matcher type = Pattern.compile("type=\"(text|hidden|password|checkbox)\"").matcher(attributes);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(attributes);
			Matcher value = Pattern.compile("value=\"([^\"]*)\"").matcher(attributes);
			if (type.find() && name.find() && (!type.group(1).equals("checkbox") || attributes.contains("checked"))
					&& !name.group(1).equals("javax.faces.ViewState")) {
				fields.add(name.group(1));
				fields.add(value.find() ? value.group(1).replace("&#64;", "@") : "");
			}
		}
		Matcher select = Pattern.compile("<select [^>]*name=\"([^\"]*)\"[^>]*>(.*?)</select>", Pattern.DOTALL).matcher(page);
		while (select.find()) {
			Matcher chosen = Pattern.compile("value=\"([^\"]*)\" selected").matcher(select.group(2));
			Matcher first = Pattern.compile("value=\"([^\"]*)\"").matcher(select.group(2));
			fields.add(select.group(1));
			fields.add(chosen.find() ? chosen.group(1) : first.find() ? first.group(1) : "");
		}
		return fields;
	}

	/**
	 * Posts a page's form back as a browser does: the given name, value pairs, then the page's own fields; when a
	 * link is given (a regular expression of what it shows), as a click on it. Answers the page that comes back.
	 */
	private static String submit(String path, String page, String link, String... fields) throws Exception {
		String form = find("<form id=\"(\\w+)\"", page);
		List<String> all = new ArrayList<String>(Arrays.asList(fields));
		if (link != null) {
			String click = find("(oamSubmitForm\\('\\w+','[^']+'(?:,null,\\[\\['[^']+','\\w+'\\]\\])?)\\);\"[^>]*>(?:<[^>]*>)?" + link, page);
			Matcher parts = Pattern.compile("'([^']+)'").matcher(click);
			parts.find();
			all.add(form + ":_idcl");
			while (parts.find()) {
				all.add(parts.group(1));
			}
		}
		all.addAll(fieldsOf(page));
		StringBuilder out = new StringBuilder();
		int status = WebApp.request("POST", path, postBack(page, form, all.toArray(new String[0])), out);
		assertEquals(out.toString(), 200, status);
		return out.toString();
	}

	/** The first cell of each row of a page's grid. */
	private static List<String> rows(String page) {
		List<String> rows = new ArrayList<String>();
		Matcher row = Pattern.compile("<tr><td></td><td>(?:<a [^>]*>)?([^<]*)<").matcher(page);
		while (row.find()) {
			rows.add(row.group(1));
		}
		return rows;
	}

	private static String find(String regex, String text) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		assertTrue(regex, matcher.find());
		return matcher.group(1);
	}

	@Test
	public void extendedLocalizationShowsResourcesAndSavesATranslation() throws Exception {
		String page = get("App/Admin/I18N/ExtendedLocalization.jsf");
		for (Map<String, Object> resource : EngineStore.get().table("extendedresources")) {
			assertTrue(page.contains("<td>" + resource.get("resourceName") + "</td>"));
		}
		String path = "App/Admin/I18N/ExtendedLocalization.jsf", filters = submit(path, page, "<img src=\"../../img/tools/find.png\"");
		assertEquals(Arrays.asList("CaseClosedMessage", "WelcomeMessage"), rows(submit(path, filters,
				"<img src=\"../../img/tools/find4.png\"", "BA__tblResources__en_US__filter__operation", "7")));
		assertEquals(Collections.emptyList(), rows(submit(path, filters,
				"<img src=\"../../img/tools/find4.png\"", "BA__tblResources__en_US__filter__operation", "8")));
		String row = find("<td>(WelcomeMessage</td>.*)</tr>", page);
		String english = find("name=\"([^\"]*)\" type=\"text\"", row);
		StringBuilder out = new StringBuilder();
		WebApp.request("POST", "App/Admin/I18N/ExtendedLocalization.jsf", postBack(page, "frmExtended",
				english, "Hello there", "frmExtended:btnSave", "Save"), out);
		boolean saved = false;
		for (Map<String, Object> resource : EngineStore.get().table("localizedresources")) {
			saved |= "WelcomeMessage".equals(resource.get("attribute")) && "en-US".equals(resource.get("culture"))
					&& "Hello there".equals(resource.get("value"));
		}
		assertTrue(out.toString(), saved);
		assertTrue(get("App/Admin/I18N/ExtendedLocalization.jsf").contains("value=\"Hello there\""));
		EngineStore.get().delete("localizedresources", "value", "Hello there");
	}

	@Test
	public void userPageShowsTheUserAndSavesIt() throws Exception {
		Map<String, Object> boss = new HashMap<String, Object>(EngineStore.get().findOne("users", "userName", "boss"));
		String page = get("App/Admin/User.jsf?idUser=" + boss.get("id"));
		assertTrue(page.contains("value=\"" + boss.get("fullName") + "\""));
		assertTrue(page.contains("<option value=\"ORG_" + boss.get("idOrg") + "_PERSISTED\">"));
		// the Get User button's onclick holds its address escaped once, as the browser unescapes it once
		assertTrue(page, page.contains("'GetUser.aspx?UserAdminAction=3&amp;UserProperty=7'"));
		List<String> fields = fieldsOf(page);
		String email = find("name=\"(frmUser:input_\\d+)\" type=\"text\" value=\"" + boss.get("contactEmail"), page);
		fields.set(fields.indexOf(email) + 1, "laura@example.org");
		fields.add("frmUser:btnSave");
		fields.add("Update");
		List<String> spaced = new ArrayList<String>(fields);
		spaced.set(spaced.indexOf("frmUser:input_3") + 1, "la ura");
		StringBuilder out = new StringBuilder();
		assertEquals(200, WebApp.request("POST", "App/Admin/User.jsf", postBack(page, "frmUser", spaced.toArray(new String[0])), out));
		assertTrue(out.toString(), find("<ul><li>([^<]*)</li>", out.toString()).contains("User Name must contain only letters"));
		// the save redirects once, and the server logs no failure (read as the browser follows the redirect)
		StdErrLog serverLog = (StdErrLog) Log.getLogger(HttpChannel.class);
		ByteArrayOutputStream logged = new ByteArrayOutputStream();
		serverLog.setStdErrStream(new PrintStream(logged, true));
		int status;
		try {
			HttpURLConnection save = WebApp.open("POST", "App/Admin/User.jsf", postBack(page, "frmUser", fields.toArray(new String[0])));
			status = WebApp.answer(save, out = new StringBuilder());
			assertTrue(get(save.getHeaderField("Location").replaceFirst(".*/PriroVan/", "")).contains("User " + boss.get("id") + " saved."));
		} finally {
			serverLog.setStdErrStream(System.err);
		}
		assertEquals("", logged.toString());
		Map<String, Object> saved = EngineStore.get().findOne("users", "id", boss.get("id"));
		Object savedEmail = saved.get("contactEmail");
		saved.putAll(boss);
		assertEquals(out.toString(), 302, status);
		assertEquals("laura@example.org", savedEmail);
	}

	/**
	 * A copy of the first row of a table whose column has the value, given to the signed-in administrator;
	 * answers its id, to remove it after the test (other tests see the same store).
	 */
	private static int copyForAdmin(String table, String column, Object value) {
		EngineStore store = EngineStore.get();
		Map<String, Object> row = new HashMap<String, Object>(store.findOne(table, column, value));
		int id = (int) store.nextId(table);
		row.put("id", id);
		row.put("idUser", store.findOne("users", "userName", "admin").get("id"));
		store.insert(table, row);
		return id;
	}

	@Test
	public void processAdministrationListsTheProcesses() throws Exception {
		String page = get("App/Admin/ProcessAdmin.jsf");
		for (Map<String, Object> process : EngineStore.get().table("processes")) {
			assertTrue(page.contains("<tr><td>" + process.get("displayName") + "</td><td>" + process.get("description")
					+ "</td><td>" + process.get("estimatedDuration") + "</td></tr>"));
		}
	}

	@Test
	public void licencePageShowsTheRefusal() throws Exception {
		String page = get("App/Admin/License.jsf");
		assertTrue(page.contains("No valid PriroVan licence is installed"));
		assertFalse(page.contains("AppLicense"));
	}

	@Test
	public void usersAndGroupsListsTheGroups() throws Exception {
		String page = get("App/ListaDetalle/GetUsersAndGroups.jsf");
		for (Map<String, Object> role : EngineStore.get().table("roles")) {
			assertTrue(page.contains("<tr><td>" + role.get("displayName") + "</td></tr>"));
		}
	}

	@Test
	public void processBamShowsProcessesDimensionsAndTimeFilter() throws Exception {
		String page = get("App/Cockpit/ProcessBAM.jsf?ReportSetId=1");
		for (Map<String, Object> process : EngineStore.get().table("processes")) {
			assertTrue(page.contains("<tr><td>" + process.get("displayName") + "</td></tr>"));
		}
		for (String shown : new String[] { page, submit("App/Cockpit/ProcessBAM.jsf", page, null) }) {
			for (Map<String, Object> dimension : EngineStore.get().table("dimensions")) {
				assertTrue(shown, shown.contains("<tr><td>" + dimension.get("dimDisplayName") + "</td>"));
			}
			assertTrue(shown.contains("name=\"frmReport:hidFixedDateRange\" value=\"FixR_YTD\""));
		}
	}

	@Test
	public void savedQueryOpensInItsCockpitPage() throws Exception {
		int id = copyForAdmin("userqueries", "qryName", "Purchase requests now");
		String list = get("App/Analysis/AnalysisQueries.jsf");
		String page = get("App/Analysis/" + find("(\\.\\./Cockpit/ProcessBAM\\.jsf\\?idUserQuery=" + id + ")\"", list));
		String back = submit("App/Cockpit/ProcessBAM.jsf", page, null);
		EngineStore.get().delete("userqueries", "id", id);
		assertTrue(list.contains("Purchase requests now"));
		for (String shown : new String[] { page, back }) {
			assertTrue(shown, shown.contains("name=\"frmReport:hidUserQueryNode\" value=\"node_proc_1\"")
					&& shown.contains("name=\"frmReport:hidFixedDateRange\" value=\"FixR_1M\"")
					&& shown.contains("name=\"frmReport:hidUserQuerySlicers\" value=\"[]\""));
		}
	}

	@Test
	public void sensorAnalyticsShowsTheUsersCounters() throws Exception {
		int id = copyForAdmin("counters", "cphName", "Approvals");
		String page = get("App/Cockpit/SensorAnalytics.jsf?ReportSetId=5");
		EngineStore.get().delete("counters", "id", id);
		String model = find("name=\"frmReport:hidSensorModel\" value=\"([^\"]*)\"", page).replace("&quot;", "\"");
		Object process = EngineStore.get().findOne("processes", "id", 1).get("displayName");
		assertTrue(model, model.contains("\"name\":\"" + process + "\"") && model.contains("\"name\":\"Approvals\""));
	}

	@Test
	public void accountPagesOfferTheUsersDomains() throws Exception {
		for (String page : new String[] { "ChangeAccountPassword", "ForgotPassword", "LockedAccount" }) {
			String html = get("prirovan/authentication/" + page + ".jsf");
			for (Map<String, Object> user : EngineStore.get().table("users")) {
				assertTrue(page, html.contains("<option>" + user.get("domain") + "</option>"));
			}
		}
		// a default user without a domain separator is the user name, not the domain
		Map<String, Object> defaultUser = EngineStore.get().findOne("authoptions", "name", "DefaultUser");
		Object shipped = defaultUser.get("value");
		defaultUser.put("value", "admin");
		try {
			for (String page : new String[] { "ChangeAccountPassword", "ForgotPassword", "LockedAccount" }) {
				String html = get("prirovan/authentication/" + page + ".jsf");
				assertTrue(page + ": " + html, html.contains("<input type=\"text\" name=\"userName\" value=\"admin\" />"));
			}
		} finally {
			defaultUser.put("value", shipped);
		}
	}

	@Test
	public void metadataLocalizationOpensFromTheListAndSavesATranslation() throws Exception {
		String list = get("App/Admin/I18N/MetadataList.jsf");
		String page = get("App/Admin/I18N/" + find("href=\"(MetadataLocalization\\.jsf\\?currentMetadataId=\\d+)\">Processes<", list));
		Object process = EngineStore.get().findOne("processes", "id", 2).get("displayName");
		String row = find("<td>2</td><td>WFCLSDisplayName</td><td>" + process + "</td>(.*)</tr>", page);
		Matcher inputs = Pattern.compile("name=\"([^\"]*)\" type=\"text\"").matcher(row);
		assertTrue(inputs.find() && inputs.find());
		List<String> fields = fieldsOf(page);
		fields.set(fields.indexOf(inputs.group(1)) + 1, "Incorporación de clientes");
		fields.add("frmMetadataLocalization:btnSave");
		fields.add("Save");
		StringBuilder out = new StringBuilder();
		WebApp.request("POST", "App/Admin/I18N/MetadataLocalization.jsf", postBack(page, "frmMetadataLocalization",
				fields.toArray(new String[0])), out);
		boolean saved = false;
		for (Map<String, Object> resource : EngineStore.get().find("localizedresources", "idInstance", 2)) {
			saved |= "es".equals(resource.get("culture")) && "Incorporación de clientes".equals(resource.get("value"));
		}
		EngineStore.get().delete("localizedresources", "value", "Incorporación de clientes");
		assertTrue(out.toString(), saved);
	}

	@Test
	public void caseListSplitsTheRunningCasesByAccomplishment() throws Exception {
		Set<String> listed = new TreeSet<String>();
		int total = 0;
		for (int status = 1; status <= 3; status++) {
			Matcher row = Pattern.compile("<tr><td></td><td>(\\d+)</td>").matcher(get("App/Cockpit/CaseList.jsf?ReportId=1&Col=" + status));
			while (row.find()) {
				listed.add(row.group(1));
				total++;
			}
		}
		Set<String> running = new TreeSet<String>();
		for (Map<String, Object> wfCase : EngineStore.get().find("cases", "state", "Running")) {
			running.add(String.valueOf(wfCase.get("id")));
		}
		assertEquals(running, listed);
		assertEquals(running.size(), total);
	}

	@Test
	public void phasesPageShowsTheUsersPhasesByProcess() throws Exception {
		int id = copyForAdmin("phases", "cphName", "RequestToOrder");
		String page = get("App/Analysis/Phases.jsf");
		EngineStore.get().delete("phases", "id", id);
		Object process = EngineStore.get().findOne("processes", "id", 1).get("displayName");
		String table = find("(?s)<table id=\"tblPhases\">((?:<tr>.*?</tr>)*)</table>", page);
		assertTrue(page, table.indexOf("<td class=\"phaseProcessCell\">" + process + "</td>") >= 0
				&& table.indexOf(">RequestToOrder<") > table.indexOf(String.valueOf(process)));
	}

	@Test
	public void caseListWithoutReportSaysNoResultsAndReportSetsDescribeTheirDimensions() throws Exception {
		assertTrue(get("App/Cockpit/CaseList.jsf").contains("The search returned no results."));
		String[] pages = { "ProcessBAM", "TaskBAM", "ProcessAnalytics", "TaskAnalytics" };
		for (int set = 1; set <= pages.length; set++) {
			String page = get("App/Cockpit/" + pages[set - 1] + ".jsf?ReportSetId=" + set);
			assertTrue(page, page.contains("<td>User</td><td>By the user who "));
		}
	}

	/** Copies of a table's row with the id, each with its number in the column; removed by delete(table, "copy", true). */
	private static void copy(String table, Object id, String column, int count) {
		for (int i = 0; i < count; i++) {
			Map<String, Object> row = new HashMap<String, Object>(EngineStore.get().findOne(table, "id", id));
			row.put("id", EngineStore.get().nextId(table));
			row.put(column, "Copy " + i);
			row.put("copy", true);
			EngineStore.get().insert(table, row);
		}
	}

	@Test
	public void metadataListPagesFiltersAndSorts() throws Exception {
		copy("localizabletables", 1, "displayName", 9);
		try {
			String path = "App/Admin/I18N/MetadataList.jsf", page = get(path);
			assertEquals(Arrays.asList("Tasks"), rows(submit(path, page, "2<")));
			String filters = submit(path, page, "<img src=\"../../img/tools/find.png\"");
			assertFalse(filters, find("(<input [^>]*name=\"BA__tblRows__displayNameTable__filter__value\"[^>]*>)", filters).contains("display:none"));
			page = submit(path, filters, "<img src=\"../../img/tools/find4.png\"",
					"BA__tblRows__displayNameTable__filter__operation", "2", "BA__tblRows__displayNameTable__filter__value", "Tasks");
			assertTrue(rows(page).contains("Processes") && !rows(page).contains("Tasks"));
			page = submit(path, page, "Table");
			assertEquals("Processes", rows(page).get(0));
			assertEquals(rows(page), rows(submit(path, page, null)));
		} finally {
			EngineStore.get().delete("localizabletables", "copy", true);
		}
	}

	@Test
	public void metadataLocalizationPagesAndFiltersOnTheKeyAndALanguage() throws Exception {
		String path = "App/Admin/I18N/MetadataLocalization.jsf", page = get(path + "?currentMetadataId=2");
		assertEquals("1", rows(page).get(0));
		List<String> second = rows(page = submit(path, page, "2<"));
		assertTrue(second.toString(), !second.isEmpty() && !second.contains("1") && !second.contains("2"));
		assertEquals(second, rows(submit(path, page, null)));
		page = submit(path, submit(path, page, "<img src=\"../../img/tools/find.png\""), "<img src=\"../../img/tools/find4.png\"",
				"BA__tblRows__idInstance__filter__operation", "2", "BA__tblRows__idInstance__filter__value", "2",
				"BA__tblRows__es__filter__operation", "1", "BA__tblRows__es__filter__value", "Registrar solicitud");
		assertEquals(Arrays.asList("1"), rows(page));
	}

	@Test
	public void caseListPagesAndFiltersOnTheCase() throws Exception {
		copy("cases", 2, "radNumber", 8);
		try {
			String path = "App/Cockpit/CaseList.jsf", page = get(path + "?ReportId=1");
			List<String> second = rows(submit(path, page, "2<"));
			assertTrue(second.toString(), !second.isEmpty() && Collections.disjoint(rows(page), second));
			String filters = submit(path, page, "<img src=\"../../img/tools/find.png\"");
			assertFalse(filters, find("(<input [^>]*name=\"BA__tblCases__idCase__filter__value\"[^>]*>)", filters).contains("display:none"));
			page = submit(path, filters, "<img src=\"../../img/tools/find4.png\"",
					"BA__tblCases__idCase__filter__operation", "1", "BA__tblCases__idCase__filter__value", "3");
			assertEquals(Arrays.asList("3"), rows(page));
		} finally {
			EngineStore.get().delete("cases", "copy", true);
		}
	}
}
