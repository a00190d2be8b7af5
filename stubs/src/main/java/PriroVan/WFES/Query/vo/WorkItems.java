/* Stand-in for the workflow engine's query value object of the work items of a case (PriroVan.WFES.Query.vo.WorkItems), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkItems {

	/** One of the work items of a case. */
	public static class WorkItem {
		public int id;
		public int caseId;
		public int taskId;
		public int stateId;
		public Date entryDate;
		public int duration;
		public Date estimatedSolutionDate;
		public int parentWorkItemId;
		public List<User> assignees = new ArrayList<User>();
	}

	public List<WorkItem> workItems = new ArrayList<WorkItem>();
}
