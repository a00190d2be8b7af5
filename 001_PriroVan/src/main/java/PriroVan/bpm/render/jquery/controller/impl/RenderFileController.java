package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.ContextManager.ScopeManager;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads files of a page: a file of an upload control (answered as the file's properties:
 * "data" and "fileName") or the text of a letter control (answered as JSON).
 */
public class RenderFileController extends AbstractController {

	private static Logger log = LoggerFactory.getLogger(RenderFileController.class);

	@Override
	public Object processRequest(ServiceParameter parameters) {
		try {
			Action action = getAction(parameters);
			PageCache pageCache = getRequiredPageCache(parameters);
			if (action == Action.GETLETTER || action == Action.UPDATELETTER) {
				return getLetter(parameters, pageCache);
			}
			return getFile(parameters, pageCache);
		} catch (Exception ex) {
			log.error(ex, ex);
			return getErrorJson(ex);
		}
	}

	/**
	 * A file of an upload control (h_xpath): uploaded on the page, else saved with the page's case;
	 * the file named h_propertyName, else the last one.
	 */
	private Object getFile(ServiceParameter parameters, PageCache pageCache) {
		String xpath = getString(parameters, RenderParameter.h_xpath);
		String fileName = getString(parameters, RenderParameter.h_propertyName);
		String requestedName = fileName;
		byte[] data = null;
		LinkedHashMap<String, byte[]> pending = getPendingFiles(pageCache, xpath);
		for (Map.Entry<String, byte[]> file : pending.entrySet()) {
			if (requestedName == null || requestedName.equals(file.getKey())) {
				data = file.getValue();
				fileName = file.getKey();
			}
		}
		if (data == null && pageCache.getContext() instanceof ProcessResponseContext) {
			int idCase = ((ProcessResponseContext) pageCache.getContext()).getIdCase();
			for (FileUploadRecord record : ViewUtil.getCaseFiles(idCase, xpath)) {
				if (requestedName == null || requestedName.equals(record.getFileName())) {
					data = record.getData();
					fileName = record.getFileName();
				}
			}
		}
		if (data == null) {
			throw new IllegalArgumentException("No file " + fileName + " for " + xpath);
		}
		ServiceParameter file = new ServiceParameter();
		file.addParameter("data", data);
		file.addParameter("fileName", fileName);
		return file;
	}

	/**
	 * The text of a letter control (h_idRender, or h_xpath): as edited on the page, else as
	 * the case holds it.
	 */
	private String getLetter(ServiceParameter parameters, PageCache pageCache) {
		String xpath = getString(parameters, RenderParameter.h_xpath);
		String idRender = getString(parameters, RenderParameter.h_idRender);
		if (xpath == null && idRender != null) {
			RenderControl control = pageCache.getControlById(idRender);
			if (control instanceof BasicControl) {
				xpath = ((BasicControl) control).getXPath();
			}
		}
		Object letter = pageCache.getContextValues().get(LETTER + xpath);
		if (letter == null && xpath != null && pageCache.getContext() instanceof ProcessResponseContext) {
			int idCase = ((ProcessResponseContext) pageCache.getContext()).getIdCase();
			letter = ScopeManager.getScopeManager().getCaseScope(idCase).getXPath(xpath);
		}
		JSONObject json = new JSONObject();
		json.put("xpath", xpath);
		json.put("letter", letter == null ? "" : letter.toString());
		return json.toString();
	}
}
