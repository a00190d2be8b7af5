/* Stand-in for the engine's case scope (PriroVan.ContextManager.CaseScope): the data of a case row of the store table "cases". */
package PriroVan.ContextManager;

import java.util.Map;

public class CaseScope extends Scope {

	public CaseScope(Map<String, Object> caseRow) {
		super(caseRow);
	}
}
