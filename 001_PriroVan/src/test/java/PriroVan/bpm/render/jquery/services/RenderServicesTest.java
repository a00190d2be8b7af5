package PriroVan.bpm.render.jquery.services;

import static PriroVan.bpm.render.WebApp.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.render.WebApp;
import PriroVan.bpm.render.controllers.FormRequests;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.controller.factory.RenderControllerAbstractFactory;
import PriroVan.bpm.render.jquery.controller.impl.Controller;
import PriroVan.bpm.render.jquery.controller.impl.IController;
import PriroVan.bpm.render.jquery.controller.impl.UserfieldController;
import PriroVan.bpm.render.jquery.controller.session.ControllerFacade;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.services.documenttemplates.DocumentTemplatesRestService;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.model.AbstractModel;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The jQuery render services: render actions, multi action, file upload and download, letters and user
 * field dependencies (behind the licence check, as RenderServiceControllerInvocator runs them after it),
 * the entity search of a search form, and the document templates service (case documents and the PDF
 * of a case's files).
 */
public class RenderServicesTest {

	/** The request of the browser session the pages are kept in. */
	private final MockHttpServletRequest browser = new MockHttpServletRequest();

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@Rule
	public ExternalResource admin = WebApp.signedInAdmin();

	/**
	 * What RenderServiceControllerInvocator does after the licence check: the ControllerFacade (by JNDI)
	 * runs the controller on the parameters built as RenderService builds them.
	 */
	private Object behindLicence(IController controller, Action action, Object... pairs) throws Exception {
		ServiceParameter parameters = new RenderService().createServiceParameter(browser);
		parameters.addParameter("h_action", action);
		for (int i = 0; i < pairs.length; i += 2) {
			parameters.addParameter((String) pairs[i], pairs[i + 1]);
		}
		return facade().processRequest(controller, parameters);
	}

	private static ControllerFacade facade() throws Exception {
		return (ControllerFacade) PriroVanContext.getContext().lookup("java:comp/env/ejb/ControllerFacade");
	}

	private Object run(Action action, Object... pairs) throws Exception {
		return behindLicence(RenderControllerAbstractFactory.getInstance().getController(action), action, pairs);
	}

	/**
	 * The render controller, its model run with the lines GeneralModel.processRequest runs after the
	 * model's own licence check.
	 */
	private final IController render = new Controller() {
		@Override
		protected void processModel(AbstractModel model) throws Exception {
			FormRequests.process(model);
		}
	};

	private JSONObject render(Action action, Object... pairs) throws Exception {
		return new JSONObject((String) behindLicence(render, action, pairs));
	}

	/** LOAD of a case's work item: answers the id of the page kept in the session. */
	private int page(int idCase, int idWorkitem) throws Exception {
		return render(Action.LOAD, "h_idCase", idCase, "h_idWorkitem", idWorkitem).getInt("pageCacheId");
	}

	private Object value(int pageCacheId, String xpath) throws Exception {
		return ((BasicControl) ViewUtil.getPreviousPageCache(browser, pageCacheId).getControlByXPath(xpath)).getControlProperty("value").getValue();
	}

	/** The content of the file named (null: the last one) that RenderFile serves for the upload control on the xpath of a page. */
	private byte[] file(int pageCacheId, String xpath, String fileName) throws Exception {
		ServiceParameter file = (ServiceParameter) behindLicence(RenderControllerAbstractFactory.getInstance().getRenderFileController(),
				Action.GETFILE, "h_pageCacheId", pageCacheId, "h_xpath", xpath, "h_propertyName", fileName);
		return (byte[]) file.getTypeParameter("data");
	}

	/** The choices of the list on the xpath of a page, as the client gets them ("value=text;" each). */
	private String choices(int pageCacheId, String xpath) throws Exception {
		BasicControl list = (BasicControl) ViewUtil.getPreviousPageCache(browser, pageCacheId).getControlByXPath(xpath);
		JSONArray items = new JSONObject(list.toJson().toString()).getJSONObject("properties").getJSONArray("items");
		StringBuilder choices = new StringBuilder();
		for (int i = 0; i < items.length(); i++) {
			choices.append(items.getJSONObject(i).get("value")).append('=').append(items.getJSONObject(i).get("text")).append(';');
		}
		return choices.toString();
	}

	@Test
	public void renderIsGuardedAndAnswersAProcessProperty() throws Exception {
		StringBuilder body = new StringBuilder();
		assertEquals(500, request("POST", "Rest/Handlers/Render", "h_action=processpropertyvalue&h_idCase=3&h_propertyName=Request.description", body));
		assertTrue(body.toString().contains("LicenseViolationException"));

		JSONObject property = new JSONObject((String) run(Action.PROCESSPROPERTYVALUE, "h_idCase", 3, "h_propertyName", "Request.amount"));
		Object amount = ((Map<?, ?>) ((Map<?, ?>) EngineStore.get().findOne("cases", "id", 3).get("data")).get("Request")).get("amount");
		assertEquals(((Number) amount).doubleValue(), property.getDouble("value"), 0);
	}

	@Test
	public void savedValueIsShownWhenTheWorkItemIsLoadedAgain() throws Exception {
		saveAndLoad(3, 6, "Request.amount", "200");
		saveAndLoad(4, 7, "Customer.creditLimit", "9000");
	}

	private void saveAndLoad(int idCase, int idWorkitem, String xpath, String value) throws Exception {
		int page = page(idCase, idWorkitem);
		Map<String, String> form = new HashMap<String, String>();
		form.put(xpath, value);
		int refreshed = render(Action.REFRESH, "h_idCase", idCase, "h_idWorkitem", idWorkitem, "h_pageCacheId", page, "request_params", form)
				.getInt("pageCacheId");
		assertEquals(value, value(refreshed, xpath).toString());
		form.put(xpath, value + "1");
		render(Action.SAVE, "h_idCase", idCase, "h_idWorkitem", idWorkitem, "h_pageCacheId", refreshed, "request_params", form);
		assertEquals(value + "1", value(page(idCase, idWorkitem), xpath).toString());
	}

	@Test
	public void nextWithAnEmptyRequiredFieldAnswersThePageWithItsMessage() throws Exception {
		JSONObject answer = render(Action.NEXT, "h_idCase", 4, "h_idWorkitem", 7, "h_pageCacheId", page(4, 7), "request_params",
				new HashMap<String, String>());
		assertEquals(7, answer.getInt("idWorkitem"));
		JSONObject message = answer.getJSONArray("messages").getJSONObject(0);
		assertEquals("VALIDATION_EXCEPTION", message.getString("type"));
		assertEquals("Required fields without a value: [Approved]", message.getString("message"));
	}

	@Test
	public void multiActionRunsEachAction() throws Exception {
		String actions = "[{\"h_action\":\"PROCESSPROPERTYVALUE\",\"h_idCase\":3,\"h_propertyName\":\"Request.description\"},"
				+ "{\"h_action\":\"processPropertyValue\",\"h_idCase\":4,\"h_propertyName\":\"Customer.name\"}]";
		Object result = behindLicence(RenderControllerAbstractFactory.getInstance().getMultiActionController(), Action.MULTIACTION,
				"h_actions", actions);
		JSONObject results = new JSONObject((String) result);
		assertEquals("Printer toner", results.getJSONArray("results").getJSONObject(0).getString("value"));
		assertEquals("Iberia Textiles", results.getJSONArray("results").getJSONObject(1).getString("value"));
	}

	@Test
	public void savedFileIsListedByTheUploadFieldAndServedByRenderFileAndThePdf() throws Exception {
		int page = page(5, 8);
		byte[] data = "Best price (net)".getBytes(StandardCharsets.UTF_8);
		JSONObject added = new JSONObject((String) run(Action.ADDFILE, "h_pageCacheId", page, "h_xpath", "Customer.documents",
				"file_name", "quote.txt", "file_data", data));
		assertEquals("[\"quote.txt\"]", added.getJSONArray("files").toString());
		assertTrue(Arrays.equals(data, file(page, "Customer.documents", null)));
		try {
			run(Action.SAVEFILE, "h_pageCacheId", page, "h_xpath", "Customer.documents");
			int loaded = page(5, 8);
			assertEquals("[supply-agreement.txt, quote.txt]", value(loaded, "Customer.documents").toString());
			assertTrue(Arrays.equals(data, file(loaded, "Customer.documents", "quote.txt")));
			assertEquals("no name: the last file", "Best price (net)", new String(file(loaded, "Customer.documents", null), StandardCharsets.UTF_8));
			String seeded = new String(file(loaded, "Customer.documents", "supply-agreement.txt"), StandardCharsets.UTF_8);
			assertEquals("Signed supply agreement, Andes Coffee Traders, 2024.\n", seeded);

			StringBuilder pdf = new StringBuilder();
			assertEquals(200, request("GET", "Rest/DocumentTemplates/TemplatesConcatFilesToPDF?idCase=5&xpathAttribute=Customer.documents", null, pdf));
			assertTrue(pdf.toString().startsWith("%PDF-1.4"));
			assertTrue(pdf.toString(), pdf.toString().contains("(Best price \\(net\\)) '") && pdf.toString().contains("/Count 2"));
		} finally {
			EngineStore.get().delete("uploads", "fileName", "quote.txt");
		}
		StringBuilder none = new StringBuilder();
		assertEquals(500, request("GET", "Rest/DocumentTemplates/TemplatesConcatFilesToPDF?idCase=3&xpathAttribute=Request.quote", null, none));
		assertEquals("The document could not be generated", none.toString());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void letterIsTheEditedTextElseTheCaseValueAndIsSavedWithTheCase() throws Exception {
		int page = page(3, 6);
		IController renderFile = RenderControllerAbstractFactory.getInstance().getRenderFileController();
		Object letter = behindLicence(renderFile, Action.GETLETTER, "h_pageCacheId", page, "h_xpath", "Request.description");
		assertEquals("Printer toner", new JSONObject((String) letter).getString("letter"));

		Map<String, String> form = new HashMap<String, String>();
		form.put("letter", "Dear supplier");
		run(Action.UPDATELETTER, "h_pageCacheId", page, "h_xpath", "Request.description", "request_params", form);
		letter = behindLicence(renderFile, Action.GETLETTER, "h_pageCacheId", page, "h_xpath", "Request.description");
		assertEquals("Dear supplier", new JSONObject((String) letter).getString("letter"));

		Map<String, Object> requestData = (Map<String, Object>) ((Map<?, ?>) EngineStore.get().findOne("cases", "id", 3).get("data")).get("Request");
		try {
			render(Action.SAVE, "h_idCase", 3, "h_idWorkitem", 6, "h_pageCacheId", page, "request_params", new HashMap<String, String>());
			letter = behindLicence(renderFile, Action.GETLETTER, "h_pageCacheId", page(3, 6), "h_xpath", "Request.description");
			assertEquals("Dear supplier", new JSONObject((String) letter).getString("letter"));
		} finally {
			requestData.put("description", "Printer toner");
		}
	}

	@Test
	public void searchListQueryAnswersTheMatchingRowsSortedAndPagedAndListsCarryTheirChoices() throws Exception {
		int page = page(3, 6);
		assertEquals("1=Andes Coffee Traders;2=Hudson Office Supply;3=Iberia Textiles;", choices(page, "Request.idCustomer"));
		BasicControl searchList = (BasicControl) ViewUtil.getPreviousPageCache(browser, page).getControlById("110");
		int search = render(Action.LOAD, "h_contexttype", "entity", "h_idEntity", searchList.getControlProperty("idEntity").getValue(),
				"h_idForm", searchList.getControlProperty("idSearchForm").getValue(), "h_pageCacheId", page, "h_idRender", "110")
				.getInt("pageCacheId");
		assertEquals("1=Colombia;2=United States;3=Spain;", choices(search, "idCountry"));
		JSONObject named = query(search, "name desc", 2, "[{\"xpath\":\"name\",\"operation\":\"FULLLIKE\",\"value\":\"o\"}]");
		assertEquals(2, named.getInt("records"));
		assertEquals(2, named.getInt("total"));
		assertEquals("[1,\"Andes Coffee Traders\"]", named.getJSONArray("rows").get(0).toString());
		JSONObject spanish = query(search, "id asc", 1, "[{\"xpath\":\"idCountry\",\"operation\":\"EQUALS\",\"value\":3}]");
		assertEquals(1, spanish.getInt("records"));
		assertEquals("[3,\"Iberia Textiles\"]", spanish.getJSONArray("rows").get(0).toString());
	}

	/** The entity search of the search list 110 from its search page, pages of one row. */
	private JSONObject query(int searchPage, String sort, int pageNumber, String criteria) {
		return new JSONObject(new RenderService().getSearchEntityForRender(browser, "110", "", searchPage, "", sort, pageNumber, 1, 1,
				"undefined", criteria, "SEARCHENTITYFORRENDER"));
	}

	@Test
	public void userfieldDependencyAnswersTheFieldsOfTheCatalog() throws Exception {
		PageCache page = ViewUtil.getPreviousPageCache(browser, page(3, 6));
		ServiceParameter parameters = new ServiceParameter();
		parameters.addParameter("guidUserfield", guid(page, "Request.description"));
		parameters.addParameter("device", "desktop");
		parameters.addParameter("httpRequest", browser);
		JSONObject answer = new JSONObject((String) facade().processRequest(new UserfieldController(), parameters));
		assertEquals("[\"" + guid(page, "Request.amount") + "\"]", answer.getJSONArray("dependencies").toString());
	}

	private static Object guid(PageCache page, String xpath) throws Exception {
		return ((BasicControl) page.getControlByXPath(xpath)).getControlProperty("guid").getValue();
	}

	@Test
	public void caseTemplatesPutTheFilledDocumentsOnTheUploadControl() throws Exception {
		int page = page(4, 7);
		Map<String, Object> binding = EngineStore.get().findOne("documenttemplates", "kind", "binding");
		String answer = new DocumentTemplatesRestService().generateCaseDocumentTemplate(page, "Customer", (String) binding.get("id"),
				"documents", false, "control1", browser);
		assertEquals("[\"Customer welcome letter.txt\"]", new JSONObject(answer).getJSONArray("documents").toString());
		String letter = new String(file(page, "documents", null), StandardCharsets.UTF_8);
		assertTrue(letter, letter.startsWith("Dear Iberia Textiles,\nwelcome as a customer of PriroVan Corp since 2016-10-20.\n")
				&& letter.endsWith("registered in Spain.\n"));
		Map<?, ?> customer = (Map<?, ?>) ((Map<?, ?>) EngineStore.get().findOne("cases", "id", 4).get("data")).get("Customer");
		try {
			for (String country : new String[] { "3Spain", "1Colombia" }) {
				Map<String, String> form = new HashMap<String, String>();
				form.put("Customer.idCountry", country.substring(0, 1));
				render(Action.SAVE, "h_idCase", 4, "h_idWorkitem", 7, "h_pageCacheId", page, "request_params", form);
				new DocumentTemplatesRestService().generateCaseDocumentTemplate(page, "Customer", (String) binding.get("id"), "documents", false,
						"control1", browser);
				letter = new String(file(page, "documents", null), StandardCharsets.UTF_8);
				assertTrue(letter, letter.endsWith("registered in " + country.substring(1) + ".\n"));
			}
		} finally {
			customer.remove("idCountry");
		}

		String unknown = new DocumentTemplatesRestService().generateCaseDocumentTemplate(page, "Customer", "none", "documents", false,
				"control1", browser);
		assertEquals("error", new JSONObject(unknown).getString("status"));
	}

}
