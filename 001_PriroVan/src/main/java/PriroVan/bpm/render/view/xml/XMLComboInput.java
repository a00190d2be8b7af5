/*
 * Writes a ComboInput element by reusing the combo attribute and option rendering. Validations are
 * added before actions and behaviours, the reverse of XMLComboBox's order.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLComboInput extends XMLComboBox 
{

	public XMLComboInput (Control control){
		super(control);
	}
	
	@Override
	public void render(RenderContext context) {
		
		XMLRenderContext renderContext = (XMLRenderContext)context;
		
		renderContext.startElement("ComboInput");
		
		super.renderCombo(context);

		super.renderValidations(renderContext); 
		super.renderActions(renderContext);        
        super.renderBehaviours(renderContext);
    
		renderContext.endElement();
	}
	
}
