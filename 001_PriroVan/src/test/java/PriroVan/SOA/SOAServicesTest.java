package PriroVan.SOA;

import static PriroVan.SOA.WorkflowEngineSOATest.call;
import static PriroVan.SOA.WorkflowEngineSOATest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.render.WebApp;

import java.net.CookieHandler;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The RenderSOA (forms as XML), EntityManagerSOA and QuerySOA web services, over HTTP, with their
 * error answers.
 */
public class SOAServicesTest {

	private static final String NS = "http://SOA.PriroVan/";
	private static final String ADMIN = "<domain>domain</domain><userName>admin</userName><pswd>admin123</pswd>";

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	private static Element element(Element root, String name, String attribute, String value) {
		NodeList nodes = root.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			if (value.equals(((Element) nodes.item(i)).getAttribute(attribute))) {
				return (Element) nodes.item(i);
			}
		}
		throw new AssertionError("No " + name + " with " + attribute + "=" + value);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> requestData(int idCase) {
		return (Map<String, Object>) ((Map<String, Object>) WFEngine.caseRow(idCase).get("data")).get("Request");
	}

	@Test
	public void getActivityFormRendersTheTaskFormWithTheCaseData() throws Exception {
		requestData(3).put("idShipTo", 2);
		Element form = call("RenderSOA", NS, "getActivityForm", "<PriroVanWSParam>" + ADMIN
				+ "<Case><idCase>3</idCase><idWorkItem>6</idWorkItem></Case></PriroVanWSParam>");
		requestData(3).remove("idShipTo");
		assertEquals("Hudson Office Supply", element(form, "SearchDialog", "Value", "2").getAttribute("DisplayValue"));
		assertEquals("Register Request", ((Element) form.getElementsByTagName("Form").item(0)).getAttribute("DisplayName"));
		assertEquals(requestData(3).get("description"), element(form, "Text", "XPath", "Request.description").getAttribute("Value"));
		Element customer = element(form, "ComboBox", "XPath", "Request.idCustomer");
		assertEquals(String.valueOf(requestData(3).get("idCustomer")), customer.getAttribute("Value"));
		assertEquals(EngineStore.get().table("entity_Customer").size(), customer.getElementsByTagName("Option").getLength());
		assertEquals("Hudson Office Supply", element(customer, "Option", "Value", "2").getAttribute("Text"));
	}

	@Test
	public void renderServiceAnswersErrorsForAWrongPasswordAnotherUsersWorkItemOrAMissingCase() throws Exception {
		Element notMine = call("RenderSOA", NS, "getActivityForm", "<PriroVanWSParam>" + ADMIN
				+ "<Case><idCase>2</idCase><idWorkItem>5</idWorkItem></Case></PriroVanWSParam>");
		assertEquals("The user is not assigned to the work item 5.", text(notMine, "errorMessage"));
		Element noCase = call("RenderSOA", NS, "GetSummaryForm", "<PriroVanWSParam>" + ADMIN + "</PriroVanWSParam>");
		assertEquals("Xpath required:PriroVanWSParam/Case/idCase", text(noCase, "errorMessage"));
		Element wrongPassword = call("RenderSOA", NS, "GetSummaryForm", "<PriroVanWSParam>" + ADMIN.replace("admin123", "wrong")
				+ "<Case><idCase>2</idCase></Case></PriroVanWSParam>");
		assertEquals("Invalid credential: domain\\admin", text(wrongPassword, "errorMessage"));
	}

	@Test
	public void aRequestWithoutSessionAfterASoapCallDoesNotRunAsItsCaller() throws Exception {
		CookieHandler cookies = CookieHandler.getDefault();
		CookieHandler.setDefault(null);
		StringBuilder body = new StringBuilder();
		try {
			call("RenderSOA", NS, "GetSummaryForm", "<PriroVanWSParam><domain>domain</domain><userName>boss</userName><pswd>boss123</pswd><Case><idCase>2</idCase></Case></PriroVanWSParam>");
			// a few requests, so that one reaches the pooled server thread that served the SOAP call
			for (int i = 0; i < 4; i++) {
				WebApp.request("POST", "Rest/Users/UserProperties", "authenticate=true", body);
			}
		} finally {
			CookieHandler.setDefault(cookies);
		}
		assertFalse(body.toString(), body.toString().contains("\"language\":\"es\""));
	}

	@Test
	public void getSummaryFormRendersTheProcessSummaryReadOnly() throws Exception {
		Element form = call("RenderSOA", NS, "GetSummaryForm", "<PriroVanWSParam>" + ADMIN + "<Case><idCase>2</idCase></Case></PriroVanWSParam>");
		assertEquals("Purchase Request summary", ((Element) form.getElementsByTagName("Form").item(0)).getAttribute("DisplayName"));
		Element amount = element(form, "Numeric", "XPath", "Request.amount");
		assertEquals(String.valueOf(requestData(2).get("amount")), amount.getAttribute("Value"));
		assertEquals("false", amount.getAttribute("Editable"));
	}

