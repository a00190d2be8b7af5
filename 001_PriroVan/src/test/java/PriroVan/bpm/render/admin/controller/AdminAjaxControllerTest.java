package PriroVan.bpm.render.admin.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.render.WebApp;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The process administration dispatch (AdminAjaxController -> WorkflowHandler), which has no licence check:
 * listing a process's tasks and editing process and task durations.
 */
public class AdminAjaxControllerTest {

	@Rule
	public ExternalResource admin = WebApp.signedInAdmin();

	/** Runs AdminAjaxController.processRequest as the servlet does after the licence check; answers the body. */
	private static String admin(String... parameters) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/App/Admin/AjaxController");
		for (int i = 0; i < parameters.length; i += 2) {
			request.setParameter(parameters[i], parameters[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new AdminAjaxController().processRequest(request, response);
		return response.getContentAsString();
	}

	@Test
	public void getTasksListsTheTasksOfTheProcess() throws Exception {
		JSONArray tasks = new JSONObject(admin("action", "1", "op", "getTasks", "idWorkflow", "1")).getJSONArray("Tasks");
		assertEquals(WFEngine.tasksOf(1).size(), tasks.length());
		Map<String, Object> first = WFEngine.tasksOf(1).get(0);
		assertEquals(first.get("displayName"), tasks.getJSONObject(0).getString("name"));
		assertEquals(String.valueOf(first.get("duration")), tasks.getJSONObject(0).getString("duration"));
	}

	@Test
	public void updateWorkflowAndTaskChangeTheirEstimatedDuration() throws Exception {
		Map<String, Object> process = WFEngine.process(2);
		Map<String, Object> task = WFEngine.task(5);
		Object processDuration = process.get("estimatedDuration");
		Object taskDuration = task.get("duration");
		try {
			JSONObject workflow = new JSONObject(admin("action", "1", "op", "updateWorkflow", "idWorkflow", "2", "duration", "130"))
					.getJSONObject("Workflow");
			assertEquals("130", workflow.getString("duration"));
			assertEquals(130, WFEngine.toInt(process.get("estimatedDuration")));
			JSONObject updated = new JSONObject(admin("action", "1", "op", "updateTask", "idTask", "5", "duration", "100")).getJSONObject("Task");
			assertEquals(task.get("displayName"), updated.getString("name"));
			assertEquals(100, WFEngine.toInt(task.get("duration")));
		} finally {
			process.put("estimatedDuration", processDuration);
			task.put("duration", taskDuration);
		}
	}

	@Test
	public void updateTaskOverHttpChangesTheDurationThatGetTasksShows() throws Exception {
		WebApp.start();
		Map<String, Object> task = WFEngine.task(1);
		Object duration = task.get("duration");
		StringBuilder out = new StringBuilder();
		try {
			assertEquals(200, WebApp.request("POST", "App/Admin/AjaxController", "action=1&op=updateTask&idTask=1&duration=55", null));
			assertEquals(200, WebApp.request("GET", "App/Admin/AjaxController?action=1&op=getTasks&idWorkflow=1", null, out));
		} finally {
			task.put("duration", duration);
		}
		JSONObject first = new JSONObject(out.toString()).getJSONArray("Tasks").getJSONObject(0);
		assertEquals(task.get("displayName"), first.getString("name"));
		assertEquals("55", first.getString("duration"));
	}

	@Test
	public void editingAnUnknownTaskAnswersAnError() throws Exception {
		int tasks = EngineStore.get().table("tasks").size();
		JSONObject answer = new JSONObject(admin("action", "1", "op", "updateTask", "idTask", "999", "duration", "10"));
		assertEquals(true, answer.has("ERROR"));
		assertEquals(tasks, EngineStore.get().table("tasks").size());
	}

	@Test
	public void unknownOperationsAndActionsAreRefused() throws Exception {
		try {
			admin("action", "1", "op", "dropWorkflow");
			fail();
		} catch (UnsupportedOperationException expected) {
			assertEquals("Not supported dropWorkflow", expected.getMessage());
		}
		try {
			admin("action", "7", "op", "getTasks");
			fail();
		} catch (RuntimeException expected) {
			assertEquals("Invalid Action Id:7", expected.getMessage());
		}
	}
}
