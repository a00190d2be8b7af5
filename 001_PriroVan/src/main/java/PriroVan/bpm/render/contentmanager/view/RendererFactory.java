/*
 * Picks how a content management answer is sent back, based on the runtime type of the model's
 * stored ResponseInfo. A metadata response gets an HTML dialog and a content response gets a file
 * download. An action response gets a script that passes a JSON configuration to
 * ProcessControllerResponse. Anything else, including a null response, gets a script that closes
 * the current window.
 */
package PriroVan.bpm.render.contentmanager.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ActionResponseInfo;
import PriroVan.bpm.render.contentmanager.ContentResponseInfo;
import PriroVan.bpm.render.contentmanager.FileUploadConfiguration;
import PriroVan.bpm.render.contentmanager.MetadataResponseInfo;
import PriroVan.bpm.render.contentmanager.RenderUtil;
import PriroVan.bpm.render.contentmanager.ResponseInfo;
import PriroVan.bpm.render.contentmanager.model.ContentManagerModel;
import PriroVan.bpm.render.view.PriroVanServletContext;

/**
 * Factory class for renderers.
 */
public class RendererFactory {

	private final static Logger log = LoggerFactory.getLogger(RendererFactory.class);

	/**
	 * Get the renderer corresponding to the provided model and response information.
	 * 
	 * @param context
	 * @param model
	 * @return the renderer for the model's response information
	 */
	public static ResponseRenderer getRenderer(PriroVanServletContext context, ContentManagerModel model) {
		log.logParameters("getRenderer", new Object[] { context, model });

		ResponseRenderer renderer = null;
		ResponseInfo responseInfo = model.getResponseInfo();

		// The instanceof checks run in order and the first match wins. A null responseInfo matches
		// none of them and falls through to the closing script.
		if (responseInfo instanceof MetadataResponseInfo)
			renderer = new MetadataResponseRenderer(responseInfo, context);
		else if (responseInfo instanceof ActionResponseInfo) {
			// Combines the request fields kept in the model with the upload id, file name,
			// visibility options and ECM status returned in the response.
			ActionResponseInfo actionResponseInfo = (ActionResponseInfo) responseInfo;

			FileUploadConfiguration fileUploadConfiguration = new FileUploadConfiguration();
			fileUploadConfiguration.setIdAttrib(model.getIdAttrib());
			fileUploadConfiguration.setIdFileUpload(actionResponseInfo.getIdUploadFile());
			fileUploadConfiguration.setCurrentAction(model.getAction());
			fileUploadConfiguration.setFileName(actionResponseInfo.getFileName());
			fileUploadConfiguration.setIdRender(model.getIdRender());
			fileUploadConfiguration.setIdScope(model.getIdScope());
			fileUploadConfiguration.setIdWorkItem(model.getIdWorkItem());
			fileUploadConfiguration.setXpath(model.getAttribFullXpath());
			fileUploadConfiguration.setXpathContext(model.getMetadataXpathContext());
			fileUploadConfiguration.setVisibilityOptions(actionResponseInfo);
			fileUploadConfiguration.setRenderName(model.getControlName());
			// getEcmStatus must be non-null here, or this line throws NullPointerException.
			fileUploadConfiguration.setEcmStatus((actionResponseInfo.getEcmStatus().getValue()));

			String json = RenderUtil.getJSONResponse(fileUploadConfiguration);

			// For a JSON string {"a":1} this produces "
			// ProcessControllerResponse(BAEval({"a":1}));".
			String scriptcode = new StringBuilder("    ProcessControllerResponse(BAEval(").append(json).append("));")
					.toString();

			renderer = new ScriptResponseRenderer(responseInfo, context, scriptcode);
		} else if (responseInfo instanceof ContentResponseInfo)
			renderer = new ContentResponseRenderer(responseInfo, context);
		else {
			String scriptCode = "parent.CloseCurrentWindow();";
			renderer = new ScriptResponseRenderer(responseInfo, context, scriptCode);
		}

		log.logReturnValue("getRenderer", renderer);
		return renderer;
	}
}
