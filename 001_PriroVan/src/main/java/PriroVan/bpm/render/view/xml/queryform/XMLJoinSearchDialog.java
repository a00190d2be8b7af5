/*
 * Writes a join search dialog as a SearchDialog XML element and leaves its body to the base
 * render. Attribute rendering is overridden to add the related entity, the output settings and a
 * DisplayForm child that holds the display form reference.
 */
package PriroVan.bpm.render.view.xml.queryform;

import PriroVan.bpm.render.model.controls.queryform.JoinSearchDialog;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;
import PriroVan.bpm.render.view.xml.XMLControl;

class XMLJoinSearchDialog extends XMLControl {

	public XMLJoinSearchDialog(JoinSearchDialog joinSearchDialog) {
		super(joinSearchDialog);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;

		// Start Element
		renderContext.startElement("SearchDialog");

		// Rendering
		super.render(context);

		// End Element
		renderContext.endElement();
	}

	@Override
	public void renderAttributes(RenderContext context) {
		super.renderAttributes(context);
		XMLRenderContext renderContext = (XMLRenderContext)context;
		JoinSearchDialog joinSearch = (JoinSearchDialog)this.getControl();

		renderContext.writeAttribute("IdRelatedEntity", String.valueOf(joinSearch.getIdRelatedEntity()));
		renderContext.writeAttribute("OutputOrder", String.valueOf(joinSearch.getOutputOrder()));
		renderContext.writeAttribute("OutputCheck", String.valueOf(joinSearch.isAllowedOutputCheck()));

		// Render Display Form, the reference or null
		renderContext.startElement("DisplayForm");
		// The DisplayForm child is opened and closed inside attribute rendering, so it is written
		// right after this element's own attributes. The child is written whatever the display
		// form id is.
		renderContext.writeAttribute("IdDisplayForm", String.valueOf(joinSearch.getIdDisplayForm()));
		renderContext.endElement();
	}
}
