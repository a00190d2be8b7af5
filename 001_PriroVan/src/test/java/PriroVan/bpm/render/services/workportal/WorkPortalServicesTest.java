package PriroVan.bpm.render.services.workportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.baas.UserDirectory;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService;
import PriroVan.bpm.render.integration.workportal.client.FavoriteWorkPortalService;
import PriroVan.bpm.render.integration.workportal.client.MessageWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The work portal's case, favorite and comment services (no REST resource of their own), called through
 * the service factory with the parameters a resource builds, for the signed-in administrator.
 */
public class WorkPortalServicesTest {

	private final WorkPortalServiceAbstractFactory factory = WorkPortalServiceAbstractFactory.getInstance();

	private final CaseWorkPortalService cases = factory.getCaseWorkPortalService();
	private final MessageWorkPortalSevice messages = factory.getMessageWorkPortalService();

	/** The case whose comments these tests write (no other comments in the store). */
	private static final String RAD_NUMBER = "T1-comments";

	@Before
	public void signIn() {
		UserDirectory.setCurrent(UserDirectory.findUser(1));
	}

	@After
	public void signOut() {
		UserDirectory.setCurrent(null);
		EngineStore.get().delete("comments", "radNumber", RAD_NUMBER);
	}

	/** A service parameter as BaseRenderService.createServiceParameter makes it, with the given pairs added. */
	private static ServiceParameter parameters(Object... pairs) {
		ServiceParameter parameter = new ServiceParameter();
		parameter.addParameter("httpRequest", new MockHttpServletRequest());
		for (int i = 0; i < pairs.length; i += 2) {
			parameter.addParameter((String) pairs[i], pairs[i + 1]);
		}
		return parameter;
	}

	@Test
	public void caseSummaryShowsTheCaseItsCurrentWorkItemAndNoEvents() {
		JSONObject summary = new JSONObject(cases.getCaseSummary(parameters("idCase", 3, "onlyUserWorkItems", false, "eventAsTasks", false)));
		assertEquals("3", summary.getString("casenumber"));
		assertEquals("Purchase Request", summary.getString("process"));
		assertEquals("admin", summary.getJSONObject("createdBy").getString("userName"));
		assertEquals(6, summary.getJSONArray("currentState").getJSONObject(0).getInt("idWorkItem"));
		assertEquals(0, new JSONObject(cases.getCaseEvents(parameters("idCase", 3))).getJSONArray("events").length());
		assertEquals("Finished", new JSONObject(cases.getAsynchExecutionState(parameters("idCase", 3))).getString("state"));
	}

	@Test
	public void assigneesAreTheUsersOfTheOpenWorkItems() {
		JSONArray ofTask = new JSONObject(cases.getTaskAssignees(parameters("idCase", 3, "idTask", 1))).getJSONArray("assigneeAssignees");
		assertEquals(1, ofTask.length());
		assertEquals("admin", ofTask.getJSONObject(0).getString("assigneeUserName"));
		assertEquals("6", ofTask.getJSONObject(0).getString("assigneeIdWorkItem"));
		JSONArray ofCase = new JSONObject(cases.getCaseAssignees(parameters("idCase", 2))).getJSONArray("assigneeAssignees");
		assertEquals("boss", ofCase.getJSONObject(0).getString("assigneeUserName"));
		assertEquals("5", ofCase.getJSONObject(0).getString("assigneeIdWorkItem"));
	}

	@Test
	public void workItemsListTheOpenWorkItemsOfTheCase() {
		JSONObject workItems = new JSONObject(cases.getWorkItems(parameters("idCase", 3, "onlyUserWorkItems", true)));
		assertEquals(1, workItems.getJSONArray("workItems").length());
		assertEquals(6, workItems.getJSONArray("workItems").getJSONObject(0).getInt("assigneeIdWorkItem"));
		assertEquals("Register Request", workItems.getJSONArray("workItems").getJSONObject(0).getString("taskDisplay"));
		assertEquals(workItems.getInt("formRenderVersion"),
				new JSONObject(cases.getCaseFormsRenderVersion(parameters("idCase", 3))).getInt("formRenderVersion"));
	}

	@Test
	public void subprocessesAreTheCasesStartedFromTheCase() {
		Map<String, Object> child = new HashMap<String, Object>(EngineStore.get().findOne("cases", "id", 2));
		child.put("id", null);
		child.put("parentCaseId", 3);
		Object id = EngineStore.get().insert("cases", child).get("id");
		try {
			JSONArray subProcesses = new JSONObject(cases.getCaseSubprocesses(parameters("idCase", 3))).getJSONArray("subProcesses");
			assertEquals(1, subProcesses.length());
			assertTrue(subProcesses.toString(), subProcesses.getJSONObject(0).toString().contains(String.valueOf(id)));
		} finally {
			EngineStore.get().delete("cases", "id", id);
		}
	}

