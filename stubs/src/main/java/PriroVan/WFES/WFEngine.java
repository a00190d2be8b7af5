/*
 * Stand-in for the workflow engine's runtime core: reads and moves processes, cases and work items
 * kept in the shared in-memory store (tables processes, tasks, transitions, cases, workitems, trail).
 * Creating a case adds its row and the work item of the process's first task; completing a work item
 * follows the task's transition to the next task, or closes the case when there is none.
 */
package PriroVan.WFES;

import PriroVan.StandIn.EngineStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WFEngine {

	/** Date format of the store's date columns. */
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

	public static final String RUNNING = "Running";
	public static final String COMPLETED = "Completed";
	public static final String ABORTED = "Aborted";
	public static final String SUSPENDED = "Suspended";

	private WFEngine() {
	}

	public static EngineStore store() {
		return EngineStore.get();
	}

	public static Map<String, Object> process(int id) {
		return store().findOne("processes", "id", id);
	}

	public static Map<String, Object> task(int id) {
		return store().findOne("tasks", "id", id);
	}

	public static Map<String, Object> transition(int id) {
		return store().findOne("transitions", "id", id);
	}

	public static Map<String, Object> caseRow(int id) {
		return store().findOne("cases", "id", id);
	}

	public static Map<String, Object> workItem(int id) {
		return store().findOne("workitems", "id", id);
	}

	public static Map<String, Object> user(int id) {
		return store().findOne("users", "id", id);
	}

	public static List<Map<String, Object>> tasksOf(int processId) {
		return store().find("tasks", "processId", processId);
	}

	public static List<Map<String, Object>> transitionsOf(int processId) {
		return store().find("transitions", "processId", processId);
	}

	public static List<Map<String, Object>> transitionsFrom(int taskId) {
		return store().find("transitions", "fromTaskId", taskId);
	}

	/** The work items of a case; only the open ones when openOnly. */
	public static List<Map<String, Object>> workItemsOf(int caseId, boolean openOnly) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> wi : store().find("workitems", "caseId", caseId)) {
			if (!openOnly || isOpen(wi)) {
				items.add(wi);
			}
		}
		return items;
	}

	public static boolean isOpen(Map<String, Object> workItem) {
		return "Active".equals(workItem.get("state"));
	}

	public static boolean isClosedCase(Map<String, Object> caseRow) {
		return !RUNNING.equals(caseRow.get("state")) && !SUSPENDED.equals(caseRow.get("state"));
	}

	/** The process's first task: the one marked first, else the first one listed. */
	public static Map<String, Object> firstTask(int processId) {
		List<Map<String, Object>> tasks = tasksOf(processId);
		for (Map<String, Object> task : tasks) {
			if (Boolean.TRUE.equals(task.get("first"))) {
				return task;
			}
		}
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	/** Creates a case of the process, with the work item of its first task; returns the case row. */
	public static synchronized Map<String, Object> createCase(int processId, int creatorId, Integer parentCaseId, Integer parentTaskId) {
		if (process(processId) == null) {
			throw new IllegalArgumentException("The process " + processId + " does not exist");
		}
		Map<String, Object> row = new HashMap<String, Object>();
		long id = store().nextId("cases");
		row.put("id", id);
		row.put("processId", processId);
		row.put("radNumber", String.valueOf(id));
		row.put("state", RUNNING);
		row.put("creator", creatorId);
		row.put("createdDate", format(new Date()));
		if (parentCaseId != null) {
			row.put("parentCaseId", parentCaseId);
			row.put("parentTaskId", parentTaskId);
		}
		store().insert("cases", row);
		Map<String, Object> first = firstTask(processId);
		if (first != null) {
			newWorkItem(row, first, null);
		} else {
			closeCase(row, COMPLETED, null);
		}
		return row;
	}

	/** Adds the open work item of a task to a case, assigned to the task's assignee or the case creator. */
	public static Map<String, Object> newWorkItem(Map<String, Object> caseRow, Map<String, Object> task, Map<String, Object> from) {
		Map<String, Object> wi = new HashMap<String, Object>();
		Date now = new Date();
		wi.put("caseId", toInt(caseRow.get("id")));
		wi.put("taskId", toInt(task.get("id")));
		wi.put("state", "Active");
		wi.put("assignee", task.get("assignee") != null ? toInt(task.get("assignee")) : toInt(caseRow.get("creator")));
		wi.put("createdDate", format(now));
		Calendar due = Calendar.getInstance();
		due.setTime(now);
		due.add(Calendar.HOUR_OF_DAY, task.get("duration") != null ? toInt(task.get("duration")) : 24);
		wi.put("dueDate", format(due.getTime()));
		if (from != null) {
			wi.put("parentWorkItemId", toInt(from.get("id")));
		}
		return store().insert("workitems", wi);
	}

	/**
	 * Completes an open work item of a running case: the case moves along the chosen transition (else the task's default
	 * one, else its first) to a new work item of the next task; with no transition left, the case closes.
	 */
	public static synchronized void completeWorkItem(int workItemId, int userId, Integer transitionId) {
		Map<String, Object> wi = workItem(workItemId);
		if (wi == null || !isOpen(wi)) {
			throw new IllegalArgumentException("The work item " + workItemId + " is not open");
		}
		Map<String, Object> caseRow = caseRow(toInt(wi.get("caseId")));
		if (!RUNNING.equals(caseRow.get("state"))) {
			throw new IllegalArgumentException("The case " + caseRow.get("id") + " is " + caseRow.get("state"));
		}
		Map<String, Object> transition = null;
		for (Map<String, Object> t : transitionsFrom(toInt(wi.get("taskId")))) {
			if (transitionId != null ? transitionId == toInt(t.get("id"))
					: transition == null || (Boolean.TRUE.equals(t.get("defaultOption")) && !Boolean.TRUE.equals(transition.get("defaultOption")))) {
				transition = t;
			}
		}
		if (transitionId != null && transition == null) {
			throw new IllegalArgumentException("The transition " + transitionId + " does not leave the work item's task");
		}
		wi.put("state", "Completed");
		wi.put("completedDate", format(new Date()));
		wi.put("completedBy", userId);
		if (transition == null) {
			if (workItemsOf(toInt(caseRow.get("id")), true).isEmpty()) {
				closeCase(caseRow, COMPLETED, null);
			}
			return;
		}
		Map<String, Object> next = newWorkItem(caseRow, task(toInt(transition.get("toTaskId"))), wi);
		Map<String, Object> trail = new HashMap<String, Object>();
		trail.put("caseId", caseRow.get("id"));
		trail.put("transitionId", transition.get("id"));
		trail.put("userId", userId);
		trail.put("date", format(new Date()));
		trail.put("taskFromId", wi.get("taskId"));
		trail.put("taskToId", transition.get("toTaskId"));
		trail.put("workItemFromId", wi.get("id"));
		trail.put("workItemToId", next.get("id"));
		store().insert("trail", trail);
	}

	/** Closes a case in the given state; its open work items close with it. */
	public static void closeCase(Map<String, Object> caseRow, String state, String reason) {
		caseRow.put("state", state);
		caseRow.put("solutionDate", format(new Date()));
		if (reason != null) {
			caseRow.put("abortReason", reason);
		}
		for (Map<String, Object> wi : workItemsOf(toInt(caseRow.get("id")), true)) {
			wi.put("state", ABORTED.equals(state) ? "Aborted" : "Completed");
		}
	}

	/** The number of a case state (the engine's EProcessState numbering). */
	public static int stateNumber(Object state) {
		if (RUNNING.equals(state)) {
			return 2;
		} else if (COMPLETED.equals(state)) {
			return 3;
		} else if (ABORTED.equals(state)) {
			return 4;
		} else if (SUSPENDED.equals(state)) {
			return 5;
		}
		return 1;
	}

	public static int toInt(Object value) {
		if (value == null) {
			return 0;
		}
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
	}

	public static Integer toInteger(Object value) {
		return value == null ? null : Integer.valueOf(toInt(value));
	}

	public static String toStr(Object value) {
		return value == null ? null : value.toString();
	}

	public static Date toDate(Object value) {
		if (value == null || value instanceof Date) {
			return (Date) value;
		}
		try {
			return new SimpleDateFormat(DATE_FORMAT).parse(value.toString());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Bad date " + value, e);
		}
	}

	public static String format(Date date) {
		return date == null ? null : new SimpleDateFormat(DATE_FORMAT).format(date);
	}
}
