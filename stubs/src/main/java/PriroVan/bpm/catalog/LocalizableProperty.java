/*
 * Stand-in for the catalog's localizable property (PriroVan.bpm.catalog.LocalizableProperty): a property
 * of an object with its text in each culture, from the store's "localizations" table
 * (objectId, property, culture, value).
 */
package PriroVan.bpm.catalog;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import PriroVan.StandIn.EngineStore;

public class LocalizableProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String objectId;
	private final String property;
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	/** The property of the object with the texts the store has for it. */
	public LocalizableProperty(String objectId, String property) {
		this.objectId = objectId;
		this.property = property;
		for (Map<String, Object> row : EngineStore.get().find("localizations", "objectId", objectId)) {
			if (property.equals(row.get("property"))) {
				values.put(String.valueOf(row.get("culture")), String.valueOf(row.get("value")));
			}
		}
	}

	@Override
	public String toString() {
		return objectId + "." + property + " " + values;
	}
}
