package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.response.context.EntityResponseContext;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.view.PageCache;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Saves the files uploaded on a page for an upload control (h_xpath) with the case (or the
 * entity record) the page shows.
 */
public class SaveFileController extends AbstractController {

	private static Logger log = LoggerFactory.getLogger(SaveFileController.class);

	@Override
	public Object processRequest(ServiceParameter parameters) {
		try {
			PageCache pageCache = getRequiredPageCache(parameters);
			String xpath = getString(parameters, RenderParameter.h_xpath);
			LinkedHashMap<String, byte[]> files = getPendingFiles(pageCache, xpath);
			int saved = 0;
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				Map<String, Object> row = new HashMap<String, Object>();
				if (pageCache.getContext() instanceof ProcessResponseContext) {
					row.put("idCase", ((ProcessResponseContext) pageCache.getContext()).getIdCase());
				} else if (pageCache.getContext() instanceof EntityResponseContext) {
					EntityResponseContext entity = (EntityResponseContext) pageCache.getContext();
					row.put("idEntity", entity.getIdEntity());
					row.put("surrogateKey", entity.getSurrogateKey());
				}
				row.put("xpath", xpath);
				row.put("fileName", file.getKey());
				row.put("data", Base64.getEncoder().encodeToString(file.getValue()));
				EngineStore.get().insert(RenderFileController.FILES_TABLE, row);
				saved++;
			}
			files.clear();
			log.debug("{} files of {} saved", saved, xpath);
			JSONObject json = new JSONObject();
			json.put("xpath", xpath);
			json.put("saved", saved);
			return json.toString();
		} catch (Exception ex) {
			log.error(ex, ex);
			return getErrorJson(ex);
		}
	}
}
