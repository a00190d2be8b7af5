/* Stand-in for the engine's user property EJB (PriroVan.bpm.metadata.entities.UserPropertyFacade): the properties of each panel, from the store. */
package PriroVan.bpm.metadata.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import PriroVan.StandIn.EngineStore;

public class UserPropertyFacade {

	/** The properties shown in the panel, in their order. */
	public Set<UserPropertyTO> getUserProperties(EPanel panel) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(EngineStore.get().find("userproperties", "panel", panel.name()));
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Integer.compare(order(a), order(b));
			}
		});
		Set<UserPropertyTO> properties = new LinkedHashSet<UserPropertyTO>();
		for (Map<String, Object> row : rows) {
			properties.add(new UserPropertyTO(row));
		}
		return properties;
	}

	private static int order(Map<String, Object> row) {
		Object order = row.get("order");
		return order instanceof Number ? ((Number) order).intValue() : 0;
	}
}
