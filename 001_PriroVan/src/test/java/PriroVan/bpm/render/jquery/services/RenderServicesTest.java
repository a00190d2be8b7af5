package PriroVan.bpm.render.jquery.services;

import static PriroVan.bpm.render.WebApp.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PriroVan.ContextManager.ScopeManager;
import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.render.WebApp;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.controller.factory.RenderControllerAbstractFactory;
import PriroVan.bpm.render.jquery.controller.impl.IController;
import PriroVan.bpm.render.jquery.controller.impl.UserfieldController;
import PriroVan.bpm.render.jquery.controller.session.ControllerFacade;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.model.response.context.ScopeContext;
import PriroVan.bpm.render.jquery.services.documenttemplates.DocumentTemplatesRestService;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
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
		ControllerFacade facade = (ControllerFacade) PriroVanContext.getContext().lookup("java:comp/env/ejb/ControllerFacade");
		return facade.processRequest(controller, parameters);
	}

	private Object run(Action action, Object... pairs) throws Exception {
		return behindLicence(RenderControllerAbstractFactory.getInstance().getController(action), action, pairs);
	}

	/**
	 * The page of a case's work item kept in the session, with the case as its context, as the render
	 * controller keeps it after rendering the form (the form render itself runs behind a second licence
	 * check in the model); answers its page cache id.
	 */
	private int page(int idCase, int idWorkitem) {
		PageCache page = ViewUtil.createPageCache(browser, null);
		page.setContext(new ProcessResponseContext(idCase, idWorkitem, new ScopeContext(ScopeManager.getScopeManager().getCaseScope(idCase))));
		return page.getId();
	}

	private ServiceParameter file(int pageCacheId, String xpath) throws Exception {
		return (ServiceParameter) behindLicence(RenderControllerAbstractFactory.getInstance().getRenderFileController(), Action.GETFILE,
				"h_pageCacheId", pageCacheId, "h_xpath", xpath);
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
	public void uploadedFileIsServedBackByRenderFile() throws Exception {
		int page = page(3, 6);
		byte[] data = "quote".getBytes(StandardCharsets.UTF_8);
		JSONObject added = new JSONObject((String) run(Action.ADDFILE, "h_pageCacheId", page, "h_xpath", "Request.quote",
				"file_name", "quote.txt", "file_data", data));
		assertEquals("[\"quote.txt\"]", added.getJSONArray("files").toString());
		ServiceParameter file = file(page, "Request.quote");
		assertEquals("quote.txt", file.getTypeParameter("fileName"));
		assertTrue(Arrays.equals(data, (byte[]) file.getTypeParameter("data")));
	}

	@Test
	public void letterIsTheEditedTextElseTheCaseValue() throws Exception {
		int page = page(3, 6);
		IController renderFile = RenderControllerAbstractFactory.getInstance().getRenderFileController();
		Object letter = behindLicence(renderFile, Action.GETLETTER, "h_pageCacheId", page, "h_xpath", "Request.description");
		assertEquals("Printer toner", new JSONObject((String) letter).getString("letter"));

		Map<String, String> form = new HashMap<String, String>();
		form.put("letter", "Dear supplier");
		run(Action.UPDATELETTER, "h_pageCacheId", page, "h_xpath", "Request.description", "request_params", form);
		letter = behindLicence(renderFile, Action.GETLETTER, "h_pageCacheId", page, "h_xpath", "Request.description");
		assertEquals("Dear supplier", new JSONObject((String) letter).getString("letter"));
	}

	@Test
	public void querySearchesTheEntityOfTheSearchForm() throws Exception {
		PageCache page = ViewUtil.createPageCache(browser, null);
		SearchFormControl searchForm = new SearchFormControl("103");
		BasicControl column = new BasicControl("103_display", "column");
		column.addControlProperty("xpath", "name");
		searchForm.getResults().add(column);
		page.getContextValues().put(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORM.getId(), searchForm);
		page.getContextValues().put(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORMCONTROLENTITY.getId(),
				EngineStore.get().findOne("entities", "name", "Customer").get("guid"));
		List<Map<String, Object>> customers = EngineStore.get().table("entity_Customer");
		JSONObject first = new JSONObject(new RenderService().getSearchEntityForRender(browser, "103", "", page.getId(), "", "id asc", 1, 2, 2,
				"undefined", "[]", "SEARCHENTITYFORRENDER"));
		assertEquals(customers.size(), first.getInt("records"));
		assertEquals((customers.size() + 1) / 2, first.getInt("total"));
		assertEquals("[1,\"" + customers.get(0).get("name") + "\"]", first.getJSONArray("rows").get(0).toString());
		JSONObject second = new JSONObject(new RenderService().getSearchEntityForRender(browser, "103", "", page.getId(), "", "id asc", 2, 2, 2,
				"undefined", "[]", "SEARCHENTITYFORRENDER"));
		assertEquals("[3,\"" + customers.get(2).get("name") + "\"]", second.getJSONArray("rows").get(0).toString());
	}

	@Test
	public void userfieldDependenciesComeFromTheCatalog() throws Exception {
		Map<String, Object> control = new HashMap<String, Object>();
		control.put("guid", "t1-userfield");
		control.put("dependencies", Arrays.asList("Request.amount", "Request.idCustomer"));
		Object id = EngineStore.get().insert("formcontrols", control).get("id");
		try {
			ServiceParameter parameters = new ServiceParameter();
			parameters.addParameter("guidUserfield", "t1-userfield");
			parameters.addParameter("device", "desktop");
			parameters.addParameter("httpRequest", browser);
			JSONObject answer = new JSONObject((String) new ControllerFacade().processRequest(new UserfieldController(), parameters));
			assertEquals("[\"Request.amount\",\"Request.idCustomer\"]", answer.getJSONArray("dependencies").toString());
		} finally {
			EngineStore.get().delete("formcontrols", "id", id);
		}
	}

	@Test
	public void caseTemplatesPutTheFilledDocumentsOnTheUploadControl() throws Exception {
		int page = page(4, 7);
		Map<String, Object> binding = EngineStore.get().findOne("documenttemplates", "kind", "binding");
		String answer = new DocumentTemplatesRestService().generateCaseDocumentTemplate(page, "Customer", (String) binding.get("id"),
				"documents", false, "control1", browser);
		assertEquals("[\"Customer welcome letter.txt\"]", new JSONObject(answer).getJSONArray("documents").toString());
		String letter = new String((byte[]) file(page, "documents").getTypeParameter("data"), StandardCharsets.UTF_8);
		assertTrue(letter, letter.startsWith("Dear Iberia Textiles,"));

		String unknown = new DocumentTemplatesRestService().generateCaseDocumentTemplate(page, "Customer", "none", "documents", false,
				"control1", browser);
		assertEquals("error", new JSONObject(unknown).getString("status"));
	}

	@Test
	public void concatFilesToPdfMakesAPageOfEachFileOfTheCase() throws Exception {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("idCase", 3);
		row.put("xpath", "Request.quote");
		row.put("fileName", "quote.txt");
		row.put("data", Base64.getEncoder().encodeToString("Best price (net)".getBytes(StandardCharsets.UTF_8)));
		Object id = EngineStore.get().insert("uploadedfiles", row).get("id");
		try {
			StringBuilder pdf = new StringBuilder();
			assertEquals(200, request("GET", "Rest/DocumentTemplates/TemplatesConcatFilesToPDF?idCase=3&xpathAttribute=Request.quote", null, pdf));
			assertTrue(pdf.toString().startsWith("%PDF-1.4"));
			assertTrue(pdf.toString(), pdf.toString().contains("(Best price \\(net\\)) '") && pdf.toString().contains("/Count 1"));
		} finally {
			EngineStore.get().delete("uploadedfiles", "id", id);
		}
		StringBuilder none = new StringBuilder();
		assertEquals(500, request("GET", "Rest/DocumentTemplates/TemplatesConcatFilesToPDF?idCase=3&xpathAttribute=Request.quote", null, none));
		assertEquals("The document could not be generated", none.toString());
	}
}
