/*
 * Stand-in for the workflow engine's EJB behind the WorkflowEngineSOA web service (PriroVan.SOA.WorkflowEngineSOAFacade).
 * Each method takes the request XML the service receives and returns the response XML; the work is done on the
 * store (tables processes, tasks, cases, workitems). Requests name things by element, case insensitive:
 * a case by idCase (or radNumber), a process by process (name) or idWfClass, a user by domain and userName,
 * a work item by idWorkItem, or by taskName within the case. A request that cannot be served answers an
 * ErrorInfo element (ErrorCode, ErrorMessage) in place of its result.
 */
package PriroVan.SOA;

import PriroVan.Defs.ETaskType;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.baas.UserDirectory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

public class WorkflowEngineSOAFacade {

	private static Logger log = LoggerFactory.getLogger(WorkflowEngineSOAFacade.class);

	/** Echoes the message: the engine is reachable. */
	public String ping(String sMessage) {
		return sMessage;
	}

	/** Creates one case per Case element (process, domain, userName); answers the cases created. */
	public String createCasesAsStringTransactional(String casesInfo) {
		SOAXml xml = new SOAXml().open("Processes");
		for (Element request : SOAXml.all(SOAXml.parse(casesInfo), "Case")) {
			try {
				Map<String, Object> process = process(request);
				Map<String, Object> user = user(request);
				Map<String, Object> created = WFEngine.createCase(WFEngine.toInt(process.get("id")), WFEngine.toInt(user.get("id")), null, null);
				log.info("SOA created case %s", created.get("id"));
				writeCase(xml, created, true);
			} catch (IllegalArgumentException e) {
				xml.open("process").error("CreateCase", e.getMessage()).close("process");
			}
		}
		return xml.close("Processes").toString();
	}

	/** Completes a work item of a case (optionally along transitionId); answers the case as it then is. */
	public String performActivityAsString(String activityInfo) {
		Element request = SOAXml.parse(activityInfo);
		SOAXml xml = new SOAXml();
		try {
			Map<String, Object> caseRow = caseRow(request);
			Map<String, Object> wi = workItem(request, caseRow, false);
			WFEngine.completeWorkItem(WFEngine.toInt(wi.get("id")), WFEngine.toInt(user(request).get("id")), SOAXml.number(request, "transitionId"));
			writeCase(xml, caseRow, true);
		} catch (IllegalArgumentException e) {
			xml.open("process").error("PerformActivity", e.getMessage()).close("process");
		}
		return xml.toString();
	}

	/** Sets (completes) the open event of a case named by eventName or taskName; answers the case. */
	public String setEventAsStringTransactional(String eventInfo) {
		Element request = SOAXml.parse(eventInfo);
		SOAXml xml = new SOAXml();
		try {
			Map<String, Object> caseRow = caseRow(request);
			Map<String, Object> wi = workItem(request, caseRow, true);
			WFEngine.completeWorkItem(WFEngine.toInt(wi.get("id")), WFEngine.toInt(user(request).get("id")), null);
			writeCase(xml, caseRow, true);
		} catch (IllegalArgumentException e) {
			xml.open("process").error("SetEvent", e.getMessage()).close("process");
		}
		return xml.toString();
	}

	/** The cases matching the filters: process, state, userName (creator). */
	public String getCasesAsString(String caseFilters) {
		Element request = SOAXml.parse(caseFilters);
		String processName = SOAXml.text(request, "process", "processName");
		String state = SOAXml.text(request, "state", "caseState");
		String userName = SOAXml.text(request, "userName");
		SOAXml xml = new SOAXml().open("Cases");
		for (Map<String, Object> row : EngineStore.get().table("cases")) {
			Map<String, Object> process = WFEngine.process(WFEngine.toInt(row.get("processId")));
			Map<String, Object> creator = WFEngine.user(WFEngine.toInt(row.get("creator")));
			if ((processName == null || processName.equalsIgnoreCase(String.valueOf(process.get("name"))))
					&& (state == null || state.equalsIgnoreCase(String.valueOf(row.get("state"))))
					&& (userName == null || (creator != null && userName.equalsIgnoreCase(String.valueOf(creator.get("userName")))))) {
				writeCase(xml, row, true);
			}
		}
		return xml.close("Cases").toString();
	}

