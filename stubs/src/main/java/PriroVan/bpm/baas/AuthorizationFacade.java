/* Stand-in for the engine's authorization EJB (PriroVan.bpm.baas.AuthorizationFacade): the process classes of the store table "processes". */
package PriroVan.bpm.baas;

import PriroVan.Defs.AuthorizationDTO;
import PriroVan.StandIn.EngineStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthorizationFacade {

	/** Every process class with its application. */
	public List<AuthorizationDTO> getWFClassItemsDetailedInfo() {
		List<AuthorizationDTO> items = new ArrayList<AuthorizationDTO>();
		for (Map<String, Object> process : EngineStore.get().table("processes")) {
			items.add(new AuthorizationDTO(UserDirectory.number(process, "id"),
					process.get("applicationId") == null ? null : UserDirectory.number(process, "applicationId"),
					UserDirectory.text(process, "displayName")));
		}
		return items;
	}
}
