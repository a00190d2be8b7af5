/*
 * Stand-in for the engine's case access manager (PriroVan.CaseAccess.CaseAccessManagerFacade): whether
 * the logged user may open a private case, by the store table "caseaccess" (id, users: ids, roles: names).
 */
package PriroVan.CaseAccess;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.baas.UserDirectory;

import java.util.List;
import java.util.Map;

public class CaseAccessManagerFacade {

	/** Whether the logged user is listed (by id or role) in the case access; administrators always are. */
	public boolean isAccessGranted(Integer idCaseAccess) {
		Map<String, Object> access = EngineStore.get().findOne("caseaccess", "id", idCaseAccess);
		if (access == null) {
			return true;
		}
		Map<String, Object> user = UserDirectory.current();
		if (user == null) {
			return false;
		}
		List<String> roles = UserDirectory.roles(user);
		if (roles.contains("BAAdministrator")) {
			return true;
		}
		if (access.get("users") instanceof List) {
			for (Object id : (List<?>) access.get("users")) {
				if (String.valueOf(id).equals(String.valueOf(user.get("id")))) {
					return true;
				}
			}
		}
		if (access.get("roles") instanceof List) {
			for (Object role : (List<?>) access.get("roles")) {
				if (roles.contains(String.valueOf(role))) {
					return true;
				}
			}
		}
		return false;
	}
}
