package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.WorkitemInfo;
import java.util.ArrayList;

/**
 * The pending work items (and event work items) of the case for the user.
 */
public class TaskList extends ProcessControl {

	private ArrayList<WorkitemInfo> workItems = new ArrayList<WorkitemInfo>();
	private ArrayList<WorkitemInfo> workItemsEvents = new ArrayList<WorkitemInfo>();

	public ArrayList<WorkitemInfo> getWorkItems() {
		return workItems;
	}

	public void setWorkItems(ArrayList<WorkitemInfo> workItems) {
		this.workItems = workItems;
	}

	public ArrayList<WorkitemInfo> getWorkItemsEvents() {
		return workItemsEvents;
	}

	public void setWorkItemsEvents(ArrayList<WorkitemInfo> workItemsEvents) {
		this.workItemsEvents = workItemsEvents;
	}
}