	@Test
	public void newCaseStartsAtTheFirstTaskAndCountsForTheUser() {
		int before = EngineStore.get().table("cases").size();
		JSONObject created = new JSONObject(cases.addNewCase(parameters("idWfClass", 1, "defaultWeight", 1)));
		assertEquals(before + 1, EngineStore.get().table("cases").size());
		Map<String, Object> row = EngineStore.get().findOne("cases", "id", created.getInt("idCase"));
		assertEquals(1, ((Number) row.get("processId")).intValue());
		assertEquals("Register Request", created.getJSONArray("workItems").getJSONObject(0).getString("taskDisplay"));
	}

	@Test
	public void favoritesAreSavedAndDeletedForTheUser() {
		FavoriteWorkPortalService favorites = factory.getFavoriteWorkPortalService();
		String guid = new JSONObject(favorites.saveFavorite(parameters("favoriteType", "CASES", "idObject", "2"))).getString("idFavorites");
		Map<String, Object> row = EngineStore.get().findOne("favorites", "id", guid);
		assertEquals("2", String.valueOf(row.get("idObject")));
		assertEquals("1", String.valueOf(row.get("userId")));
		assertEquals("CASES", row.get("type"));

		assertTrue(favorites.deleteFavorite(parameters("guidFavorite", guid)).contains("true"));
		assertNull(EngineStore.get().findOne("favorites", "id", guid));
		assertTrue(favorites.deleteFavorite(parameters("guidFavorite", guid)).contains("false"));

		UserDirectory.setCurrent(UserDirectory.findUser(2));
		String ofBoss = new JSONObject(favorites.saveFavorite(parameters("favoriteType", "CASES", "idObject", "2"))).getString("idFavorites");
		UserDirectory.setCurrent(UserDirectory.findUser(1));
		assertTrue(favorites.deleteFavorite(parameters("guidFavorite", ofBoss)).contains("false"));
		assertEquals("2", String.valueOf(EngineStore.get().findOne("favorites", "id", ofBoss).get("userId")));
		EngineStore.get().delete("favorites", "id", ofBoss);
	}

	private JSONArray comments(int category, int page, int pageSize) {
		return new JSONObject(messages.getComments(parameters("idCase", RAD_NUMBER, "idColorCategory", category, "pag", page, "pagSize", pageSize)))
				.getJSONArray("comments");
	}

	private String createComment(String text) {
		return String.valueOf(new JSONObject(messages.createComment(parameters("idCase", RAD_NUMBER, "comment", text)))
				.getJSONObject("comments").get("Id"));
	}

	@Test
	public void commentsAreListedNewestFirstByPage() {
		createComment("first");
		createComment("second");
		createComment("third");
		assertEquals("third", comments(-1, 1, 2).getJSONObject(0).getString("text"));
		assertEquals(2, comments(-1, 1, 2).length());
		JSONArray secondPage = comments(-1, 2, 2);
		assertEquals(1, secondPage.length());
		assertEquals("first", secondPage.getJSONObject(0).getString("text"));
		assertEquals(3, new JSONObject(messages.countNewComments(parameters("idCase", RAD_NUMBER, "idLastComment", 0))).getInt("newComments"));
	}

	@Test
	public void commentCategoriesFilterTheComments() {
		String first = createComment("tagged");
		createComment("plain");
		messages.setCommentCategory(parameters("idCase", RAD_NUMBER, "idComment", first, "idColorCategory", 2));
		JSONArray tagged = comments(2, 1, 10);
		assertEquals(1, tagged.length());
		assertEquals("tagged", tagged.getJSONObject(0).getString("text"));
		assertEquals(2, comments(-1, 1, 10).length());
	}

	@Test
	public void repliesAndCommentsAreRemoved() {
		String id = createComment("question");
		JSONObject reply = new JSONObject(messages.replyComment(parameters("idCase", RAD_NUMBER, "idComment", id, "comment", "answer")));
		assertEquals(1, comments(-1, 1, 10).getJSONObject(0).getJSONArray("replies").length());
		String idReply = String.valueOf(reply.getJSONObject("comments").get("Id"));
		messages.removeReply(parameters("idCase", RAD_NUMBER, "idComment", id, "idReply", idReply));
		assertEquals(0, comments(-1, 1, 10).getJSONObject(0).getJSONArray("replies").length());
		messages.removeComment(parameters("idCase", RAD_NUMBER, "idComment", id));
		assertEquals(0, comments(-1, 1, 10).length());
	}

	@Test
	public void categoryColorsAreListedAndRenamed() {
		Object name = EngineStore.get().findOne("categorycolors", "id", 3).get("categoryName");
		JSONArray categories = new JSONObject(messages.getCategoryColors(parameters())).getJSONArray("categories");
		assertEquals(EngineStore.get().table("categorycolors").size(), categories.length());
		assertEquals(name, categories.getJSONObject(2).getString("name"));
		messages.renameCategoryColor(parameters("idColorCategory", 3, "colorName", "Finished"));
		assertEquals("Finished", EngineStore.get().findOne("categorycolors", "id", 3).get("categoryName"));
		messages.renameCategoryColor(parameters("idColorCategory", 3, "colorName", name));
	}
}
