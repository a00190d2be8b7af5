/* Stand-in for the workflow engine's case data facade: reads the store table "cases". */
package PriroVan.WFES.DA.entities;

import PriroVan.StandIn.EngineStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WfcaseFacade {

	/** The sub-process cases whose parent is the given case. */
	public List<Wfcase> findAllChildProcesses(int idCase) {
		List<Wfcase> children = new ArrayList<Wfcase>();
		for (Map<String, Object> row : EngineStore.get().find("cases", "parentCaseId", idCase)) {
			children.add(new Wfcase(row));
		}
		return children;
	}
}
