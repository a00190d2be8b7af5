/*
 * Renders a join search dialog as a SearchDialog element. Its attributes identify the related
 * entity and the current selection, and a nested DisplayForm element names the display form by id.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLJoinSearchDialog.
 * 
 */

public class XMLJoinSearchDialog extends XMLControl {
	/**
	 * Instantiates a new xML join dialog search control.
	 * 
	 * @param control
	 *          the control
	 */
	public XMLJoinSearchDialog(JoinSearchDialog control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		renderContext.startElement("SearchDialog");
		super.render(context);
		renderContext.endElement();
	}

	@Override
	public void renderAttributes(RenderContext context) {
		super.renderAttributes(context);
		XMLRenderContext renderContext = (XMLRenderContext) context;
		JoinSearchDialog joinSearch = (JoinSearchDialog) getControl();
		renderContext.writeAttribute("IdRelatedEntity", String.valueOf(joinSearch.getIdRelatedEntity()));

		// Value and DisplayValue appear only when a selection exists; that value must be a
		// BaseEntity and is written as its id.
		if (joinSearch.getValue() != null) {
			renderContext.writeAttribute("Value", String.valueOf(((BaseEntity) joinSearch.getValue()).getId()));
			renderContext.writeAttribute("DisplayValue", String.valueOf(joinSearch.getDisplayValue()));
		}
		// DisplayForm opens after every SearchDialog attribute has been written, so IdDisplayForm
		// attaches to the child element.
		renderContext.startElement("DisplayForm");
		renderContext.writeAttribute("IdDisplayForm", String.valueOf(joinSearch.getIdDisplayForm()));
		renderContext.endElement();
	}

}
