/*
 * Writes a ComboBox element. renderCombo writes the list's attributes and one Option per list
 * item, and the base helpers then add actions, behaviours and validations. renderCombo is
 * protected so XMLComboInput can reuse it inside its own element.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLComboBox extends XMLControl {

	public XMLComboBox (Control control){
		super(control);
	}

	@Override
	public void render(RenderContext context) {

		XMLRenderContext renderContext = (XMLRenderContext)context;
		
		renderContext.startElement("ComboBox");
		
		renderCombo(context);
		
		super.renderActions(renderContext);     
        super.renderBehaviours(renderContext);
        super.renderValidations(renderContext);
        
		renderContext.endElement();
	}
	
	/**
	 * The control must be a List, or the cast fails.
	 */
	protected void renderCombo(RenderContext context){
		XMLRenderContext renderContext = (XMLRenderContext)context;		
		List list = (List)getControl();
				
		super.renderAttributes(context);
		
		renderContext.writeAttribute("Size", String.valueOf(list.getSize()));
		// An entity value is replaced by its id so the Value attribute can be matched against the
		// option keys.
		Object listValue = list.getValue();
		if(listValue instanceof BaseEntity) {
			listValue = ((BaseEntity)listValue).getId();
		}
		renderContext.writeAttribute("Value", String.valueOf(listValue));
		renderContext.writeAttribute("OrderAttrib", list.getOrderAttrib());
		renderContext.writeAttribute("SubmitOnChange", String.valueOf(list.getSubmitOnChange()));		

		// With a null item list no Option elements are written; only the combo's own attributes
		// remain.
		if(list.getListValues() != null){
			for (ItemValueTO valueto: list.getListValues()){ 
				// Each item key must be an Integer, or the cast throws ClassCastException.
				Integer ivalue = (Integer)valueto.getKey();
				
				renderContext.startElement("Option");
				// The key is formatted by the list's own data type, which is the format used for
				// Value.
				String val = XMLUtil.formatToXML(ivalue, list.getDataTypeEnum());
				
				renderContext.writeAttribute("Value",val);
				
				// The item value is looked up by the display attribute name. Its format comes from
				// the display data-type code, narrowed to a byte and passed through
				// DataType.BIGINT.convert.
				String displayAttrib = XMLUtil.formatToXML(valueto.getValue(list.getDisplayAttrib()), DataType.BIGINT.convert((byte)list.getDisplayDataType()));
				renderContext.writeAttribute("Text",displayAttrib);
				// AdditionalText and BusinessKeyValue are written only when their attribute names
				// are set, each formatted by its own data-type code.
				if(list.getAdditionalAttrib() != null) {
					String additionalAttrib = XMLUtil.formatToXML(valueto.getValue(list.getAdditionalAttrib()), DataType.BIGINT.convert((byte)list.getAdditionalDataType()));
					renderContext.writeAttribute("AdditionalText",additionalAttrib);
				}
				if(list.getBusinessAttribute() != null) {
					String businessAttribute = XMLUtil.formatToXML(valueto.getValue(list.getBusinessAttribute()), DataType.BIGINT.convert((byte)list.getBusinessAttributeDataType()));		
					renderContext.writeAttribute("BusinessKeyValue",businessAttribute);
				}
				renderContext.endElement();
			}
		}
	}

}
