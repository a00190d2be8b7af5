/* Stand-in for the engine's administration scope of a user (PriroVan.ContextManager.AdminScope): a user row of the store table "users". */
package PriroVan.ContextManager;

import java.util.Map;

public class AdminScope extends Scope {

	public AdminScope(Map<String, Object> userRow) {
		super(userRow);
	}
}
