/* Stand-in for the workflow engine's assignment data facade: who a work item is assigned to. */
package PriroVan.WFES.DA.entities;

import java.util.ArrayList;
import java.util.List;

public class CurrentassigneeFacade {

	/** The assignments of a work item with the given deleted flag (0: standing). */
	public List<Currentassignee> findBy(Workitem workitem, short deleted) {
		List<Currentassignee> found = new ArrayList<Currentassignee>();
		if (workitem == null) {
			return found;
		}
		for (Currentassignee assignee : workitem.getCurrentAssignees()) {
			if (assignee.getDeleted().shortValue() == deleted) {
				found.add(assignee);
			}
		}
		return found;
	}

	/** The assignment of a work item to a user, or null. */
	public Currentassignee findBy(Workitem workitem, int idUser) {
		for (Currentassignee assignee : workitem.getCurrentAssignees()) {
			if (assignee.getIdUser().intValue() == idUser) {
				return assignee;
			}
		}
		return null;
	}
}
