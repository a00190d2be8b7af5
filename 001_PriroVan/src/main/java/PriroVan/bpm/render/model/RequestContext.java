package PriroVan.bpm.render.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The values a request came with (the form's hidden fields and parameters), kept by name.
 * The subclasses hold what each kind of request (process, entity, query) reads from them.
 */
@SuppressWarnings("serial")
public class RequestContext implements Serializable {

	private final HashMap<String, Object> contextValues = new HashMap<String, Object>();

	public RequestContext(Map<String, ?> contextValues) {
		if (contextValues != null) {
			this.contextValues.putAll(contextValues);
		}
	}

	/**
	 * @return the value the request came with under the name, or null
	 */
	public Object getContextValue(String name) {
		return contextValues.get(name);
	}

	public HashMap<String, Object> getContextValues() {
		return contextValues;
	}
}
