/* Stand-in for the workflow engine's query value object of the process transitions (PriroVan.WFES.Query.vo.Transitions), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.List;

public class Transitions {

	/** One of the process transitions. */
	public static class Transition {
		public int id;
		public String name;
		public String displayName;
		public String description;
		public int taskFromId;
		public int taskToId;
		public int workflowId;
		public int xPos;
		public int yPos;
		public int transitionType;
		public List<Point> nodes = new ArrayList<Point>();
	}

	public List<Transition> transitions = new ArrayList<Transition>();
}