	/** Saves the business data sent with a work item (its Entities element) on the running case, without completing it. */
	@SuppressWarnings("unchecked")
	public String saveActivityAsString(String activityInfo) {
		Element request = SOAXml.parse(activityInfo);
		SOAXml xml = new SOAXml();
		try {
			Map<String, Object> caseRow = caseRow(request);
			if (!WFEngine.RUNNING.equals(caseRow.get("state"))) {
				throw new IllegalArgumentException("The case " + caseRow.get("id") + " is " + caseRow.get("state"));
			}
			workItem(request, caseRow, false);
			String entities = SOAXml.inner(request, "Entities");
			if (entities != null) {
				Map<String, Object> data = caseRow.get("data") instanceof Map ? (Map<String, Object>) caseRow.get("data") : new HashMap<String, Object>();
				merge(data, SOAXml.all(request, "Entities").get(0), false);
				caseRow.put("entitiesXml", entities);
				caseRow.put("data", data);
				merge(data, SOAXml.all(request, "Entities").get(0), true);
			}
			xml.open("process").element("processId", caseRow.get("id")).element("saved", "true").close("process");
		} catch (IllegalArgumentException e) {
			xml.open("process").error("SaveActivity", e.getMessage()).close("process");
		}
		return xml.toString();
	}

	/** Saves each Activity element of the request. */
	public String saveActivitiesAsString(String activitiesInfo) {
		StringBuilder xml = new StringBuilder("<Activities>");
		for (Element activity : SOAXml.all(SOAXml.parse(activitiesInfo), "Activity")) {
			xml.append(saveActivityAsString(outer(activity)));
		}
		return xml.append("</Activities>").toString();
	}

	/** The open work items matching the filters: idCase, process, userName (assignee). */
	public String getActivitiesAsString(String activityFilters) {
		Element request = SOAXml.parse(activityFilters);
		Integer idCase = SOAXml.number(request, "idCase");
		String processName = SOAXml.text(request, "process", "processName");
		String userName = SOAXml.text(request, "userName");
		SOAXml xml = new SOAXml().open("WorkItems");
		for (Map<String, Object> wi : EngineStore.get().table("workitems")) {
			Map<String, Object> caseRow = WFEngine.caseRow(WFEngine.toInt(wi.get("caseId")));
			Map<String, Object> process = WFEngine.process(WFEngine.toInt(caseRow.get("processId")));
			Map<String, Object> assignee = WFEngine.user(WFEngine.toInt(wi.get("assignee")));
			if (WFEngine.isOpen(wi) && (idCase == null || idCase == WFEngine.toInt(caseRow.get("id")))
					&& (processName == null || processName.equalsIgnoreCase(String.valueOf(process.get("name"))))
					&& (userName == null || (assignee != null && userName.equalsIgnoreCase(String.valueOf(assignee.get("userName")))))) {
				writeWorkItem(xml, wi);
			}
		}
		return xml.close("WorkItems").toString();
	}

	/** Suspends the running cases named (idCase elements). */
	public String suspendCasesAsString(String cases) {
		return changeState(cases, WFEngine.RUNNING, WFEngine.SUSPENDED);
	}

	/** Resumes the suspended cases named (idCase elements). */
	public String resumeCasesAsString(String cases) {
		return changeState(cases, WFEngine.SUSPENDED, WFEngine.RUNNING);
	}

	/** The closed work items of a case. */
	public String getClosedActivitiesAsString(String caseInfo) {
		SOAXml xml = new SOAXml().open("WorkItems");
		try {
			for (Map<String, Object> wi : WFEngine.workItemsOf(WFEngine.toInt(caseRow(SOAXml.parse(caseInfo)).get("id")), false)) {
				if (!WFEngine.isOpen(wi)) {
					writeWorkItem(xml, wi);
				}
			}
		} catch (IllegalArgumentException e) {
			xml.error("GetClosedActivities", e.getMessage());
		}
		return xml.close("WorkItems").toString();
	}

