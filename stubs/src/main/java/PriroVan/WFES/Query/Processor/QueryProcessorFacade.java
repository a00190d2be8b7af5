/*
 * Stand-in for the workflow engine's query processor (PriroVan.WFES.Query.Processor.QueryProcessorFacade): runs the
 * case list query on the store. The case table holds the cases that pass the filters (process class, case state,
 * case id, radication number, due state of their open work items, and, unless I_USERS is ALL, only cases with a
 * work item of the logged in user); the task table holds their open work items, related to the cases.
 */
package PriroVan.WFES.Query.Processor;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CWorkItemQuery;
import PriroVan.WFES.Query.QueryConsts;
import PriroVan.bpm.baas.UserDirectory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import system.DBNull;
import system.DateTime;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;

public class QueryProcessorFacade {

	private static final String ALL = "ALL";

	/** The query of the given type with its filters. */
	public CBaseQuery configureQuery(QueryType queryType, I18NQueryProcessorRequest request, Map<String, Object> parameters) {
		return new CWorkItemQuery(parameters);
	}

	/** Runs the query; the whole result (the caller pages it), sorted by the "orden" column when given. */
	public DataSet executeQuery(QueryType queryType, I18NQueryProcessorRequest request, CBaseQuery query, int firstRow, int maxRows) {
		DataSet ds = new DataSet("Query");
		DataTable cases = ds.get_Tables().Add(QueryConsts.CaseTable);
		column(cases, "IDCASE", Integer.class, 0, "I_idCase");
		column(cases, "RADNUMBER", String.class, 1, "I_RadNumber");
		column(cases, "WFCLSDISPLAYNAME", String.class, 2, "I_idWFClass");
		column(cases, "CASCREATIONDATE", DateTime.class, 3, "I_CreationDate");
		column(cases, "CASSOLUTIONDATE", DateTime.class, QueryConsts.FakeOutputOrder, "I_SolutionDate");
		column(cases, "IDCASESTATE", Integer.class, 0, null);
		column(cases, "IDWFCLASS", Integer.class, 0, null);
		DataTable tasks = ds.get_Tables().Add(QueryConsts.TaskTable);
		column(tasks, "IDCASE", Integer.class, 0, null);
		column(tasks, "idWorkitem", Integer.class, 0, null);
		column(tasks, "idTask", Integer.class, 0, null);
		column(tasks, "CurrentTask", String.class, 4, "I_idTask");
		column(tasks, "TaskState", DateTime.class, 0, null);
		column(tasks, "wiEstimatedSolutionDate", DateTime.class, 5, "I_ExpiryDate");
		ds.get_Relations().Add(QueryConsts.CaseTaskRelation, cases.get_Columns().get_Item("IDCASE"), tasks.get_Columns().get_Item("IDCASE"));

		for (Map<String, Object> caseRow : sorted(query)) {
			List<Map<String, Object>> items = WFEngine.workItemsOf(WFEngine.toInt(caseRow.get("id")), true);
			if (!passes(query, caseRow, items)) {
				continue;
			}
			Map<String, Object> process = WFEngine.process(WFEngine.toInt(caseRow.get("processId")));
			DataRow row = cases.NewRow();
			row.set_Item("IDCASE", WFEngine.toInt(caseRow.get("id")));
			row.set_Item("RADNUMBER", caseRow.get("radNumber"));
			row.set_Item("WFCLSDISPLAYNAME", process.get("displayName"));
			row.set_Item("CASCREATIONDATE", date(caseRow.get("createdDate")));
			row.set_Item("CASSOLUTIONDATE", date(caseRow.get("solutionDate")));
			row.set_Item("IDCASESTATE", WFEngine.stateNumber(caseRow.get("state")));
			row.set_Item("IDWFCLASS", WFEngine.toInt(process.get("id")));
			cases.get_Rows().Add(row);
			for (Map<String, Object> wi : items) {
				DataRow taskRow = tasks.NewRow();
				taskRow.set_Item("IDCASE", WFEngine.toInt(caseRow.get("id")));
				taskRow.set_Item("idWorkitem", WFEngine.toInt(wi.get("id")));
				taskRow.set_Item("idTask", WFEngine.toInt(wi.get("taskId")));
				taskRow.set_Item("CurrentTask", WFEngine.task(WFEngine.toInt(wi.get("taskId"))).get("displayName"));
				taskRow.set_Item("TaskState", date(wi.get("dueDate")));
				taskRow.set_Item("wiEstimatedSolutionDate", date(wi.get("dueDate")));
				tasks.get_Rows().Add(taskRow);
			}
		}
		return ds;
	}

