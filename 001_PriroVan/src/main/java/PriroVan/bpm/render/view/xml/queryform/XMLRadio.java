/*
 * Writes a list control as a RadioButton XML element. render writes the shared and list
 * attributes, then the action, behaviour and validation children. renderRadioItem adds one Item
 * child per list entry last, before the element is closed.
 */
package PriroVan.bpm.render.view.xml.queryform;

import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.queryform.List;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;
import PriroVan.bpm.render.view.xml.XMLControl;

class XMLRadio extends XMLControl {

	public XMLRadio(Control control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		List list = (List)this.getControl();

		// Start Element
		renderContext.startElement("RadioButton");

		super.renderAttributes(context);

		renderContext.writeAttribute("Size", String.valueOf(list.getSize()));
		renderContext.writeAttribute("Value", String.valueOf((Object)list.getValue()));
		renderContext.writeAttribute("Reversed", String.valueOf(list.getReversed()));
		// Vertical is the negation of the horizontal flag, so a horizontal list is written with
		// Vertical false.
		renderContext.writeAttribute("Vertical", String.valueOf(!list.getHorizontal()));
		renderContext.writeAttribute("OrderAttrib", list.getOrderAttrib());
		renderContext.writeAttribute("SubmitOnChange", String.valueOf(list.getSubmitOnChange()));

        QFControl qfControl = (QFControl)this.getControl();
        renderContext.writeAttribute("OutputOrder", String.valueOf(qfControl.getOutputOrder()));
        renderContext.writeAttribute("OutputCheck", String.valueOf(qfControl.isAllowedOutputCheck()));

		// Rendering specils nodes
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);

		// Items come after the actions, behaviours and validations, whereas the combo box writes
		// its options before them.
		renderRadioItem(renderContext, list);

		// End Element
		renderContext.endElement();

	}

	protected void renderRadioItem(XMLRenderContext renderContext, List list) {

		// A null list of values writes no Item children.
		if(list.getListValues() != null) {
			for(ItemValueTO valueto: list.getListValues()){
				// Keys are written as their string form, without the integer parsing the combo box
				// applies.
				String sValue = valueto.getKey().toString();
				// Start Element
				renderContext.startElement("Item");
				renderContext.writeAttribute("Value", sValue);
				String displayAttrib = valueto.getValue("DisplayName").toString();
				renderContext.writeAttribute("Text", displayAttrib);
				// End Element
				renderContext.endElement();
			}
		}
	}
}
