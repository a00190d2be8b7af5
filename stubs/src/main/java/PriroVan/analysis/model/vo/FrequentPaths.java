/* Stand-in for the BAM analytics engine's frequent paths of a process (PriroVan.analysis.model.vo.FrequentPaths): the task sequences the closed cases took, most taken first. */
package PriroVan.analysis.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrequentPaths implements Serializable {

	private List<FrequentPath> transitionPaths = new ArrayList<FrequentPath>();

	public List<FrequentPath> getTransitionPaths() {
		return transitionPaths;
	}

	/** One path: its rank, the task ids in order (coded "1-2-3"), and the cases that took it. */
	public static class FrequentPath implements Serializable {

		private int pathIndex;
		private String codedPath;
		private int caseCount;
		private List<Integer> caseList = new ArrayList<Integer>();

		public FrequentPath(int pathIndex, String codedPath) {
			this.pathIndex = pathIndex;
			this.codedPath = codedPath;
		}

		public int getPathIndex() {
			return pathIndex;
		}

		public void setPathIndex(int pathIndex) {
			this.pathIndex = pathIndex;
		}

		public String getCodedPath() {
			return codedPath;
		}

		public int getCaseCount() {
			return caseCount;
		}

		public List<Integer> getCaseList() {
			return caseList;
		}

		/** Adds a case that took the path. */
		public void addCase(int idCase) {
			caseList.add(idCase);
			caseCount = caseList.size();
		}
	}
}
