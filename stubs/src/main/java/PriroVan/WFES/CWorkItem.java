/* Stand-in for the workflow engine's work item (PriroVan.WFES.CWorkItem): a row of the store table "workitems". */
package PriroVan.WFES;

import PriroVan.Organization.CUser;
import PriroVan.bpm.baas.UserDirectory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CWorkItem {

	private final Map<String, Object> row;

	public CWorkItem(Map<String, Object> row) {
		this.row = row;
	}

	/** The users the work item is assigned to. */
	public List<CUser> get_Assignees() {
		List<CUser> users = new ArrayList<CUser>();
		Map<String, Object> user = row.get("assignee") != null ? UserDirectory.findUser(WFEngine.toInt(row.get("assignee"))) : null;
		if (user != null) {
			users.add(new CUser(user));
		}
		return users;
	}

	/** The work item as the business rules see it (its case scope). */
	public CAPIWorkItem get_APIWorkItem() {
		return new CAPIWorkItem(CProcess.find(WFEngine.toInt(row.get("caseId"))));
	}
}
