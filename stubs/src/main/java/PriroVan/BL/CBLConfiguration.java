/*
 * Stand-in for the engine's configuration business layer (PriroVan.BL.CBLConfiguration): the server
 * information values of the store table "prirovaninfo" (name, value), among them "Environment".
 */
package PriroVan.BL;

import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.IBLConfiguration;
import PriroVan.StandIn.EngineStore;

import java.util.Map;

public class CBLConfiguration implements IBLConfiguration {

	public EnvironmentType getCurrentEnvironment() {
		return EnvironmentType.parse(getPrirovanInfoValue("Environment"));
	}

	public String getPrirovanInfoValue(String name) {
		Map<String, Object> row = EngineStore.get().findOne("prirovaninfo", "name", name);
		return row == null || row.get("value") == null ? null : row.get("value").toString();
	}
}
