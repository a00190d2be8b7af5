package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.render.integration.util.ServiceParameter;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the dependencies defined for a text box (userfield) of the render catalog: the
 * controls whose values it takes ("guidUserfield", "device").
 */
public class UserfieldController extends AbstractController {

	@Override
	public Object processRequest(ServiceParameter parameters) {
		String guid = (String) parameters.getTypeParameter("guidUserfield");
		String device = (String) parameters.getTypeParameter("device");
		Map<String, Object> control = EngineStore.get().findOne("formcontrols", "guid", guid);
		JSONObject json = new JSONObject();
		json.put("guidUserfield", guid);
		json.put("device", device);
		Object dependencies = control == null ? null : control.get("dependencies");
		json.put("dependencies", dependencies instanceof java.util.Collection
				? new JSONArray((java.util.Collection<?>) dependencies) : new JSONArray());
		return json.toString();
	}
}
