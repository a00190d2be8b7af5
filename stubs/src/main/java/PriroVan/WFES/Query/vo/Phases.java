/* Stand-in for the workflow engine's query value object of the process phases (diagram lanes across) (PriroVan.WFES.Query.vo.Phases), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.List;

public class Phases {

	/** One of the process phases (diagram lanes across). */
	public static class Phase {
		public int id;
		public String name;
		public String displayName;
		public String description;
		public String helpText;
		public int idPhaseType;
		public int idWorkflow;
		public int diagramXPos;
	}

	public List<Phase> phases = new ArrayList<Phase>();
}
