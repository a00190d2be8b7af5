/*
 * Renders a list control as a RadioButton element: common attributes, list settings, actions,
 * behaviours and validations, and last one Item child per list value. A selected value that holds
 * a BaseEntity is written as its id. renderRadioItem formats each item's integer key and display
 * text with XMLUtil.formatToXML.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

import java.util.Iterator;

/**
 * The Class XMLRadio.
 * 
 */
public class XMLRadio extends XMLControl {

	/**
	 * Instantiates a new xML radio.
	 * 
	 * @param control
	 *            the control
	 */
	public XMLRadio(Control control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		// The constructor accepts any Control, but render requires the list control type.
		List list = (List) getControl();

		renderContext.startElement("RadioButton");

		super.renderAttributes(context);
		Object listValue = list.getValue();
		if (listValue instanceof BaseEntity) {
			listValue = ((BaseEntity) listValue).getId();
		}
		renderContext.writeAttribute("Size", String.valueOf(list.getSize()));
		renderContext.writeAttribute("Value", String.valueOf(listValue));
		renderContext.writeAttribute("Reversed", String.valueOf(list.getReversed()));
		// Vertical is the negation of the horizontal flag, so a horizontal list writes
		// Vertical="false".
		renderContext.writeAttribute("Vertical", String.valueOf(!list.getHorizontal()));
		renderContext.writeAttribute("OrderAttrib", list.getOrderAttrib());
		renderContext.writeAttribute("SubmitOnChange", String.valueOf(list.getSubmitOnChange()));

		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);
		renderRadioItem(renderContext, list);
		renderContext.endElement();
	}

	/**
	 * Render radio item.
	 * 
	 * @param renderContext
	 *            the render context
	 * @param list
	 *            the list
	 */
	protected void renderRadioItem(XMLRenderContext renderContext, List list) {
		Object listValue = list.getValue();
		if (listValue instanceof BaseEntity) {
			listValue = ((BaseEntity) listValue).getId();
		}
		// A null value list gives a RadioButton with no Item children.
		if (list.getListValues() != null) {
			for (Iterator iter = list.getListValues().iterator(); iter.hasNext();) {
				ItemValueTO valueto = (ItemValueTO) iter.next();
				// Each key must be an Integer; it is formatted with the list's data type.
				Integer ivalue = (Integer) valueto.getKey();
				renderContext.startElement("Item");
				String val = XMLUtil.formatToXML(ivalue, list.getDataTypeEnum());
				renderContext.writeAttribute("Value", val);
				// Display text is read through the list's display attribute and formatted with the
				// first list column's data type, so at least one list column must exist whenever
				// there are values.
				String displayAttrib = XMLUtil.formatToXML(valueto.getValue(list.getDisplayAttrib()), ((ListColumn) list
						.getListColumns().get(0)).getDataType());
				renderContext.writeAttribute("Text", displayAttrib);
				renderContext.endElement();
			}
		}
	}
}
