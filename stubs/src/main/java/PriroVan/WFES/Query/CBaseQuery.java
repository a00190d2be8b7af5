/* Stand-in for the workflow engine's configured query (PriroVan.WFES.Query.CBaseQuery): the filters a query runs with. */
package PriroVan.WFES.Query;

import java.util.LinkedHashMap;
import java.util.Map;

public class CBaseQuery {

	private final Map<String, Object> parameters;

	public CBaseQuery(Map<String, Object> parameters) {
		this.parameters = new LinkedHashMap<String, Object>(parameters);
	}

	/** A filter value, or null when the query has none. */
	public Object getParameter(String name) {
		return parameters.get(name);
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}
}
