/* Stand-in for the engine's scope manager (PriroVan.ContextManager.ScopeManager): hands out case and user scopes over the store. */
package PriroVan.ContextManager;

import PriroVan.StandIn.EngineStore;

import java.util.HashMap;
import java.util.Map;

public class ScopeManager {

	private static final ScopeManager INSTANCE = new ScopeManager();

	public static ScopeManager getScopeManager() {
		return INSTANCE;
	}

	/** The scope of a case; its "data" map when the case row has one, else the row itself. */
	@SuppressWarnings("unchecked")
	public CaseScope getCaseScope(int idCase) {
		Map<String, Object> row = EngineStore.get().findOne("cases", "id", idCase);
		if (row == null) {
			row = new HashMap<String, Object>();
		}
		return new CaseScope(row.get("data") instanceof Map ? (Map<String, Object>) row.get("data") : row);
	}

	/** The administration scope of a user. */
	public AdminScope getUserAdminScope(int idUser) {
		Map<String, Object> row = EngineStore.get().findOne("users", "id", idUser);
		return new AdminScope(row != null ? row : new HashMap<String, Object>());
	}
}
