/* Stand-in for the workflow engine's query value object of the process tasks (PriroVan.WFES.Query.vo.Tasks), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.List;

public class Tasks {

	/** One of the process tasks. */
	public static class Task {
		public int id;
		public String name;
		public String displayName;
		public String description;
		public String helpText;
		public int duration;
		public boolean allowReassign;
		public int workflowId;
		public int formId;
		public int phaseId;
		public int type;
		public int functionalAreaId;
		public int subWorkflowClassId;
		public int subProcessType;
		public boolean sendNotification;
		public double cost;
		public int priority;
		public int waitDelay;
		public int xPos;
		public int yPos;
		public int width;
		public int height;
		public boolean isTransactional;
		public int subWorkflowId;
		public String subProcessName;
		public boolean isThrow;
	}

	public List<Task> tasks = new ArrayList<Task>();
}