	private void column(DataTable table, String name, Class<?> type, int order, String path) {
		DataColumn column = table.get_Columns().Add(name, type);
		if (order > 0) {
			column.get_ExtendedProperties().set_Item(QueryConsts.OutputOrderProperty, Short.valueOf((short) order));
			column.get_ExtendedProperties().set_Item(QueryConsts.AttributePathProperty, path);
			column.get_ExtendedProperties().set_Item(QueryConsts.AttributeDataTypeProperty, type.getSimpleName());
		}
	}

	private boolean passes(CBaseQuery query, Map<String, Object> caseRow, List<Map<String, Object>> items) {
		Object wfClass = query.getParameter("I_idWFClass");
		Object state = query.getParameter("I_processState");
		Object idCase = query.getParameter("I_idCase");
		Object radNumber = query.getParameter("I_RadNumber");
		Object taskState = query.getParameter("I_TaskState");
		Map<String, Object> user = UserDirectory.current();
		if ((wfClass != null && WFEngine.toInt(wfClass) != WFEngine.toInt(caseRow.get("processId")))
				|| (state != null && !ALL.equals(state) && !String.valueOf(state).equals(caseRow.get("state")))
				|| (idCase != null && WFEngine.toInt(idCase) != WFEngine.toInt(caseRow.get("id")))
				|| (radNumber != null && !String.valueOf(radNumber).equals(caseRow.get("radNumber")))) {
			return false;
		}
		boolean mine = user == null || ALL.equals(query.getParameter("I_USERS"));
		boolean inState = taskState == null || ALL.equals(taskState) || "".equals(taskState);
		for (Map<String, Object> wi : items) {
			mine = mine || WFEngine.toInt(wi.get("assignee")) == WFEngine.toInt(user.get("id"));
			inState = inState || CWorkItemQuery.GetTaskState(new DateTime(WFEngine.toDate(wi.get("dueDate"))), DateTime.MinValue).toString().equals(taskState);
		}
		return mine && inState;
	}

	/** The cases, newest first, or by the "orden" sort field (I_SORT_RADNUMBER, ...). */
	private List<Map<String, Object>> sorted(CBaseQuery query) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(EngineStore.get().table("cases"));
		String order = query.getParameter("orden") != null ? query.getParameter("orden").toString().toUpperCase() : "";
		final String column = order.endsWith("RADNUMBER") ? "radNumber" : order.endsWith("SOLUTIONDATE") ? "solutionDate"
				: order.endsWith("CREATIONDATE") ? "createdDate" : order.endsWith("IDWFCLASS") ? "processId" : "id";
		final boolean descending = column.equals("id") || query.getParameters().containsKey("desc") || query.getParameters().containsKey("DESC");
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				Object x = a.get(column);
				Object y = b.get(column);
				int c = x instanceof Number && y instanceof Number ? Long.compare(((Number) x).longValue(), ((Number) y).longValue())
						: String.valueOf(x).compareTo(String.valueOf(y));
				return descending ? -c : c;
			}
		});
		return rows;
	}

	private Object date(Object value) {
		Date date = WFEngine.toDate(value);
		return date == null ? (Object) DBNull.Value : new DateTime(date);
	}
}
