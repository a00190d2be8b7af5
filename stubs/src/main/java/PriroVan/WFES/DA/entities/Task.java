/* Stand-in for the workflow engine's persistent task (TASK row), read from the store table "tasks". */
package PriroVan.WFES.DA.entities;

import PriroVan.WFES.WFEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Task {

	private final Map<String, Object> row;

	public Task(Map<String, Object> row) {
		this.row = row;
	}

	/** The task of the given id, or null. */
	public static Task find(int id) {
		Map<String, Object> row = WFEngine.task(id);
		return row == null ? null : new Task(row);
	}

	public Integer getIdTask() {
		return WFEngine.toInteger(row.get("id"));
	}

	/** The task type number (the engine's ETaskType numbering). */
	public int getIdTaskType() {
		return WFEngine.toInt(row.get("type"));
	}

	public String getTskName() {
		return WFEngine.toStr(row.get("name"));
	}

	public String getTskDisplayName() {
		return WFEngine.toStr(row.get("displayName"));
	}

	public String getTskDescription() {
		return WFEngine.toStr(row.get("description"));
	}

	public String getTskHelpText() {
		return WFEngine.toStr(row.get("helpText"));
	}

	public String getTskURLHelp() {
		return WFEngine.toStr(row.get("helpUrl"));
	}

	public boolean isAllowReassign() {
		return Boolean.TRUE.equals(row.get("allowReassign"));
	}

	public Boolean getTskIsAsynchTask() {
		return Boolean.TRUE.equals(row.get("asynch"));
	}

	public Boolean getTskShowFeedBack() {
		return Boolean.TRUE.equals(row.get("showFeedback"));
	}

	/** The transitions that leave this task. */
	public List<Transition> getTransitions() {
		List<Transition> transitions = new ArrayList<Transition>();
		for (Map<String, Object> t : WFEngine.transitionsFrom(getIdTask())) {
			transitions.add(new Transition(t));
		}
		return transitions;
	}
}
