/* Stand-in for the catalog's localization test bean (PriroVan.bpm.catalog.test.LocalizationTest): loads a localized property from the store. */
package PriroVan.bpm.catalog.test;

import java.util.List;
import java.util.Map;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.catalog.LocalizableProperty;

public class LocalizationTest {

	/** The first localized property of the store's "localizations" table, with all its cultures. */
	public LocalizableProperty loadTest() {
		List<Map<String, Object>> rows = EngineStore.get().table("localizations");
		if (rows.isEmpty()) {
			throw new IllegalStateException("The catalog has no localized property");
		}
		Map<String, Object> first = rows.get(0);
		return new LocalizableProperty(String.valueOf(first.get("objectId")), String.valueOf(first.get("property")));
	}
}
