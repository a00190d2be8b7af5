/*
 * Stand-in for the engine's environment parameter EJB (PriroVan.bpm.configuration.entities.EnvironmentParameterValueFacade):
 * the project's environment parameters, rows of the store's "environmentparameters" table (id, name, value).
 */
package PriroVan.bpm.configuration.entities;

import java.util.Map;

import PriroVan.StandIn.EngineStore;

public class EnvironmentParameterValueFacade {

	/** The value of the parameter, or null when the environment has none of that name. */
	public String getValue(String name) {
		Map<String, Object> row = EngineStore.get().findOne("environmentparameters", "name", name);
		return row == null || row.get("value") == null ? null : row.get("value").toString();
	}
}
