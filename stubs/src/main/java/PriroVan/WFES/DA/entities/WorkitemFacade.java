/* Stand-in for the workflow engine's work item data facade: the open work items of a case, from the store. */
package PriroVan.WFES.DA.entities;

import PriroVan.WFES.WFEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WorkitemFacade {

	/** The current (open) work items of a case. */
	public List<Workitem> findBy(int idCase) {
		List<Workitem> items = new ArrayList<Workitem>();
		for (Map<String, Object> row : WFEngine.workItemsOf(idCase, true)) {
			items.add(new Workitem(row));
		}
		return items;
	}
}
