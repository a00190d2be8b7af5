/* Stand-in for the engine platform's process class value object (PriroVan.Defs.WFES.CWorkflowClassVO). */
package PriroVan.Defs.WFES;

public class CWorkflowClassVO {

	private final int workflowClassId;
	private final String name;
	private final String displayName;

	public CWorkflowClassVO(int workflowClassId, String name, String displayName) {
		this.workflowClassId = workflowClassId;
		this.name = name;
		this.displayName = displayName;
	}

	public int get_WorkflowClassId() {
		return workflowClassId;
	}

	public String get_Name() {
		return name;
	}

	public String get_DisplayName() {
		return displayName;
	}
}
