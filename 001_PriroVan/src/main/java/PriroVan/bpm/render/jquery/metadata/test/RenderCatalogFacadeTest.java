package PriroVan.bpm.render.jquery.metadata.test;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * Test facade of the render metadata service (served under JNDI name RenderCatalogFacadeTest):
 * reads a form, or a control of a form, of the render catalog by its guid.
 */
public class RenderCatalogFacadeTest {

	private static Logger log = LoggerFactory.getLogger(RenderCatalogFacadeTest.class);

	/**
	 * @param guid guid of a form or of a form control
	 * @return the catalog row found, as JSON
	 * @throws IllegalArgumentException when the catalog has nothing with the guid
	 */
	public Object testRenderMetadataService(String guid) {
		log.logParameters("testRenderMetadataService", guid);
		Map<String, Object> row = EngineStore.get().findOne("forms", "guid", guid);
		String kind = "form";
		if (row == null) {
			row = EngineStore.get().findOne("formcontrols", "guid", guid);
			kind = "control";
		}
		if (row == null) {
			throw new IllegalArgumentException("No form or control with guid " + guid);
		}
		JSONObject json = new JSONObject(row);
		json.put("metadataType", kind);
		return json.toString();
	}
}
