/* Stand-in for the engine's context scope base: reads dotted paths ("a.b.c") through a row of the store. */
package PriroVan.ContextManager;

import java.util.List;
import java.util.Map;

public abstract class Scope {

	private final Map<String, Object> root;

	protected Scope(Map<String, Object> root) {
		this.root = root;
	}

	/** The value at the dotted path, or null when a step is missing. */
	public Object getXPath(String xpath) {
		Object current = root;
		for (String step : xpath.split("\\.")) {
			if (current instanceof Map) {
				current = ((Map<?, ?>) current).get(step);
			} else {
				return null;
			}
		}
		if (current instanceof List && xpath.endsWith(".data")) {
			List<?> bytes = (List<?>) current;
			byte[] data = new byte[bytes.size()];
			for (int i = 0; i < data.length; i++) {
				data[i] = ((Number) bytes.get(i)).byteValue();
			}
			return data;
		}
		return current;
	}
}
