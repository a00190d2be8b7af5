/* Stand-in for the workflow engine's persistent work item (WORKITEM row), read from the store table "workitems". */
package PriroVan.WFES.DA.entities;

import PriroVan.WFES.WFEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Workitem {

	private final Map<String, Object> row;

	public Workitem(Map<String, Object> row) {
		this.row = row;
	}

	public Integer getIdWorkItem() {
		return WFEngine.toInteger(row.get("id"));
	}

	public Task getIdTask() {
		return Task.find(WFEngine.toInt(row.get("taskId")));
	}

	public Date getWiEstimatedSolutionDate() {
		return WFEngine.toDate(row.get("dueDate"));
	}

	/** The user the work item is assigned to (a work item has one assignee here). */
	public List<Currentassignee> getCurrentAssignees() {
		List<Currentassignee> assignees = new ArrayList<Currentassignee>();
		if (row.get("assignee") != null) {
			assignees.add(new Currentassignee(this, WFEngine.toInt(row.get("assignee")), WFEngine.isOpen(row) ? 0 : 1));
		}
		return assignees;
	}
}
