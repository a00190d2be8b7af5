/*
 * Wraps the output of the inherited renderCombo in a DynamicCombo element, opening the element
 * before the call and closing it after.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * Implementation of DynamicCombo control.
 */
public class XMLDynamicCombo extends XMLComboBox {

	public XMLDynamicCombo(DynamicCombo control) {
		super(control);
	}
	
	@Override
	public void render(RenderContext context) {	
		XMLRenderContext renderContext = (XMLRenderContext) context;
		renderContext.startElement("DynamicCombo");				
		super.renderCombo(context);		
		renderContext.endElement();
	}

}
