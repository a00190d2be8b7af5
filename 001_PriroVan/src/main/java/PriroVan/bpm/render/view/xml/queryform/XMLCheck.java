/*
 * Writes a check box query-form control as a Check XML element. The element is opened, then the
 * shared control attributes and the check-specific ones are written. The action, behaviour and
 * validation children follow before the element is closed.
 */
package PriroVan.bpm.render.view.xml.queryform;

import PriroVan.bpm.render.model.controls.queryform.Check;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;
import PriroVan.bpm.render.view.xml.XMLControl;

/**
* This class generates the xml code of the check box control
*/
class XMLCheck extends XMLControl {

	public XMLCheck(Check check) {
		super(check);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		Check chk = (Check)this.getControl();
		// Start Element
		renderContext.startElement("Check");

		// Render Attributes
		super.renderAttributes(context);
		// The Object cast selects String.valueOf(Object), so a null value is written as the text
		// null.
		renderContext.writeAttribute("Value", String.valueOf((Object)chk.getValue()));
		renderContext.writeAttribute("SubmitOnChange", String.valueOf(chk.getSubmitOnChange()));
		renderContext.writeAttribute("OutputOrder", String.valueOf(chk.getOutputOrder()));
		renderContext.writeAttribute("OutputCheck", String.valueOf(chk.isAllowedOutputCheck()));

		// Rendering specils nodes
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);

		// End Element
		renderContext.endElement();

	}
}
