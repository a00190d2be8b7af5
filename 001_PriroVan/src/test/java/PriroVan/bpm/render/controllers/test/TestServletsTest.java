package PriroVan.bpm.render.controllers.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.render.WebApp;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The diagnostic servlets under /test: the form store one over HTTP, the catalog and document template
 * ones behind their licence check.
 */
public class TestServletsTest {

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	@Test
	public void relationalDataStoreServletLoadsTheFormOfAGuid() throws Exception {
		Map<String, Object> form = EngineStore.get().findOne("forms", "id", 1);
		List<Map<String, Object>> controls = EngineStore.get().find("formcontrols", "idForm", 1);
		StringBuilder expected = new StringBuilder("Form[").append(form.get("name")).append(", ").append(form.get("guid")).append(", ")
				.append(form.get("entity")).append(", [");
		for (Map<String, Object> control : controls) {
			expected.append(control == controls.get(0) ? "" : ", ").append(control.get("type")).append(' ').append(control.get("xpath"));
		}
		StringBuilder body = new StringBuilder();
		assertEquals(200, WebApp.request("GET", "test/RelationalDataStoreTestServlet?guid=" + form.get("guid"), null, body));
		assertTrue(body.toString(), body.toString().contains(expected.append("]]").toString()));
	}

	private static String catalog(String guid) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/test/CatalogTestServlet");
		if (guid != null) {
			request.setParameter("guid", guid);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new CatalogTestServlet().processRequest(request, response);
		return response.getContentAsString();
	}

	@Test
	public void catalogServletDescribesAFormOrReportsTheMissingGuid() throws Exception {
		String found = catalog("af8d5d78-714b-4500-a582-023796b63b94");
		assertTrue(found, found.contains("Ok.") && found.contains("&quot;name&quot;:&quot;CustomerEditForm&quot;")
				&& found.contains("&quot;metadataType&quot;:&quot;form&quot;"));
		assertTrue(catalog(null).contains("Fail <code>Parameters missing: guid.</code>"));
		assertTrue(catalog("00000000-0000-0000-0000-000000000000").contains("Fail <code>No form or control with guid"));
	}

	@Test
	public void documentTemplatesServletShowsTheBindingAndTemplate() throws Exception {
		DocumentTemplatesServlet servlet = new DocumentTemplatesServlet();
		Field bean = DocumentTemplatesServlet.class.getDeclaredField("bean");
		bean.setAccessible(true);
		bean.set(servlet, PriroVanContext.getContext().lookup("java:comp/env/ejb/DocumentTemplatesTest"));
		Map<String, Object> binding = EngineStore.get().findOne("documenttemplates", "kind", "binding");
		Map<String, Object> template = EngineStore.get().findOne("documenttemplates", "kind", "template");
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/test/DocumentTemplatesServlet");
		request.setParameter("guidBindingCatalog", binding.get("id").toString());
		request.setParameter("guidDocumentTemplate", template.get("id").toString());
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.processRequest(request, response);
		String page = response.getContentAsString();
		assertTrue(page, page.contains("BindingName: " + binding.get("bindingName") + "<br/>"));
		assertTrue(page, page.contains("ContextEntity: " + binding.get("contextEntity") + "<br/>"));
		assertTrue(page, page.contains("TemplateName: " + template.get("templateName") + "<br/>"));
		assertTrue(page, page.contains("Format: " + template.get("format") + "<br/>"));
	}
}
