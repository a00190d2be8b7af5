package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.view.PageCache;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives a file for an upload control (h_xpath) of a page: the page keeps it until the
 * form saves it (SAVEFILE).
 */
public class UploadFileController extends AbstractController {

	private static Logger log = LoggerFactory.getLogger(UploadFileController.class);

	@Override
	public Object processRequest(ServiceParameter parameters) {
		try {
			PageCache pageCache = getRequiredPageCache(parameters);
			String xpath = getString(parameters, RenderParameter.h_xpath);
			String fileName = getString(parameters, RenderParameter.file_name);
			byte[] data = (byte[]) getParameter(parameters, RenderParameter.file_data);
			if (fileName == null || fileName.isEmpty() || data == null) {
				throw new IllegalArgumentException("No file was sent");
			}
			LinkedHashMap<String, byte[]> files = getPendingFiles(pageCache, xpath);
			files.put(fileName, data);
			log.debug("File {} ({} bytes) added to {}", fileName, data.length, xpath);
			JSONObject json = new JSONObject();
			json.put("xpath", xpath);
			json.put("fileName", fileName);
			json.put("size", data.length);
			json.put("files", new JSONArray(files.keySet()));
			return json.toString();
		} catch (Exception ex) {
			log.error(ex, ex);
			return getErrorJson(ex);
		}
	}
}