	/** The open events (work items of event and wait tasks) of a case. */
	public String getEventsAsString(String actFilters) {
		SOAXml xml = new SOAXml().open("Events");
		try {
			for (Map<String, Object> wi : WFEngine.workItemsOf(WFEngine.toInt(caseRow(SOAXml.parse(actFilters)).get("id")), true)) {
				if (isEvent(WFEngine.task(WFEngine.toInt(wi.get("taskId"))))) {
					writeWorkItem(xml, wi);
				}
			}
		} catch (IllegalArgumentException e) {
			xml.error("GetEvents", e.getMessage());
		}
		return xml.close("Events").toString();
	}

	/** The processes of a category (all of them for an empty category). */
	public String getWorkflowClassesAsString(String category) {
		SOAXml xml = new SOAXml().open("WorkflowClasses");
		for (Map<String, Object> row : EngineStore.get().table("processes")) {
			if (category == null || category.trim().isEmpty() || category.trim().equalsIgnoreCase(String.valueOf(row.get("category")))) {
				xml.open("WorkflowClass").element("idWfClass", row.get("id")).element("name", row.get("name"))
						.element("displayName", row.get("displayName")).element("category", row.get("category"))
						.element("version", row.get("version")).close("WorkflowClass");
			}
		}
		return xml.close("WorkflowClasses").toString();
	}

	/** The categories of the processes of an application (of all of them for an empty name). */
	public String getCategoriesAsString(String appName) {
		Set<String> categories = new LinkedHashSet<String>();
		for (Map<String, Object> row : EngineStore.get().table("processes")) {
			Map<String, Object> app = EngineStore.get().findOne("applications", "id", row.get("applicationId"));
			if (row.get("category") != null && (appName == null || appName.trim().isEmpty()
					|| (app != null && appName.trim().equalsIgnoreCase(String.valueOf(app.get("name")))))) {
				categories.add(row.get("category").toString());
			}
		}
		SOAXml xml = new SOAXml().open("Categories");
		for (String category : categories) {
			xml.open("Category").element("name", category).close("Category");
		}
		return xml.close("Categories").toString();
	}

	/** Aborts the open cases named (idCase elements) with the abortReason given. */
	public String abortCasesAsString(String info) {
		Element request = SOAXml.parse(info);
		String reason = SOAXml.text(request, "abortReason", "reason");
		SOAXml xml = new SOAXml().open("Cases");
		for (Element idCase : SOAXml.all(request, "idCase")) {
			Map<String, Object> row = WFEngine.caseRow(Integer.parseInt(idCase.getTextContent().trim()));
			xml.open("Case").element("idCase", idCase.getTextContent().trim());
			if (row == null || WFEngine.isClosedCase(row)) {
				xml.error("AbortCase", "The case is not open");
			} else {
				WFEngine.closeCase(row, WFEngine.ABORTED, reason);
				xml.element("state", row.get("state"));
			}
			xml.close("Case");
		}
		return xml.close("Cases").toString();
	}

	/** Who each work item of a case was assigned to, and when. */
	public String getAssignationLogAsString(String xmlInfo) {
		SOAXml xml = new SOAXml().open("AssignationLog");
		try {
			for (Map<String, Object> wi : WFEngine.workItemsOf(WFEngine.toInt(caseRow(SOAXml.parse(xmlInfo)).get("id")), false)) {
				Map<String, Object> user = WFEngine.user(WFEngine.toInt(wi.get("assignee")));
				xml.open("Assignation").element("idWorkItem", wi.get("id")).element("taskName", WFEngine.task(WFEngine.toInt(wi.get("taskId"))).get("name"))
						.element("userName", user != null ? user.get("userName") : null).element("assignationDate", wi.get("createdDate"))
						.close("Assignation");
			}
		} catch (IllegalArgumentException e) {
			xml.error("GetAssignationLog", e.getMessage());
		}
		return xml.close("AssignationLog").toString();
	}

