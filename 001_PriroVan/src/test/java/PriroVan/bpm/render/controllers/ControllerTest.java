package PriroVan.bpm.render.controllers;

import static PriroVan.bpm.render.controllers.FormRequests.response;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.baas.UserDirectory;
import PriroVan.bpm.render.WebApp;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.AbstractModelFacade;
import PriroVan.bpm.render.view.html.HTMLFilterFrame;
import PriroVan.bpm.resources.LocaleCache;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * The form controllers (Controller.do, GridController.do) on the shipped store, signed in as the administrator
 * on requests that set no locale: each action runs as processRequest runs it after the servlet's licence check;
 * where the model checks the licence again, its processRequest runs with the lines before and after that check.
 */
public class ControllerTest {

	@Rule
	public ExternalResource admin = WebApp.signedInAdmin();

	private final MockServletContext webApp = new MockServletContext("file:src/main/webapp");

	private final MockHttpSession session = new MockHttpSession(webApp);

	private final Controller controller = new Controller();

	private Map<String, Object> requestData;

	@Before
	public void init() throws Exception {
		controller.init(new MockServletConfig(webApp));
		LocaleCache.setUserUILocale(null);
		LocaleCache.setUserI18NLocale(null);
		requestData = new JSONObject(data(3)).toMap();
	}

