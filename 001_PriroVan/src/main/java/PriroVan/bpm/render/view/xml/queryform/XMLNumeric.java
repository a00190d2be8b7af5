/*
 * Writes a numeric query-form control as a Numeric XML element. It carries its range type and
 * output settings, the shared input attributes, and the action, behaviour and validation children.
 */
package PriroVan.bpm.render.view.xml.queryform;

import PriroVan.bpm.render.model.controls.queryform.Numeric;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;
import PriroVan.bpm.render.view.xml.XMLInput;

class XMLNumeric extends XMLInput {

	public XMLNumeric(Numeric numeric) {
		super(numeric);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		Numeric numeric = (Numeric)this.getControl();
		// Start Element
		renderContext.startElement("Numeric");

		// Render Attributes
		renderContext.writeAttribute("RangeType", String.valueOf(numeric.getRangeType()));
        renderContext.writeAttribute("OutputOrder", String.valueOf(numeric.getOutputOrder()));
        renderContext.writeAttribute("OutputCheck", String.valueOf(numeric.isAllowedOutputCheck()));



		// Unlike the other controls, the shared attributes are written after the numeric-specific
		// ones.
		super.renderAttributes(context);

		// Rendering specials nodes
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);

		// End Element
		renderContext.endElement();

	}

	@Override
	public String formatValue(Object valueToFormat) {
		// A null value is formatted as the text null, and any other value uses its toString form.
		return String.valueOf(valueToFormat);
	}
}