	/** Grants the users named (userName elements) access to a case. */
	public String grantCaseAccessAsString(String xmlInfo) {
		return caseAccess(xmlInfo, true);
	}

	/** Revokes the access of the users named (userName elements) to a case. */
	public String revokeCaseAccessAsString(String info) {
		return caseAccess(info, false);
	}

	/**
	 * Adds or removes users in the case's access list (store table "caseaccess": id, name, roles, users); a case
	 * without one gets its own on the first grant.
	 */
	@SuppressWarnings("unchecked")
	private String caseAccess(String info, boolean grant) {
		Element request = SOAXml.parse(info);
		SOAXml xml = new SOAXml().open("CaseAccess");
		try {
			Map<String, Object> caseRow = caseRow(request);
			Map<String, Object> access = caseRow.get("caseAccessId") != null ? EngineStore.get().findOne("caseaccess", "id", caseRow.get("caseAccessId")) : null;
			if (access == null && grant) {
				access = new HashMap<String, Object>();
				access.put("name", "Case " + caseRow.get("radNumber"));
				access.put("roles", new ArrayList<Object>());
				access.put("users", new ArrayList<Object>());
				EngineStore.get().insert("caseaccess", access);
				caseRow.put("caseAccessId", access.get("id"));
			}
			String domain = SOAXml.text(request, "domain");
			for (Element userName : SOAXml.all(request, "userName")) {
				Map<String, Object> user = UserDirectory.findUser(domain, userName.getTextContent().trim());
				if (user == null) {
					xml.error("CaseAccess", "Unknown user " + userName.getTextContent().trim());
					continue;
				}
				if (access != null) {
					List<Object> users = (List<Object>) access.get("users");
					Integer id = WFEngine.toInt(user.get("id"));
					for (int i = users.size() - 1; i >= 0; i--) {
						if (WFEngine.toInt(users.get(i)) == id) {
							users.remove(i);
						}
					}
					if (grant) {
						users.add(id);
					}
				}
				xml.open("User").element("userName", user.get("userName")).element("granted", grant).close("User");
			}
		} catch (IllegalArgumentException e) {
			xml.error("CaseAccess", e.getMessage());
		}
		return xml.close("CaseAccess").toString();
	}

	private String changeState(String cases, String from, String to) {
		SOAXml xml = new SOAXml().open("Cases");
		for (Element idCase : SOAXml.all(SOAXml.parse(cases), "idCase")) {
			Map<String, Object> row = WFEngine.caseRow(Integer.parseInt(idCase.getTextContent().trim()));
			xml.open("Case").element("idCase", idCase.getTextContent().trim());
			if (row == null || !from.equals(row.get("state"))) {
				xml.error("ChangeState", "The case is not " + from);
			} else {
				row.put("state", to);
				xml.element("state", to);
			}
			xml.close("Case");
		}
		return xml.close("Cases").toString();
	}

	private Map<String, Object> process(Element request) {
		Integer id = SOAXml.number(request, "idWfClass", "idProcess");
		Map<String, Object> process = id != null ? WFEngine.process(id) : EngineStore.get().findOne("processes", "name", SOAXml.text(request, "process", "processName"));
		if (process == null) {
			throw new IllegalArgumentException("Unknown process");
		}
		return process;
	}

	private Map<String, Object> user(Element request) {
		Map<String, Object> user = UserDirectory.findUser(SOAXml.text(request, "domain"), SOAXml.text(request, "userName"));
		if (user == null) {
			throw new IllegalArgumentException("Unknown user " + SOAXml.text(request, "userName"));
		}
		return user;
	}

	private Map<String, Object> caseRow(Element request) {
		Integer id = SOAXml.number(request, "idCase", "caseId");
		Map<String, Object> row = id != null ? WFEngine.caseRow(id) : EngineStore.get().findOne("cases", "radNumber", SOAXml.text(request, "radNumber"));
		if (row == null) {
			throw new IllegalArgumentException("Unknown case");
		}
		return row;
	}