	@Test
	public void getQueryFormsRendersTheQueryFormWithItsLists() throws Exception {
		Element form = call("RenderSOA", NS, "GetQueryForms", "<PriroVanWSParam>" + ADMIN
				+ "<QueryForm><IdQueryForm>1</IdQueryForm></QueryForm></PriroVanWSParam>");
		assertEquals("Search customers", ((Element) form.getElementsByTagName("Form").item(0)).getAttribute("DisplayName"));
		assertEquals(EngineStore.get().table("entity_Country").size(),
				element(form, "ComboBox", "XPath", "idCountry").getElementsByTagName("Option").getLength());
	}

	@Test
	public void getEntitiesAnswersTheRowsPassingTheFilter() throws Exception {
		Element entities = call("EntityManagerSOA", NS, "getEntitiesAsString",
				"<EntityData><EntityName>Customer</EntityName><Filters>creditLimit &gt; 10000</Filters></EntityData>");
		StringBuilder expected = new StringBuilder();
		for (Map<String, Object> row : EngineStore.get().table("entity_Customer")) {
			expected.append(((Number) row.get("creditLimit")).doubleValue() > 10000 ? row.get("id") + "," : "");
		}
		StringBuilder keys = new StringBuilder();
		NodeList customers = entities.getElementsByTagName("Customer");
		for (int i = 0; i < customers.getLength(); i++) {
			keys.append(((Element) customers.item(i)).getAttribute("key")).append(',');
		}
		assertEquals(expected.toString(), keys.toString());
		Element unknown = call("EntityManagerSOA", NS, "getEntitiesAsString", "<EntityData><EntityName>Nope</EntityName></EntityData>");
		assertEquals("UnknownEntity", text(unknown, "ErrorCode"));
	}

	@Test
	public void saveEntityAddsAndUpdatesRows() throws Exception {
		Element added = call("EntityManagerSOA", NS, "saveEntityAsString", "<Entities><Country><code>PE</code><name>Peru</name></Country></Entities>");
		String key = ((Element) added.getElementsByTagName("Country").item(0)).getAttribute("key");
		try {
			assertEquals("Peru", EngineStore.get().findOne("entity_Country", "id", key).get("name"));
			call("EntityManagerSOA", NS, "saveEntityAsString", "<Entities><Country key=\"" + key + "\"><name>Perú</name></Country></Entities>");
			assertEquals("Perú", EngineStore.get().findOne("entity_Country", "id", key).get("name"));
		} finally {
			EngineStore.get().delete("entity_Country", "id", key);
		}
		Element missing = call("EntityManagerSOA", NS, "saveEntityAsString", "<Entities><Country key=\"999\"><name>X</name></Country></Entities>");
		assertEquals("No Country with key 999", text(missing, "ErrorMessage"));
		int customers = EngineStore.get().table("entity_Customer").size();
		Element refused = call("EntityManagerSOA", NS, "saveEntityAsString", "<Entities><Customer><name>Nordic Wood</name><idCountry>abc</idCountry></Customer></Entities>");
		assertEquals("SaveEntity", text(refused, "ErrorCode"));
		assertEquals("a refused save adds no row", customers, EngineStore.get().table("entity_Customer").size());
		call("EntityManagerSOA", NS, "saveEntityAsString", "<Entities><Customer key=\"3\"><name>Renamed</name><creditLimit>abc</creditLimit></Customer></Entities>");
		assertEquals("a refused save changes no value", "Iberia Textiles", EngineStore.get().findOne("entity_Customer", "id", 3).get("name"));
	}

	@Test
	public void caseDataIsReadByXPathsAndBySchema() throws Exception {
		Element values = call("EntityManagerSOA", NS, "getCaseDataUsingXPaths",
				"<CaseInfo><idCase>2</idCase><XPaths><XPath>Request.amount</XPath></XPaths></CaseInfo>");
		assertEquals(String.valueOf(requestData(2).get("amount")), text(values, "Value"));
		Element data = call("EntityManagerSOA", NS, "getCaseDataUsingSchema", "4", "");
		assertEquals("Iberia Textiles", text(data, "name"));
		Element unknown = call("EntityManagerSOA", NS, "getCaseDataUsingSchema", "99999", "");
		assertEquals("The case 99999 does not exist", text(unknown, "ErrorMessage"));
	}

	@Test
	public void queryCasesMatchesProcessAndCaseData() throws Exception {
		Element results = call("QuerySOA", NS, "QueryCasesAsString", "<Query><Process>PurchaseRequest</Process>"
				+ "<Parameter><XPath>Request.idCustomer</XPath><Value>2</Value></Parameter></Query>");
		int expected = 0;
		for (Map<String, Object> row : EngineStore.get().find("cases", "processId", 1)) {
			expected += row.get("data") != null && "2".equals(String.valueOf(requestData(WFEngine.toInt(row.get("id"))).get("idCustomer"))) ? 1 : 0;
		}
		assertEquals(expected, results.getElementsByTagName("Case").getLength());
		StringBuilder fault = new StringBuilder();
		assertEquals(500, WebApp.request("POST", "webservices/QuerySOA", "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
				+ "<ns2:QueryEntitiesAsString xmlns:ns2=\"" + NS + "\"><arg0>&lt;Query&gt;&lt;EntityName&gt;Nope&lt;/EntityName&gt;&lt;/Query&gt;</arg0>"
				+ "</ns2:QueryEntitiesAsString></S:Body></S:Envelope>", fault));
		assertTrue(fault.toString(), fault.toString().contains("The entity Nope does not exist"));
	}
}