	@After
	public void restore() {
		EngineStore.get().findOne("cases", "id", 3).put("data", requestData);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> data(int idCase) {
		return (Map<String, Object>) EngineStore.get().findOne("cases", "id", idCase).get("data");
	}

	private MockHttpServletRequest request(String... parameters) {
		return FormRequests.request(session, "/app/listadetalle/Controller.do", parameters);
	}

	/** An action of Controller.do whose model checks the licence again (GeneralModel, GridModel); answers the page. */
	private String post(String... parameters) throws Exception {
		return FormRequests.form(controller, request(parameters));
	}

	private String load(int idCase, int idWorkItem) throws Exception {
		return post("h_action", "loadtask", "h_idCase", String.valueOf(idCase), "h_idWorkitem", String.valueOf(idWorkItem));
	}

	@Test
	public void loadTaskShowsEachCasesOwnValuesInTheUsersLocale() throws Exception {
		String page = load(3, 6);
		assertTrue(page.contains("value='Printer toner'"));
		assertTrue("the open work item's buttons", page.contains("executeSubmit(\"save\");' name=\"btnSave\" value=\"Save\"")
				&& page.contains("doSubmit(\"next\");' name=\"btnSiguiente\" value=\"Next\""));
		assertTrue(page.contains("value='Magenta toner'"));
		assertTrue("fields take the catalog's length", page.contains("maxlength=50") && !page.contains("maxlength=0"));
		assertTrue(page.contains("BA_DATE_FORMAT_MASK = \"M/d/yyyy\""));
		UserDirectory.setCurrent(UserDirectory.findUser(2));
		page = load(4, 7);
		assertTrue(page.contains("Iberia Textiles"));
		assertTrue("the date format of the user's language, es", page.contains("BA_DATE_FORMAT_MASK = \"d/M/yyyy\""));
	}

	@Test
	public void saveKeepsTheChangedValues() throws Exception {
		load(3, 6);
		post("h_action", "save", "h_idCase", "3", "h_idWorkitem", "6", "Request__description", "Printer paper", "Request__items__2__quantity", "9",
				"S_Request__suppliers", "2;3");
		String page = load(3, 6);
		assertTrue(page.contains("value='Printer paper'"));
		assertTrue(page.contains("id=Request__items__2__quantity name=Request__items__2__quantity CLASS=\"mask BgInput\" preset=\"int\"  value='9'"));
		PrintableVersionController printVersion = new PrintableVersionController();
		printVersion.init(new MockServletConfig(webApp));
		MockHttpServletResponse printable = response();
		printVersion.processRequest(request(), printable);
		post("h_action", "save", "h_idCase", "3", "h_idWorkitem", "6", "S_Request__suppliers", "2;3;");
		assertTrue("the picked suppliers stay shown and saved", page.contains("name=\"S_Request__suppliers\" value = \"2;3;\"")
				&& page.contains("displayName='Hudson Office Supply'") && page.contains("displayName='Iberia Textiles'")
				&& printable.getContentAsString().matches("(?s).*Hudson Office Supply\\s*;&nbsp;\\s*Iberia Textiles.*")
				&& "[2, 3]".equals(String.valueOf(AbstractModelFacade.resolve(data(3), "Request.suppliers"))));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void gridActionsChangeTheGrid() throws Exception {
		List<Map<String, Object>> items = (List<Map<String, Object>>) AbstractModelFacade.resolve(data(3), "Request.items");
		assertTrue(load(3, 6).contains(">Add Request item</a>"));
		String add = post("h_action", "addgrid", "h_idCase", "3", "h_idWorkitem", "6", "h_idrendergrid", "107");
		assertTrue(add.contains("name=description") && add.contains("executeSubmit(\"savegrid\");' name=\"btnSave\" value=\"Save\"")
				&& add.contains("executeSubmit(\"returnaddgrid\");' name=\"btnReturn\" value=\"Return\""));
		assertEquals("an added record reaches the case by savegrid only", 3, items.size());
		post("h_action", "savegrid", "h_idCase", "3", "h_idWorkitem", "6", "description", "Paper", "quantity", "7");
		assertEquals("Paper", items.get(3).get("description"));
		String grid = post("h_action", "setgridpage", "h_idCase", "3", "h_idWorkitem", "6", "h_idrender", "107", "h_page", "2", "h_withsave", "false");
		assertTrue(grid, grid.startsWith("<div id='grid_107'>") && grid.contains("value='Paper'") && !grid.contains("Magenta"));
		post("h_action", "removegrid", "h_idCase", "3", "h_idWorkitem", "6", "h_idrendergrid", "107", "h_idrow", "1");
		assertEquals(3, items.size());
		String edit = post("h_action", "editgrid", "h_idCase", "3", "h_idWorkitem", "6", "h_idrendergrid", "107", "h_idrow", "2");
		assertTrue(edit, edit.contains("id=description name=description CLASS=\"mask BgInput\" value='Black toner'"));
	}

	@Test
	public void linkShowsItsFormOverTheLinkedData() throws Exception {
		load(4, 7);
		MockHttpServletResponse response = response();
		controller.processRequest(request("h_action", "link", "h_idCase", "4", "h_idWorkitem", "7", "h_idrender", "506"), response);
		String form = response.getContentAsString();
		assertTrue(form.contains("id=name name=name CLASS=\"mask BgInput\" value='Iberia Textiles'"));
		assertTrue(form.contains("executeSubmit(\"savelink\");' name=\"btnSave\" value=\"Save\"")
				&& form.contains("executeSubmit(\"returnlink\");' name=\"btnReturn\" value=\"Return\""));
	}

	@Test
	public void gridControllerSortsTheGridAndShowsAColumnsFilter() throws Exception {
		load(3, 6);
		GridController gridController = new GridController();
		gridController.init(new MockServletConfig(webApp));
		MockHttpServletResponse response = response();
		gridController.processRequest(request("h_action", "sortgrid", "h_idrender", "107", "h_colindex", "0", "h_ascending", "true"), response);
		String grid = response.getContentAsString();
		assertTrue(grid, grid.indexOf("Black toner") < grid.indexOf("Cyan toner") && !grid.contains("Magenta"));
		MockHttpServletRequest request = request("h_action", "showGridFilter", "h_idrender", "107", "h_colIndex", "1");
		response = response();
		gridController.processRequest(request, response);
		assertEquals("GridFilter.jsp", response.getForwardedUrl());
		HTMLFilterFrame filter = (HTMLFilterFrame) request.getAttribute("filterFrame");
		assertTrue(filter.isNewFilter());
		assertEquals(">=", filter.getAllowedOperations().get(3).getName());
	}

	@Test
	public void applyFilterShowsTheRowsMatchingTheColumnsFilter() throws Exception {
		assertTrue(load(3, 6).contains("GridController.do?h_action=showGridFilter&h_idrender=107&h_colIndex=1"));
		GridController gridController = new GridController();
		gridController.init(new MockServletConfig(webApp));
		MockHttpServletResponse response = response();
		// GridFilter.jsp's fields: the operation (>=) and the value on the Quantity column
		gridController.processRequest(request("h_action", "applyfilter", "h_idrender", "107", "h_colIndex", "1", "operation", "4",
				"value", "2"), response);
		String grid = response.getContentAsString();
		assertTrue(grid, grid.contains("value='Magenta toner'") && grid.contains("value='Black toner'") && !grid.contains("Cyan"));
	}

	@Test
	public void anUnknownCaseGivesTheModelsError() throws Exception {
		try {
			load(99, 0);
			fail();
		} catch (RenderException expected) {
			assertEquals("The case 99 does not exist", expected.getMessage());
		}
	}
}
