/*
 * Writes a Hidden element holding the common control attributes and the control's value, followed
 * by its actions, behaviours and validations.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLHidden.
 * 
 */
public class XMLHidden extends XMLControl {

	/**
	 * Instantiates a new XML hidden.
	 * 
	 * @param control
	 *            the control
	 */
	public XMLHidden(Hidden control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		Hidden hidden = (Hidden) getControl();

		renderContext.startElement("Hidden");

		super.renderAttributes(context);
		// String.valueOf turns a null value into the text "null" instead of leaving the attribute
		// out.
		renderContext.writeAttribute("Value", String.valueOf(hidden.getValue()));
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);
		renderContext.endElement();
	}
}
