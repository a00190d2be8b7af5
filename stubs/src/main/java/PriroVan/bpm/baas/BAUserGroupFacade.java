/* Stand-in for the engine's user group EJB (PriroVan.bpm.baas.BAUserGroupFacade): the groups of the store table "roles". */
package PriroVan.bpm.baas;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.baas.entities.BAUserGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BAUserGroupFacade {

	public List<BAUserGroup> findAll() {
		List<BAUserGroup> groups = new ArrayList<BAUserGroup>();
		for (Map<String, Object> role : EngineStore.get().table("roles")) {
			groups.add(new BAUserGroup(UserDirectory.number(role, "id"), UserDirectory.text(role, "name"),
					UserDirectory.text(role, "displayName")));
		}
		return groups;
	}
}
