package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ContentManagementModelFacade;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;
import PriroVan.bpm.render.contentmanager.RequestInfo;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Saves the files uploaded on a page for an upload control (h_xpath) with the case the page
 * shows: the content manager keeps them under the record the case data holds, where the
 * form's upload field lists them.
 */
public class SaveFileController extends AbstractController {

	private static Logger log = LoggerFactory.getLogger(SaveFileController.class);

	@Override
	public Object processRequest(ServiceParameter parameters) {
		try {
			PageCache pageCache = getRequiredPageCache(parameters);
			if (!(pageCache.getContext() instanceof ProcessResponseContext)) {
				throw new IllegalStateException("The page does not show a case");
			}
			String xpath = getString(parameters, RenderParameter.h_xpath);
			LinkedHashMap<String, byte[]> files = getPendingFiles(pageCache, xpath);
			ContentManagementModelFacade contentManager = ViewServiceLocator.getInstance().getContentManagementModelFacade();
			int saved = 0;
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				RequestInfo requestInfo = new RequestInfo();
				requestInfo.setAction(ContentManagerAction.UPLOADFILE);
				requestInfo.setIdAttrib(ViewUtil.getIdAttrib(xpath));
				requestInfo.setIdWorkItem(((ProcessResponseContext) pageCache.getContext()).getIdWorkItem());
				requestInfo.setAttribFullXpath(xpath);
				requestInfo.setFileName(file.getKey());
				requestInfo.setFileContent(file.getValue());
				contentManager.processRequest(requestInfo);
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
