package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.view.PageCache;

import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the text the user edited in a letter control (h_xpath; the text in the "letter"
 * request parameter) on the page, until the form saves it.
 */
public class UploadLetterController extends AbstractController {

	@Override
	public Object processRequest(ServiceParameter parameters) {
		try {
			PageCache pageCache = getRequiredPageCache(parameters);
			String xpath = getString(parameters, RenderParameter.h_xpath);
			@SuppressWarnings("unchecked")
			Map<String, String> requestParams = (Map<String, String>) getParameter(parameters, RenderParameter.request_params);
			String letter = requestParams == null ? null : requestParams.get("letter");
			if (letter == null) {
				throw new IllegalArgumentException("No letter was sent");
			}
			pageCache.getContextValues().put(LETTER + xpath, letter);
			JSONObject json = new JSONObject();
			json.put("xpath", xpath);
			json.put("updated", true);
			return json.toString();
		} catch (Exception ex) {
			return getErrorJson(ex);
		}
	}
}