	/** The open work item named by idWorkItem, or by taskName (eventName for events) in the case. */
	private Map<String, Object> workItem(Element request, Map<String, Object> caseRow, boolean event) {
		Integer id = SOAXml.number(request, "idWorkItem");
		String taskName = SOAXml.text(request, event ? "eventName" : "taskName", "taskName");
		for (Map<String, Object> wi : WFEngine.workItemsOf(WFEngine.toInt(caseRow.get("id")), true)) {
			Map<String, Object> task = WFEngine.task(WFEngine.toInt(wi.get("taskId")));
			if ((id != null ? id == WFEngine.toInt(wi.get("id")) : taskName == null || taskName.equalsIgnoreCase(String.valueOf(task.get("name"))))
					&& (!event || isEvent(task))) {
				return wi;
			}
		}
		throw new IllegalArgumentException("No open " + (event ? "event" : "activity") + " found in case " + caseRow.get("id"));
	}

	private boolean isEvent(Map<String, Object> task) {
		int type = WFEngine.toInt(task.get("type"));
		return type == ETaskType.Event.value__ || type == ETaskType.Wait.value__;
	}

	private void writeCase(SOAXml xml, Map<String, Object> row, boolean workItems) {
		Map<String, Object> process = WFEngine.process(WFEngine.toInt(row.get("processId")));
		Map<String, Object> creator = WFEngine.user(WFEngine.toInt(row.get("creator")));
		xml.open("process").element("processId", row.get("id")).element("processRadNumber", row.get("radNumber"))
				.element("processName", process.get("name")).element("state", row.get("state"))
				.element("creationDate", row.get("createdDate")).element("solutionDate", row.get("solutionDate"))
				.element("creator", creator != null ? creator.get("userName") : null);
		if (workItems) {
			xml.open("CurrentWorkItems");
			for (Map<String, Object> wi : WFEngine.workItemsOf(WFEngine.toInt(row.get("id")), true)) {
				writeWorkItem(xml, wi);
			}
			xml.close("CurrentWorkItems");
		}
		xml.close("process");
	}

	private void writeWorkItem(SOAXml xml, Map<String, Object> wi) {
		Map<String, Object> task = WFEngine.task(WFEngine.toInt(wi.get("taskId")));
		Map<String, Object> user = WFEngine.user(WFEngine.toInt(wi.get("assignee")));
		xml.open("workItem").element("workItemId", wi.get("id")).element("idCase", wi.get("caseId")).element("taskId", task.get("id"))
				.element("taskName", task.get("name")).element("taskDisplayName", task.get("displayName")).element("state", wi.get("state"))
				.element("assignee", user != null ? user.get("userName") : null).element("creationDate", wi.get("createdDate"))
				.element("estimatedSolutionDate", wi.get("dueDate")).close("workItem");
	}

	/**
	 * Writes the elements under parent into the case data: an element with children as a map, a leaf as its value.
	 * Without write it only converts every value, so a save with a bad value is refused before anything is written.
	 */
	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> data, Element parent, boolean write) {
		for (org.w3c.dom.Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element)) {
				continue;
			}
			Element element = (Element) node;
			String name = element.getNodeName();
			Object old = data.get(name);
			if (element.getElementsByTagName("*").getLength() > 0) {
				Map<String, Object> child = old instanceof Map ? (Map<String, Object>) old : new HashMap<String, Object>();
				if (write) {
					data.put(name, child);
				}
				merge(child, element, write);
			} else {
				String text = element.getTextContent().trim();
				Object value = old instanceof Number ? (Object) Double.valueOf(text) : old instanceof Boolean ? (Object) Boolean.valueOf(text) : text;
				if (write) {
					data.put(name, value);
				}
			}
		}
	}

	private static String outer(Element element) {
		try {
			javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(javax.xml.transform.OutputKeys.OMIT_XML_DECLARATION, "yes");
			java.io.StringWriter w = new java.io.StringWriter();
			t.transform(new javax.xml.transform.dom.DOMSource(element), new javax.xml.transform.stream.StreamResult(w));
			return w.toString();
		} catch (javax.xml.transform.TransformerException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
