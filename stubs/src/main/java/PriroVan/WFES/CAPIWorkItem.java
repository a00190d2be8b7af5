/* Stand-in for the workflow engine's work item as the business rules see it (PriroVan.WFES.CAPIWorkItem): its case's data scope. */
package PriroVan.WFES;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;

public class CAPIWorkItem {

	private final CProcess process;

	public CAPIWorkItem(CProcess process) {
		this.process = process;
	}

	/** The data scope of the work item's case. */
	public CaseScope get_Scope() {
		return ScopeManager.getScopeManager().getCaseScope(process.get_Id());
	}
}
