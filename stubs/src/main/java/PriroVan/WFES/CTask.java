/* Stand-in for the workflow engine's task definition (PriroVan.WFES.CTask): a row of the store table "tasks". */
package PriroVan.WFES;

import java.util.Map;

public class CTask {

	private final Map<String, Object> row;

	/** The task of the given id. */
	public CTask(int idTask) {
		this.row = WFEngine.task(idTask);
		if (row == null) {
			throw new IllegalArgumentException("The task " + idTask + " does not exist");
		}
	}

	public int get_Id() {
		return WFEngine.toInt(row.get("id"));
	}

	public String get_DisplayName() {
		return WFEngine.toStr(row.get("displayName"));
	}
}
