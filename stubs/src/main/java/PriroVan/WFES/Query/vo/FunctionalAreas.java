/* Stand-in for the workflow engine's query value object of the process functional areas (diagram lanes down) (PriroVan.WFES.Query.vo.FunctionalAreas), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.List;

public class FunctionalAreas {

	/** One of the process functional areas (diagram lanes down). */
	public static class FunctionalArea {
		public int id;
		public String name;
		public String displayName;
		public String description;
		public int yPos;
	}

	public List<FunctionalArea> functionalAreas = new ArrayList<FunctionalArea>();
}
