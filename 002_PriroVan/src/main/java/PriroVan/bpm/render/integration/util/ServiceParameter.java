package PriroVan.bpm.render.integration.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named parameters of a service call: the REST resources put the request and its
 * values in, the services and controllers read them back by name.
 */
public class ServiceParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> parameters = new HashMap<String, Object>();

	/**
	 * Adds (or replaces) a parameter.
	 * @param name parameter name
	 * @param value parameter value
	 */
	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	/**
	 * Returns the value of a parameter, or null when it was not given.
	 * @param name parameter name
	 * @return the value
	 */
	public Object getTypeParameter(String name) {
		return parameters.get(name);
	}
}
