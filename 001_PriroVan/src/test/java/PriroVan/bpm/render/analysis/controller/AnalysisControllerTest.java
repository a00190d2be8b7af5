package PriroVan.bpm.render.analysis.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.render.WebApp;
import PriroVan.bpm.render.analysis.view.ActionType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The BAM analysis servlets behind the licence check: the AjaxController handlers (queries, dimension
 * members, sensors, report sets) and the Excel export, signed in as the administrator.
 */
public class AnalysisControllerTest {

	@Rule
	public ExternalResource admin = WebApp.signedInAdmin();

	/** Runs the handler of an action as AjaxController does after the licence check; answers the body. */
	private static String ajax(ActionType action, String... parameters) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/AjaxController");
		request.setParameter("action", String.valueOf(action.getIdAction()));
		for (int i = 0; i < parameters.length; i += 2) {
			request.setParameter(parameters[i], parameters[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		HandlerFactory.getInstance().getHandler(action).processRequest(request, response);
		return response.getContentAsString();
	}

	@Test
	public void saveAnalysisQueryStoresTheUsersQueryWithItsDateRange() throws Exception {
		int before = EngineStore.get().table("userqueries").size();
		ajax(ActionType.SAVE_ANALYSIS_QUERY, "idReportSet", "1", "idWorkflow", "1", "idWfClass", "1", "queryName", "Last month",
				"fixedRange", "FixR_1M", "userFilters", "[]");
		assertEquals(before + 1, EngineStore.get().table("userqueries").size());
		Map<String, Object> saved = EngineStore.get().findOne("userqueries", "qryName", "Last month");
		EngineStore.get().table("userqueries").remove(saved);
		assertEquals(1, ((Number) saved.get("idUser")).intValue());
		assertEquals(1, ((Number) saved.get("fromOffsetLength")).intValue());
		assertEquals("an unknown range answers the error", "No enum constant PriroVan.bpm.render.analysis.view.DateRangeType.LAST_WEEK",
				ajax(ActionType.SAVE_ANALYSIS_QUERY, "idReportSet", "1", "queryName", "Bad", "fixedRange", "LAST_WEEK"));
		assertNull(EngineStore.get().findOne("userqueries", "qryName", "Bad"));
		assertEquals("another user's query is not changed", "The query 1 is not the user's",
				ajax(ActionType.SAVE_ANALYSIS_QUERY, "idUserQuery", "1", "queryName", "Taken", "fixedRange", "FixR_1M"));
		assertNull(EngineStore.get().findOne("userqueries", "qryName", "Taken"));
	}

	@Test
	public void deleteAnalysisQueryRemovesTheUsersQueryOnly() throws Exception {
		Map<String, Object> query = new HashMap<String, Object>();
		query.put("qryName", "To delete");
		query.put("idUser", 1);
		Object id = EngineStore.get().insert("userqueries", query).get("id");
		JSONObject answer = new JSONObject(ajax(ActionType.DELETE_ANALYSIS_QUERY, "idUserQuery", id.toString()));
		assertEquals("1", answer.getString("done"));
		assertNull(EngineStore.get().findOne("userqueries", "id", id));
		assertEquals("The query 1 is not the user's", ajax(ActionType.DELETE_ANALYSIS_QUERY, "idUserQuery", "1"));
		assertEquals(2, ((Number) EngineStore.get().findOne("userqueries", "id", 1).get("idUser")).intValue());
	}

	@Test
	public void dimensionMembersListTheUsersAndFilterByTerm() throws Exception {
		JSONArray all = new JSONArray(ajax(ActionType.GET_DIMENSION_MEMBERS, "idDimension", "6"));
		assertEquals(EngineStore.get().table("users").size(), all.length());
		JSONArray found = new JSONArray(ajax(ActionType.GET_DIMENSION_MEMBERS_BY_FILTER, "idDimension", "6", "term", "Lau"));
		assertEquals(1, found.length());
		assertEquals(EngineStore.get().findOne("users", "fullName", "Laura Boss").get("id").toString(), found.getJSONObject(0).getString("id"));
	}

	@Test
	public void entityTreeOpensFromTheProcessNodeDownTwoLevels() throws Exception {
		JSONObject node = new JSONArray(ajax(ActionType.GET_CHILDREN, "wfClassId", "1")).getJSONObject(0);
		assertEquals("Request", node.getJSONObject("data").getString("title"));
		String[][] levels = { { "Customer - idCustomer", "approved" }, { "Country - idCountry", "active" } };
		for (String[] titles : levels) {
			JSONObject metadata = node.getJSONObject("metadata");
			JSONArray children = new JSONArray(ajax(ActionType.GET_CHILDREN, "idNode", metadata.get("idNode").toString(),
					"nodePath", metadata.getString("nodePath"), "nodeDisplayPath", metadata.getString("nodeDisplayPath")));
			StringBuilder listed = new StringBuilder();
			for (int i = 0; i < children.length(); i++) {
				listed.append(children.getJSONObject(i).getJSONObject("data").getString("title")).append('|');
			}
			for (String title : titles) {
				assertTrue(listed.toString(), listed.indexOf(title + "|") >= 0);
			}
			node = children.getJSONObject(0);
		}
		assertEquals("Request.idCustomer.Customer.id.idCountry.Country.id", node.getJSONObject("metadata").getString("nodePath"));
		try {
			fail("an unknown process has no node: " + ajax(ActionType.GET_CHILDREN, "wfClassId", "999"));
		} catch (IllegalArgumentException e) {
			assertEquals("The process 999 does not exist", e.getMessage());
		}
	}

	@Test
	public void editSensorAddsAStopwatchAndDeletesIt() throws Exception {
		JSONObject sensor = new JSONObject(ajax(ActionType.EDIT_SENSOR, "op", "save", "idWorkflow", "1", "name", "RegisterToApprove",
				"displayName", "Register to approve", "idTaskFrom", "1", "idTaskTo", "2", "SLA", "5", "nodeType", "stopwatch")).getJSONObject("sensor");
		Map<String, Object> row = EngineStore.get().findOne("phases", "id", sensor.get("id"));
		assertEquals("RegisterToApprove", row.get("cphName"));
		assertEquals(5, ((Number) row.get("sla")).intValue());
		assertEquals("stopwatch", sensor.getString("nodeType"));
		ajax(ActionType.DELETE_CUSTOM_PHASE, "op", "delete", "id", sensor.get("id").toString(), "nodeType", "stopwatch");
		assertNull(EngineStore.get().findOne("phases", "id", sensor.get("id")));
	}

	@Test
	public void createReportSetAnswersTheProcessBamChartsAndTheTaskAnalyticsFigures() throws Exception {
		JSONArray results = new JSONObject(ajax(ActionType.CREATE_REPORSET, "ReportSetId", "1", "idWfClass", "1")).getJSONArray("Results");
		assertEquals("Onl_Wfl_AccompPie", results.getJSONObject(0).getString("ResultName"));
		assertTrue(results.getJSONObject(0).getString("xml").startsWith("<chart"));
		Map<String, Integer> closedByTask = new HashMap<String, Integer>();
		int cases = EngineStore.get().find("cases", "processId", 1).size();
		for (Map<String, Object> wfCase : EngineStore.get().find("cases", "processId", 1)) {
			for (Map<String, Object> item : EngineStore.get().find("workitems", "caseId", wfCase.get("id"))) {
				String task = item.get("taskId").toString();
				closedByTask.put(task, ("Completed".equals(item.get("state")) ? 1 : 0) + (closedByTask.containsKey(task) ? closedByTask.get(task) : 0));
			}
		}
		results = new JSONObject(ajax(ActionType.CREATE_REPORSET, "ReportSetId", "4", "idWorkflow", "1")).getJSONArray("Results");
		JSONArray tasks = results.getJSONObject(0).getJSONObject("resultTable").getJSONArray("rows");
		assertEquals("His_Tsk_BasicMeasures", results.getJSONObject(0).getString("ResultName"));
		assertTrue(tasks.length() > 0);
		for (int i = 0; i < tasks.length(); i++) {
			String task = tasks.getJSONArray(i).getJSONObject(0).getString("value");
			assertEquals(closedByTask.get(task).toString(), tasks.getJSONArray(i).getJSONObject(1).getString("text"));
		}
		JSONObject paths = results.getJSONObject(1).getJSONObject("resultTable");
		assertEquals("His_Tsk_ActivationPaths", results.getJSONObject(1).getString("ResultName"));
		assertEquals(String.valueOf(cases), paths.getJSONObject("extendedProperties").getString("totalCases"));
		int taken = 0;
		for (int i = 0; i < paths.getJSONArray("rows").length(); i++) {
			taken += Integer.parseInt(paths.getJSONArray("rows").getJSONArray(i).getJSONObject(1).getString("text"));
		}
		assertEquals("each case took one path", cases, taken);
	}

	@Test
	public void aFilterOnADimensionOfTheProcessCountsOnlyTheCasesWithAChosenMember() throws Exception {
		Map<String, Object> dimension = new HashMap<String, Object>();
		dimension.put("dimName", "Country");
		dimension.put("idUser", 1);
		dimension.put("idWfClass", 1);
		dimension.put("srcEntityPath", "Request.idCustomer.Customer.id.idCountry.Country.id");
		dimension.put("dimensionType", "USER_DEFINED");
		dimension.put("administrable", true);
		Object idDimension = EngineStore.get().insert("dimensions", dimension).get("id");
		Object bare = WFEngine.createCase(1, 1, null, null).get("id");
		try {
			int colombian = 0;
			for (Map<String, Object> wfCase : EngineStore.get().find("cases", "processId", 1)) {
				Map<?, ?> request = wfCase.get("data") != null ? (Map<?, ?>) ((Map<?, ?>) wfCase.get("data")).get("Request") : null;
				Map<String, Object> customer = request != null ? EngineStore.get().findOne("entity_Customer", "id", request.get("idCustomer")) : null;
				colombian += customer != null && "1".equals(String.valueOf(customer.get("idCountry"))) ? 1 : 0;
			}
			String filter = "[{\"DimensionId\":" + idDimension + ",\"IsAdministrable\":true,\"MemberIdArray\":[\"1\"]}]";
			JSONArray results = new JSONObject(ajax(ActionType.CREATE_REPORSET, "ReportSetId", "3", "idWfClass", "1", "userFilters", filter))
					.getJSONArray("Results");
			String summary = results.getJSONObject(0).getString("html").replaceAll("<[^>]*>", "|").replaceAll("\\|+", "|");
			assertTrue(summary, summary.contains("|Open|" + colombian + "|"));
		} finally {
			EngineStore.get().delete("dimensions", "id", idDimension);
			EngineStore.get().delete("cases", "id", bare);
			EngineStore.get().delete("workitems", "caseId", bare);
		}
	}

	@Test
	public void ajaxControllerRefusesAnInvalidActionId() throws Exception {
		try {
			MockHttpServletRequest request = new MockHttpServletRequest();
			request.setParameter("action", "999");
			new AjaxController().processRequest(request, new MockHttpServletResponse());
			fail();
		} catch (RuntimeException expected) {
			assertEquals("Invalid Action Id:999", expected.getMessage());
		}
	}

	@Test
	public void exportExcelWritesTheProcessActivitySummaryAsASheet() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("ReportId", "9");
		request.setParameter("idWfClass", "1");
		final StringBuilder contentType = new StringBuilder();
		MockHttpServletResponse response = new MockHttpServletResponse() {
			@Override
			public void setContentType(String type) {
				contentType.append(type); // spring-test's own parsing needs spring-web, absent from the test classpath
			}
		};
		new ExportExcelController().processRequest(request, response);
		assertTrue(contentType.toString().startsWith("application/vnd.ms-excel"));
		assertTrue(response.getHeader("Content-Disposition").endsWith(".xls\""));
		int opened = EngineStore.get().find("cases", "processId", 1).size();
		int closed = 0;
		for (Map<String, Object> row : EngineStore.get().find("cases", "processId", 1)) {
			closed += "Completed".equals(row.get("state")) ? 1 : 0;
		}
		String sheet = response.getContentAsString().replaceAll("<[^>]*>", "|").replaceAll("\\|+", "|");
		assertTrue(sheet, sheet.contains("|Open|" + opened + "|Closed|" + closed + "|"));
	}
}
