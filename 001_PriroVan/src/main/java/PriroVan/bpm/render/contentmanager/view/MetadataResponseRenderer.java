/*
 * Renders the content management dialog as an HTML page. It takes the page from the
 * MetadataResponseInfo and points the shared servlet context's form action at
 * UploadFileController.do. It then asks HTMLControlFactory for the dialog control, passes it the
 * allowed extensions and the next action chosen by ContentManagerModel.postProcessRequest, and
 * renders it into the context.
 */
package PriroVan.bpm.render.contentmanager.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;
import PriroVan.bpm.render.contentmanager.MetadataResponseInfo;
import PriroVan.bpm.render.contentmanager.ResponseInfo;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.html.contentManagement.HTMLContentManagementDialog;
import PriroVan.bpm.render.view.html.contentManagement.HTMLControlFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class in charge of the rendering process for the metadata response.
 */
class MetadataResponseRenderer extends ResponseRenderer {

	private final static Logger log = LoggerFactory.getLogger(MetadataResponseRenderer.class);

	MetadataResponseRenderer(ResponseInfo responseInfo, PriroVanServletContext context) {
		super(responseInfo, context);
	}

	@Override
    public void renderResponse(HttpServletRequest request, HttpServletResponse response) {
		log.logParameters("renderResponse", new Object[]{request, response});
		MetadataResponseInfo metadataResponseInfo = (MetadataResponseInfo) super.getResponseInfo();
		Page page = metadataResponseInfo.getPage();

		PriroVanServletContext priroVanContext = super.getContext();
		// Set before rendering so that the dialog's form submits to the upload controller.
		priroVanContext.setFormAction("UploadFileController.do");

		HTMLContentManagementDialog control =
				(HTMLContentManagementDialog) HTMLControlFactory.getInstance_2().getControl(page);
		control.setValidExtensions(metadataResponseInfo.getValidExtensions());
		// For example, after a SHOWEDITMETADATAFORM request this is SAVEMETADATA, so the rendered
		// form carries the next step.
		ContentManagerAction action = metadataResponseInfo.getNextAction();
		control.setNextAction(action);

		// Render the page
		control.render(priroVanContext);
	}
}
