/* Stand-in for the engine's operation cache: values kept by region and key while one operation runs on a thread. */
package PriroVan.Cache;

import java.util.HashMap;
import java.util.Map;

public class COperationCache {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void Add(String region, String key, Object value) {
		values.put(region + "/" + key, value);
	}

	public Object get_Item(String region, String key) {
		return values.get(region + "/" + key);
	}
}
