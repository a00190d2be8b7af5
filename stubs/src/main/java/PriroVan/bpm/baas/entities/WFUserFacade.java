/* Stand-in for the engine's workflow user EJB (PriroVan.bpm.baas.entities.WFUserFacade): finds users of the store table "users". */
package PriroVan.bpm.baas.entities;

import PriroVan.bpm.baas.UserDirectory;

import PriroVan.StandIn.EngineStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WFUserFacade {

	/** The user of the domain and user name, or null. */
	public WFUser findBy(String domain, String userName) {
		Map<String, Object> user = UserDirectory.findUser(domain, userName);
		return user == null ? null : new WFUser(user);
	}

	/** Gives the user the roles marked "defaultForNewUsers" (the default assignation rules). */
	public void addDefaultRoles(int idUser) {
		Map<String, Object> user = UserDirectory.findUser(idUser);
		List<String> roles = new ArrayList<String>(UserDirectory.roles(user));
		for (Map<String, Object> role : EngineStore.get().table("roles")) {
			if (UserDirectory.flag(role, "defaultForNewUsers") && !roles.contains(String.valueOf(role.get("name")))) {
				roles.add(String.valueOf(role.get("name")));
			}
		}
		user.put("roles", roles);
	}
}
