/*
 * Writes a list control as a ComboBox XML element. render opens the element and hands off to
 * renderCombo, which writes the shared and list attributes and one Option child per list entry.
 * Actions, behaviours and validations are rendered after the options, and then the element is
 * closed.
 */
package PriroVan.bpm.render.view.xml.queryform;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.queryform.List;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;
import PriroVan.bpm.render.view.xml.XMLControl;

class XMLComboBox extends XMLControl {

	public XMLComboBox(Control control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		renderContext.startElement("ComboBox");
		this.renderCombo(context);

		// Render childs
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);
		renderContext.endElement();
	}

	protected void renderCombo(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		List list = (List)this.getControl();

		super.renderAttributes(context);
		renderContext.writeAttribute("Size", String.valueOf(list.getSize()));

		// An entity value is replaced by its id, so the Value attribute carries the id rather than
		// the entity's string form.
		Object listValue = list.getValue();
		if(listValue instanceof BaseEntity){
			listValue =((BaseEntity) listValue).getId();
		}
		renderContext.writeAttribute("Value", String.valueOf(listValue));
		renderContext.writeAttribute("OrderAttrib", list.getOrderAttrib());
		renderContext.writeAttribute("SubmitOnChange", String.valueOf(list.getSubmitOnChange()));

        QFControl qfControl = (QFControl)this.getControl();
        renderContext.writeAttribute("OutputOrder", String.valueOf(qfControl.getOutputOrder()));
        renderContext.writeAttribute("OutputCheck", String.valueOf(qfControl.isAllowedOutputCheck()));
		// A null list of values writes no Option children, and an empty one writes none either.
		if(list.getListValues() != null) {
			for(ItemValueTO valueto: list.getListValues()){
				// The key is parsed as an integer and written back, so a key of 07 is written as
				// 7. A key that is not integer text fails with NumberFormatException.
				int ivalue = Integer.valueOf(valueto.getKey().toString());
				// Start Element
				renderContext.startElement("Option");
				renderContext.writeAttribute("Value", String.valueOf(ivalue));
				String displayAttrib = valueto.getValue("DisplayName").toString();
				renderContext.writeAttribute("Text", displayAttrib);
				// End Element
				renderContext.endElement();
			}
		}
	}
}
