package PriroVan.bpm.render.analysis.soa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.render.WebApp;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The WFEQuery web service (process and case information for the BAM diagrams), over HTTP.
 */
public class WFEQueryTest {

	@BeforeClass
	public static void start() throws Exception {
		WebApp.start();
	}

	/** Calls an operation with int arguments; answers the status and appends the returned XML text to out. */
	private static int call(String operation, StringBuilder out, int... args) throws Exception {
		StringBuilder envelope = new StringBuilder("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns2:")
				.append(operation).append(" xmlns:ns2=\"http://soa.analysis.render.bpm.PriroVan/\">");
		for (int i = 0; i < args.length; i++) {
			envelope.append("<arg").append(i).append('>').append(args[i]).append("</arg").append(i).append('>');
		}
		StringBuilder body = new StringBuilder();
		int status = WebApp.request("POST", "webservices/WFEQuery", envelope.append("</ns2:").append(operation).append("></S:Body></S:Envelope>").toString(), body);
		out.append(parse(body.toString()).getElementsByTagName(status == 200 ? "return" : "faultstring").item(0).getTextContent());
		return status;
	}

	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}

	private static NodeList answer(String operation, String element, int... args) throws Exception {
		StringBuilder out = new StringBuilder();
		assertEquals(out.toString(), 200, call(operation, out, args));
		return parse(out.toString()).getElementsByTagName(element);
	}

	@Test
	public void getTasksListsTheProcessTasks() throws Exception {
		NodeList tasks = answer("getTasks", "CXMLTask", 1);
		List<Map<String, Object>> expected = WFEngine.tasksOf(1);
		assertEquals(expected.size(), tasks.getLength());
		assertEquals(expected.get(1).get("name"), ((Element) tasks.item(1)).getAttribute("Name"));
		assertEquals(String.valueOf(expected.get(1).get("duration")), ((Element) tasks.item(1)).getAttribute("Duration"));
		assertEquals(String.valueOf(EngineStore.get().findOne("forms", "taskId", 2).get("id")), ((Element) tasks.item(1)).getAttribute("FormId"));
		assertEquals(String.valueOf(expected.get(1).get("phaseId")), ((Element) tasks.item(1)).getAttribute("PhaseId"));
		assertEquals(String.valueOf(expected.get(1).get("areaId")), ((Element) tasks.item(1)).getAttribute("FunctionalAreaId"));
	}

	@Test
	public void getPhasesAndFunctionalAreasListThoseOfEachProcess() throws Exception {
		for (int process = 1; process <= 2; process++) {
			NodeList phases = answer("getPhases", "CXMLPhase", process);
			List<Map<String, Object>> expected = EngineStore.get().find("processphases", "processId", process);
			assertEquals(2, phases.getLength());
			assertEquals(expected.get(1).get("name"), ((Element) phases.item(1)).getAttribute("Name"));
			Element area = (Element) answer("getFunctionalAreas", "CXMLFunctionalArea", process).item(0);
			assertEquals(EngineStore.get().find("functionalareas", "processId", process).get(0).get("name"), area.getAttribute("Name"));
		}
	}

	@Test
	public void getChildrenProcessesListsTheSubProcessCasesStartedAtATask() throws Exception {
		Map<String, Object> child = EngineStore.get().findOne("cases", "parentCaseId", 2);
		NodeList children = answer("getChildrenProcesses", "CXMLProcessInfo", 2, WFEngine.toInt(child.get("parentTaskId")));
		assertEquals(1, children.getLength());
		assertEquals(String.valueOf(child.get("id")), ((Element) children.item(0)).getAttribute("Id"));
		assertEquals("ApproveRequest", ((Element) children.item(0)).getAttribute("ParentTaskName"));
		assertEquals("Customer Onboarding", ((Element) children.item(0)).getAttribute("WfClassDisplayName"));
		StringBuilder inside = new StringBuilder();
		call("getCaseInfoInsideModule", inside, 2, WFEngine.toInt(child.get("parentTaskId")));
		assertEquals(String.valueOf(child.get("id")), parse(inside.toString()).getAttribute("Id"));
	}

	@Test
	public void workItemsAndTrailFollowTheCase() throws Exception {
		Map<String, Object> row = WFEngine.createCase(1, 1, null, null);
		int idCase = WFEngine.toInt(row.get("id"));
		try {
			caseWorkItemsAndTrail(idCase);
		} finally {
			EngineStore.get().delete("cases", "id", idCase);
			EngineStore.get().delete("workitems", "caseId", idCase);
			EngineStore.get().delete("trail", "caseId", idCase);
		}
	}

	private static void caseWorkItemsAndTrail(int idCase) throws Exception {
		WFEngine.completeWorkItem(WFEngine.toInt(WFEngine.workItemsOf(idCase, true).get(0).get("id")), 1, null);
		NodeList items = answer("getWorkItems", "CXMLWorkItem", idCase);
		assertEquals(2, items.getLength());
		assertEquals("2", ((Element) items.item(0)).getAttribute("StateId"));
		assertEquals("1", ((Element) items.item(1)).getAttribute("StateId"));
		NodeList trail = answer("getTrailInfo", "CXMLTrailEntry", idCase);
		assertEquals(EngineStore.get().find("trail", "caseId", idCase).size(), trail.getLength());
		assertEquals("admin", ((Element) trail.item(0)).getAttribute("UserName"));
		assertEquals("2", ((Element) trail.item(0)).getAttribute("TaskToId"));
	}

	@Test
	public void getProcessInfoDescribesTheCaseOrFailsForAnUnknownOne() throws Exception {
		StringBuilder out = new StringBuilder();
		assertEquals(200, call("getProcessInfo", out, 4));
		Element info = parse(out.toString());
		assertEquals("Customer Onboarding", info.getAttribute("WfClassDisplayName"));
		assertEquals(String.valueOf(WFEngine.stateNumber(WFEngine.caseRow(4).get("state"))), info.getAttribute("IdCaseState"));
		StringBuilder fault = new StringBuilder();
		assertEquals(500, call("getProcessInfo", fault, 99999));
		assertTrue(fault.toString(), fault.toString().contains("The case 99999 does not exist"));
	}
}
