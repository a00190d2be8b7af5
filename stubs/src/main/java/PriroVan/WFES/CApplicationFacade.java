/* Stand-in for the workflow engine's application facade (PriroVan.WFES.CApplicationFacade): where a process sits among applications and categories. */
package PriroVan.WFES;

import PriroVan.StandIn.EngineStore;

import java.util.Map;

public class CApplicationFacade {

	/** The path of a process: application / category / process (display names when asked for). */
	public String getElementPath(int idWfClass, boolean displayNames) {
		String key = displayNames ? "displayName" : "name";
		Map<String, Object> process = WFEngine.process(idWfClass);
		StringBuilder path = new StringBuilder();
		Map<String, Object> app = EngineStore.get().findOne("applications", "id", process.get("applicationId"));
		if (app != null) {
			path.append(app.get(key)).append("/");
		}
		if (process.get("category") != null) {
			path.append(process.get("category")).append("/");
		}
		return path.append(process.get(key)).toString();
	}
}
