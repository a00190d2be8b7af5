package PriroVan.SOA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.render.WebApp;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The WorkflowEngineSOA web service operations (SOAP over HTTP), and the rules they rest on: moving a
 * case along its transitions, closing it after its last task, and the errors of a bad case or transition.
 */
public class WorkflowEngineSOATest {

	private static final String USER = "<domain>domain</domain><userName>admin</userName>";

	private static long firstCase;

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
		firstCase = EngineStore.get().nextId("cases");
	}

	/** Removes the cases the tests created, with their work items and trail, leaving the store as it was. */
	@AfterClass
	public static void removeCreatedCases() {
		for (long id = firstCase, end = EngineStore.get().nextId("cases"); id < end; id++) {
			EngineStore.get().delete("cases", "id", id);
			EngineStore.get().delete("workitems", "caseId", id);
			EngineStore.get().delete("trail", "caseId", id);
		}
	}

	/** Calls an operation of a web service with string arguments; answers the returned XML text parsed, under a return element. */
	static Element call(String service, String namespace, String operation, String... args) throws Exception {
		StringBuilder envelope = new StringBuilder("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns2:")
				.append(operation).append(" xmlns:ns2=\"").append(namespace).append("\">");
		for (int i = 0; i < args.length; i++) {
			envelope.append("<arg").append(i).append('>').append(StringEscapeUtils.escapeXml(args[i])).append("</arg").append(i).append('>');
		}
		envelope.append("</ns2:").append(operation).append("></S:Body></S:Envelope>");
		StringBuilder body = new StringBuilder();
		assertEquals(body.toString(), 200, WebApp.request("POST", "webservices/" + service, envelope.toString(), body));
		String returned = parse(body.toString()).getElementsByTagName("return").item(0).getTextContent();
		return parse("<return>" + returned.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "") + "</return>");
	}

	static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	static String text(Element root, String name) {
		return root.getElementsByTagName(name).getLength() == 0 ? null : root.getElementsByTagName(name).item(0).getTextContent();
	}

	private static Element workflow(String operation, String arg) throws Exception {
		return call("WorkflowEngineSOA", "http://SOA.PriroVan/", operation, arg);
	}

	private static Map<String, Object> newCase(int processId) {
		return WFEngine.createCase(processId, 1, null, null);
	}

	private static List<Map<String, Object>> open(Map<String, Object> caseRow) {
		return WFEngine.workItemsOf(WFEngine.toInt(caseRow.get("id")), true);
	}

	private static String taskOf(Map<String, Object> workItem) {
		return (String) WFEngine.task(WFEngine.toInt(workItem.get("taskId"))).get("name");
	}

	@Test
	public void performActivityCompletesTheTaskAndOpensTheNext() throws Exception {
		Map<String, Object> row = newCase(1);
		Element answer = workflow("performActivityAsString", "<Activity><idCase>" + row.get("id") + "</idCase><taskName>RegisterRequest</taskName>" + USER + "</Activity>");
		assertEquals(1, open(row).size());
		assertEquals("ApproveRequest", taskOf(open(row).get(0)));
		assertEquals(String.valueOf(open(row).get(0).get("id")), text(answer, "workItemId"));
		assertEquals("boss", text(answer, "assignee"));
	}

	@Test
	public void performActivityFollowsTheChosenTransitionAndClosesTheCaseAfterTheLastTask() throws Exception {
		Map<String, Object> row = newCase(1);
		String idCase = "<idCase>" + row.get("id") + "</idCase>";
		workflow("performActivityAsString", "<Activity>" + idCase + USER + "</Activity>");
		workflow("performActivityAsString", "<Activity>" + idCase + "<transitionId>3</transitionId>" + USER + "</Activity>");
		assertEquals("RequestChanges goes back to the first task", "RegisterRequest", taskOf(open(row).get(0)));
		workflow("performActivityAsString", "<Activity>" + idCase + USER + "</Activity>");
		workflow("performActivityAsString", "<Activity>" + idCase + USER + "</Activity>");
		assertEquals("the default transition is Approve", "PlaceOrder", taskOf(open(row).get(0)));
		Element answer = workflow("performActivityAsString", "<Activity>" + idCase + USER + "</Activity>");
		assertEquals(WFEngine.COMPLETED, row.get("state"));
		assertEquals(WFEngine.COMPLETED, text(answer, "state"));
		assertTrue(open(row).isEmpty());
	}

	@Test
	public void performActivityAnswersErrorsForABadCaseTransitionOrUser() throws Exception {
		int trail = EngineStore.get().table("trail").size();
		Element unknown = workflow("performActivityAsString", "<Activity><idCase>99999</idCase>" + USER + "</Activity>");
		assertEquals("Unknown case", text(unknown, "ErrorMessage"));
		Map<String, Object> row = newCase(1);
		Map<String, Object> first = open(row).get(0);
		Element badTransition = workflow("performActivityAsString", "<Activity><idCase>" + row.get("id") + "</idCase><transitionId>2</transitionId>" + USER + "</Activity>");
		assertEquals("PerformActivity", text(badTransition, "ErrorCode"));
		Element badUser = workflow("performActivityAsString", "<Activity><idCase>" + row.get("id") + "</idCase><domain>domain</domain><userName>nobody</userName></Activity>");
		assertEquals("Unknown user nobody", text(badUser, "ErrorMessage"));
		assertEquals("the work item stays open", "Active", first.get("state"));
		assertEquals(WFEngine.RUNNING, row.get("state"));
		assertEquals(trail, EngineStore.get().table("trail").size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void saveActivityStoresTheSentDataOnTheCaseWithoutCompletingIt() throws Exception {
		Map<String, Object> row = newCase(1);
		workflow("saveActivityAsString", "<Activity><idCase>" + row.get("id") + "</idCase>" + USER
				+ "<Entities><Request><description>Desks</description><amount>99.5</amount></Request></Entities></Activity>");
		Map<String, Object> request = (Map<String, Object>) ((Map<String, Object>) row.get("data")).get("Request");
		assertEquals("Desks", request.get("description"));
		assertEquals("RegisterRequest", taskOf(open(row).get(0)));
		Element values = call("EntityManagerSOA", "http://SOA.PriroVan/", "getCaseDataUsingXPaths", "<CaseInfo><idCase>" + row.get("id")
				+ "</idCase><XPaths><XPath>Request.description</XPath></XPaths></CaseInfo>");
		assertEquals("Desks", text(values, "Value"));
		Map<String, Object> shipped = (Map<String, Object>) ((Map<String, Object>) WFEngine.caseRow(2).get("data")).get("Request");
		String save = "<Activity><idCase>2</idCase>" + USER + "<Entities><Request><description>Tablets</description><amount>%s</amount></Request></Entities></Activity>";
		String xpaths = "<CaseInfo><idCase>2</idCase><XPaths><XPath>Request.description</XPath><XPath>Request.amount</XPath></XPaths></CaseInfo>";
		try {
			assertEquals("SaveActivity", text(workflow("saveActivityAsString", String.format(save, "abc")), "ErrorCode"));
			assertEquals("Laptops for the sales team4800.0", call("EntityManagerSOA", "http://SOA.PriroVan/", "getCaseDataUsingXPaths", xpaths).getTextContent());
			assertNull(WFEngine.caseRow(2).get("entitiesXml"));
			workflow("saveActivityAsString", String.format(save, "5100"));
			assertEquals("Tablets5100.0", call("EntityManagerSOA", "http://SOA.PriroVan/", "getCaseDataUsingXPaths", xpaths).getTextContent());
		} finally {
			shipped.put("description", "Laptops for the sales team");
			shipped.put("amount", 4800.0);
			WFEngine.caseRow(2).remove("entitiesXml");
		}
	}

	@Test
	public void setEventCompletesTheWaitingEventOfTheCase() throws Exception {
		Map<String, Object> row = newCase(2);
		Element notYet = workflow("setEventAsString", "<Event><idCase>" + row.get("id") + "</idCase><eventName>SignedContract</eventName>" + USER + "</Event>");
		assertTrue(text(notYet, "ErrorMessage").startsWith("No open event"));
		WFEngine.completeWorkItem(WFEngine.toInt(open(row).get(0).get("id")), 1, null);
		workflow("setEventAsString", "<Event><idCase>" + row.get("id") + "</idCase><eventName>SignedContract</eventName>" + USER + "</Event>");
		assertEquals(WFEngine.COMPLETED, row.get("state"));
	}

	@Test
	public void getCasesFiltersByProcessAndState() throws Exception {
		newCase(2);
		Element answer = workflow("getCasesAsString", "<CaseFilters><process>CustomerOnboarding</process><state>Running</state></CaseFilters>");
		int expected = 0;
		for (Map<String, Object> row : EngineStore.get().find("cases", "processId", 2)) {
			expected += WFEngine.RUNNING.equals(row.get("state")) ? 1 : 0;
		}
		assertEquals(expected, answer.getElementsByTagName("process").getLength());
		assertEquals(expected, countText(answer, "processName", "CustomerOnboarding"));
	}

	private static int countText(Element root, String name, String value) {
		int n = 0;
		for (int i = 0; i < root.getElementsByTagName(name).getLength(); i++) {
			n += value.equals(root.getElementsByTagName(name).item(i).getTextContent()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void getActivitiesListsTheOpenWorkItemsOfAUser() throws Exception {
		Element answer = workflow("getActivitiesAsString", "<ActivityFilters><userName>boss</userName></ActivityFilters>");
		int expected = 0;
		for (Map<String, Object> wi : EngineStore.get().find("workitems", "assignee", 2)) {
			expected += WFEngine.isOpen(wi) ? 1 : 0;
		}
		assertEquals(expected, answer.getElementsByTagName("workItem").getLength());
		assertEquals(expected, countText(answer, "assignee", "boss"));
	}

	@Test
	public void abortCasesClosesTheCaseAndItsWorkItemsOnlyOnce() throws Exception {
		Map<String, Object> row = newCase(1);
		Map<String, Object> wi = open(row).get(0);
		Element answer = workflow("abortCasesAsString", "<Cases><idCase>" + row.get("id") + "</idCase><abortReason>Duplicated</abortReason></Cases>");
		assertEquals(WFEngine.ABORTED, text(answer, "state"));
		assertEquals(WFEngine.ABORTED, row.get("state"));
		assertEquals("Duplicated", row.get("abortReason"));
		assertEquals("Aborted", wi.get("state"));
		Element again = workflow("abortCasesAsString", "<Cases><idCase>" + row.get("id") + "</idCase></Cases>");
		assertEquals("AbortCase", text(again, "ErrorCode"));
	}

	@Test
	public void suspendAndResumeCasesChangeOnlyCasesInTheRightState() throws Exception {
		Map<String, Object> row = newCase(1);
		String cases = "<Cases><idCase>" + row.get("id") + "</idCase></Cases>";
		assertEquals(WFEngine.SUSPENDED, text(workflow("suspendCasesAsString", cases), "state"));
		assertEquals(WFEngine.SUSPENDED, row.get("state"));
		assertEquals("The case is not Running", text(workflow("suspendCasesAsString", cases), "ErrorMessage"));
		assertEquals(WFEngine.RUNNING, text(workflow("resumeCasesAsString", cases), "state"));
		assertEquals(WFEngine.RUNNING, row.get("state"));
		assertEquals("The case is not Suspended", text(workflow("resumeCasesAsString", cases), "ErrorMessage"));
	}

	@Test
	public void aSuspendedCaseRefusesItsActivitiesUntilResumed() throws Exception {
		Map<String, Object> row = newCase(1);
		String cases = "<Cases><idCase>" + row.get("id") + "</idCase></Cases>";
		String activity = "<Activity><idCase>" + row.get("id") + "</idCase>" + USER + "</Activity>";
		workflow("suspendCasesAsString", cases);
		assertEquals("The case " + row.get("id") + " is Suspended", text(workflow("performActivityAsString", activity), "ErrorMessage"));
		String save = "<Activity><idCase>" + row.get("id") + "</idCase>" + USER + "<Entities><Request><description>Desks</description></Request></Entities></Activity>";
		assertEquals("The case " + row.get("id") + " is Suspended", text(workflow("saveActivitiesAsString", "<Activities>" + save + "</Activities>"), "ErrorMessage"));
		assertNull(text(call("EntityManagerSOA", "http://SOA.PriroVan/", "getCaseDataUsingXPaths", "<CaseInfo><idCase>" + row.get("id")
				+ "</idCase><XPaths><XPath>Request.description</XPath></XPaths></CaseInfo>"), "Value"));
		assertEquals(WFEngine.SUSPENDED, row.get("state"));
		assertEquals("RegisterRequest", taskOf(open(row).get(0)));
		workflow("resumeCasesAsString", cases);
		workflow("performActivityAsString", activity);
		assertEquals("ApproveRequest", taskOf(open(row).get(0)));
	}

	@Test
	public void getWorkflowClassesListsTheProcessesOfACategory() throws Exception {
		Element answer = workflow("getWorkflowClassesAsString", "Purchasing");
		assertEquals(1, answer.getElementsByTagName("WorkflowClass").getLength());
		assertEquals("PurchaseRequest", text(answer, "name"));
		assertEquals(EngineStore.get().table("processes").size(), workflow("getWorkflowClassesAsString", "").getElementsByTagName("WorkflowClass").getLength());
	}
}
