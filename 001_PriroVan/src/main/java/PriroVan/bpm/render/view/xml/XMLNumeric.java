/*
 * Renders a numeric input as a Numeric element, following XMLInput's attribute rules with plain
 * String.valueOf formatting.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLNumeric.
 * 
 */
public class XMLNumeric extends XMLInput {

	/**
	 * Instantiates a new xML numeric.
	 * 
	 * @param control
	 *            the control
	 */
	public XMLNumeric(Numeric control) {
		super(control);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.bpm.render.view.xml.XMLInput#formatValue(java.lang.Object)
	 */
	@Override
	public String formatValue(Object valueToFormat) {
		// Returns the value's string form with no number formatting; a null value becomes "null".
		return String.valueOf(valueToFormat);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;

		renderContext.startElement("Numeric");

		// XMLInput's renderAttributes calls formatValue above for the max, min and current values.
		super.renderAttributes(context);
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);
		renderContext.endElement();
	}
}
