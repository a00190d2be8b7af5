/*
 * Stand-in for the engine UI's inbox start page logic (PriroVan.ServerFacade.Implementation.UI.WFBiz.CInicio):
 * the user's pending work counted by due state and by process, read from the store.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.BL.User.CUser;
import PriroVan.Defs.ETaskType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.CApplicationFacade;
import PriroVan.WFES.WFEngine;
import PriroVan.WFES.Query.CWorkItemQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;

import system.DateTime;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Xml.XmlDocument;

public class CInicio {

	/** The due states counted, each with the resource naming its inbox folder. */
	private static final String[][] FOLDERS = { { "ExtendedExpired", "Black" }, { "Expired", "Red" }, { "ExpiresToday", "Yellow" }, { "OnTime", "Green" } };

	/**
	 * The user's open work items counted by due state:
	 * &lt;Inbox&gt;&lt;Cases&gt;&lt;Folder FonderName="(folder name)" count="n"/&gt;...&lt;/Cases&gt;&lt;/Inbox&gt;.
	 * Events and waits count only when includeEvents.
	 */
	public XmlDocument GetItemCount(CUser user, boolean includeEvents, Locale locale) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (String[] folder : FOLDERS) {
			counts.put(folder[0], 0);
		}
		for (Map<String, Object> wi : userWorkItems(user.get_idUser(), includeEvents)) {
			String state = state(wi);
			counts.put(state, counts.get(state) + 1);
		}
		StringBuilder xml = new StringBuilder("<Inbox><Cases>");
		for (String[] folder : FOLDERS) {
			xml.append("<Folder FonderName=\"").append(StringEscapeUtils.escapeXml(CResourceManager.get_RM().GetString(folder[1])))
					.append("\" count=\"").append(counts.get(folder[0])).append("\"/>");
		}
		XmlDocument document = new XmlDocument();
		document.LoadXml(xml.append("</Cases></Inbox>").toString());
		return document;
	}

	/** The open cases of the given processes (ids separated by commas) that have work of the user. */
	public DataTable getCaseByWorkFlows(int idUser, String wfClasses) {
		List<String> ids = Arrays.asList(wfClasses.split("\\s*,\\s*"));
		DataTable table = new DataTable("Cases");
		table.get_Columns().Add("IDCASE", Integer.class);
		List<Integer> added = new ArrayList<Integer>();
		for (Map<String, Object> wi : userWorkItems(idUser, true)) {
			Map<String, Object> caseRow = WFEngine.caseRow(WFEngine.toInt(wi.get("caseId")));
			int idCase = WFEngine.toInt(caseRow.get("id"));
			if (ids.contains(String.valueOf(WFEngine.toInt(caseRow.get("processId")))) && !added.contains(idCase)) {
				DataRow row = table.NewRow();
				row.set_Item("IDCASE", idCase);
				table.get_Rows().Add(row);
				added.add(idCase);
			}
		}
		return table;
	}

	/**
	 * The processes the user has open work of, one row each with the count of work items (of the due state
	 * asked, all for an empty one): idWorkflow, idWFClass, guidWFClass, wfClsDisplayName, path, count,
	 * category, icon. The custom folder and extra filters are not kept by this engine.
	 */
	public DataSet getProcessData(CUser user, String taskState, Boolean onlyFavorites, Integer idCustomFolder, LinkedList<Object> filters) {
		Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
		for (Map<String, Object> wi : userWorkItems(user.get_idUser(), true)) {
			if (taskState == null || taskState.isEmpty() || taskState.equals(state(wi))) {
				Integer process = WFEngine.toInt(WFEngine.caseRow(WFEngine.toInt(wi.get("caseId"))).get("processId"));
				counts.put(process, counts.containsKey(process) ? counts.get(process) + 1 : 1);
			}
		}
		DataSet ds = new DataSet("Processes");
		DataTable table = ds.get_Tables().Add("Processes");
		table.get_Columns().Add("idWorkflow", Integer.class);
		table.get_Columns().Add("idWFClass", Integer.class);
		table.get_Columns().Add("guidWFClass", String.class);
		table.get_Columns().Add("wfClsDisplayName", String.class);
		table.get_Columns().Add("path", String.class);
		table.get_Columns().Add("count", Integer.class);
		table.get_Columns().Add("category", String.class);
		table.get_Columns().Add("icon", String.class);
		CApplicationFacade applications = new CApplicationFacade();
		for (Map.Entry<Integer, Integer> count : counts.entrySet()) {
			Map<String, Object> process = WFEngine.process(count.getKey());
			DataRow row = table.NewRow();
			row.set_Item("idWorkflow", count.getKey());
			row.set_Item("idWFClass", count.getKey());
			row.set_Item("guidWFClass", process.get("guid"));
			row.set_Item("wfClsDisplayName", process.get("displayName"));
			row.set_Item("path", applications.getElementPath(count.getKey(), true));
			row.set_Item("count", count.getValue());
			row.set_Item("category", process.get("category"));
			row.set_Item("icon", process.get("icon"));
			table.get_Rows().Add(row);
		}
		return ds;
	}

	/** The open work items assigned to the user in running cases. */
	private List<Map<String, Object>> userWorkItems(int idUser, boolean includeEvents) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> wi : EngineStore.get().find("workitems", "assignee", idUser)) {
			int type = WFEngine.toInt(WFEngine.task(WFEngine.toInt(wi.get("taskId"))).get("type"));
			boolean event = type == ETaskType.Event.value__ || type == ETaskType.Wait.value__;
			if (WFEngine.isOpen(wi) && WFEngine.RUNNING.equals(WFEngine.caseRow(WFEngine.toInt(wi.get("caseId"))).get("state")) && (includeEvents || !event)) {
				items.add(wi);
			}
		}
		return items;
	}

	private String state(Map<String, Object> wi) {
		return CWorkItemQuery.GetTaskState(new DateTime(WFEngine.toDate(wi.get("dueDate"))), DateTime.MinValue).toString();
	}
}
