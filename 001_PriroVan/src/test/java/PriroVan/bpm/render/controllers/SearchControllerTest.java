package PriroVan.bpm.render.controllers;

import static PriroVan.bpm.render.controllers.FormRequests.response;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import PriroVan.bpm.render.WebApp;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.RenderFactory;
import PriroVan.bpm.render.view.RenderType;
import PriroVan.bpm.render.view.SearchActions;
import PriroVan.bpm.render.view.SearchModel;
import PriroVan.bpm.resources.LocaleCache;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
 * The search dialog (SearchController.do) of the search controls of the shipped form of case 3 (a join
 * search dialog and a favourites combo over the customers), after a loadtask of the form through the form
 * controller, each action as processRequest runs it after the servlet's licence check.
 */
public class SearchControllerTest {

	@Rule
	public ExternalResource admin = WebApp.signedInAdmin();

	private final MockServletContext webApp = new MockServletContext("file:src/main/webapp");

	private final MockHttpSession session = new MockHttpSession(webApp);

	private final Controller form = new Controller();

	private final SearchController search = new SearchController();

	@Before
	public void loadTask() throws Exception {
		form.init(new MockServletConfig(webApp));
		search.init(new MockServletConfig(webApp));
		form("h_action", "loadtask", "h_idCase", "3", "h_idWorkitem", "6");
	}

	/** An action of Controller.do with its model's steps around the model's own licence check; answers the page. */
	private String form(String... parameters) throws Exception {
		return FormRequests.form(form, request(parameters));
	}

	/** An action of SearchController.do behind the licence check; answers the page. */
	private String search(String... parameters) throws Exception {
		MockHttpServletResponse response = response();
		search.processRequest(request(parameters), response);
		return response.getContentAsString();
	}

	/**
	 * dosearch as SearchController.processRequest runs it: the model fed from the request, then the lines after
	 * its second licence check.
	 */
	private String dosearch(String... parameters) throws Exception {
		HttpServletRequest request = request(parameters);
		HttpServletResponse response = response();
		SearchModel model = new SearchModel();
		model.setI18nLocale(LocaleCache.getUserI18NLocale());
		model.setAction(SearchActions.DOSEARCH);
		model.setIdCase(search.getRequestPageCache(request).getHtmlPage().getPage().getIdCase());
		model.setIdWorkitem(search.getRequestPageCache(request).getHtmlPage().getPage().getIdWorkitem());
		FormRequests.call(search, "processData", request, response, model);
		RenderFactory.getInstance().getControlFactory(RenderType.HTML).getControl(model.processRequest().getControl())
				.render(ContextFactory.getServletContext(search, request, response, null, null));
		return ((MockHttpServletResponse) response).getContentAsString();
	}

	private MockHttpServletRequest request(String... parameters) {
		return FormRequests.request(session, "/app/listadetalle/X.do", parameters);
	}

	@Test
	public void showDialogRendersTheSearchFieldWithTheCurrentValueAndTheButtons() throws Exception {
		String dialog = search("h_action", "showDialog", "h_idrender", "105", "h_Request__idShipTo__name", "Iberia");
		assertTrue(dialog, dialog.contains("<input type=text id=name name=name CLASS=\"mask BgInput\" value='Iberia' maxlength=50"));
		assertTrue(dialog.contains("SearchController.do?h_action=dosearch&h_idrender=105") && dialog.contains("name=btnReturn"));
	}

	@Test
	public void doSearchRendersTheRowsMatchingTheFilter() throws Exception {
		search("h_action", "showDialog", "h_idrender", "105");
		String rows = dosearch("h_idrender", "105", "name", "Iberia");
		assertTrue(rows, rows.contains("DoSelectJoinSearch(105,'Request__idShipTo', '3')") && rows.contains("Iberia Textiles"));
		assertFalse(rows.contains("Hudson"));
		rows = dosearch("h_idrender", "105", "name", "");
		assertTrue(rows.contains("Andes Coffee Traders") && rows.contains("Hudson Office Supply") && rows.contains("Iberia Textiles"));
		// the link of the results' header
		assertTrue(rows.contains("GridController.do?h_action=sortgrid&h_colindex=1&h_idrender=-105&h_ascending=true"));
		GridController grids = new GridController();
		grids.init(new MockServletConfig(webApp));
		MockHttpServletResponse sorted = response();
		grids.processRequest(request("h_action", "sortgrid", "h_colindex", "1", "h_idrender", "-105", "h_ascending", "false"), sorted);
		rows = sorted.getContentAsString();
		assertTrue(rows, rows.indexOf("Iberia Textiles") < rows.indexOf("Hudson Office Supply") && rows.indexOf("Hudson") < rows.indexOf("Andes"));
	}

	@Test
	public void selectPutsTheRowIntoTheFavoritesComboAndANewLoadtaskShowsTheChosenRows() throws Exception {
		search("h_action", "showDialog", "h_idrender", "106", "h_controlName", "Request__idBillTo");
		assertTrue(dosearch("h_idrender", "106", "name", "Iberia").contains("h_action=select&h_idrender=106&idselected=3"));
		String combo = search("h_action", "select", "h_idrender", "106", "idselected", "3");
		assertTrue(combo, combo.contains("<OPTION value=\"3\"  selected >Iberia Textiles</OPTION>"));
		// the form's fields as the browser posts them: the combo's choice, the key DoSelectJoinSearch put in the join search
		form("h_action", "save", "h_idCase", "3", "h_idWorkitem", "6", "Request__idBillTo", "3", "Request__idShipTo", "3");
		String page = form("h_action", "loadtask", "h_idCase", "3", "h_idWorkitem", "6");
		assertTrue(page, page.contains("id=h_Request__idShipTo__name name=h_Request__idShipTo__name class=\"mask BgInput\"  joinsearch=1  preset=\"texto\"  value=\"Iberia Textiles\""));
		String billTo = page.substring(page.indexOf("idRender='106'"), page.indexOf("</select>", page.indexOf("idRender='106'")));
		assertTrue(billTo.contains("<OPTION value=\"3\"  selected >Iberia Textiles</OPTION>"));
		assertFalse("only the user's favourites", billTo.contains("Andes"));
		PrintableVersionController printable = new PrintableVersionController();
		printable.init(new MockServletConfig(webApp));
		MockHttpServletResponse response = response();
		printable.processRequest(request(), response);
		assertTrue("the join search's display value", response.getContentAsString().contains("Ship to:<td >Iberia Textiles"));
	}

	@Test
	public void theSearchListsDialogSearchesItsEntity() throws Exception {
		String dialog = search("h_action", "showDialog", "h_idrender", "110");
		assertTrue(dialog, dialog.contains("name=name") && dialog.contains("SearchController.do?h_action=dosearch&h_idrender=110"));
		String rows = dosearch("h_idrender", "110", "name", "Andes");
		assertTrue(rows, rows.contains("BASelectSearchListItem('Andes Coffee Traders',1)") && !rows.contains("Hudson"));
	}
}
