/* Stand-in for the workflow engine's query value object of the transitions a case went through (PriroVan.WFES.Query.vo.TrailEntries), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrailEntries {

	/** One of the transitions a case went through. */
	public static class TrailEntry {
		public int id;
		public int caseId;
		public int transitionId;
		public int userId;
		public Date entryDate;
		public int taskFromId;
		public int taskToId;
		public int workItemFromId;
		public int workItemToId;
		public String userFullName;
		public String userName;
		public String userDomain;
		public int userPositionId;
		public int userAreaId;
		public int userLocationId;
		public String userPositionName;
		public String userLocationName;
		public String userAreaName;
	}

	public List<TrailEntry> trailEntries = new ArrayList<TrailEntry>();
}
