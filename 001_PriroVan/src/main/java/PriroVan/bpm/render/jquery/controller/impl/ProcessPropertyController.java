package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.ContextManager.ScopeManager;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.view.PageCache;

import org.json.JSONObject;

/**
 * Answers the value of a property (xpath) of a case: the case asked (h_idCase) or the case
 * of the page the request comes from.
 */
public class ProcessPropertyController extends AbstractController {

	@Override
	public Object processRequest(ServiceParameter parameters) {
		try {
			String propertyName = getString(parameters, RenderParameter.h_propertyName);
			Integer idCase = (Integer) getParameter(parameters, RenderParameter.h_idCase);
			if (idCase == null) {
				PageCache pageCache = getRequiredPageCache(parameters);
				idCase = ((ProcessResponseContext) pageCache.getContext()).getIdCase();
			}
			Object value = ScopeManager.getScopeManager().getCaseScope(idCase).getXPath(propertyName);
			JSONObject json = new JSONObject();
			json.put("idCase", idCase);
			json.put("propertyName", propertyName);
			json.put("value", value == null ? JSONObject.NULL : value);
			return json.toString();
		} catch (Exception ex) {
			return getErrorJson(ex);
		}
	}
}
