/*
 * Writes a Check element with the common attributes plus Value and SubmitOnChange. It then adds
 * actions, behaviours and validations in that order. All attributes are written before the helper
 * calls that emit nested content.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Check;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * Controls to render to xml
 */
public class XMLCheck extends XMLControl {	
	
	public XMLCheck (Check control){
		super(control);
	}

	@Override
	public void render(RenderContext context) {
        XMLRenderContext renderContext = (XMLRenderContext)context;
        Check chk = (Check)getControl();

		renderContext.startElement("Check");
		
		super.renderAttributes(context);
	    
		// String.valueOf writes a null value as "null".
		renderContext.writeAttribute("Value", String.valueOf(chk.getValue()));
		renderContext.writeAttribute("SubmitOnChange", String.valueOf(chk.getSubmitOnChange()));
		
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);

		renderContext.endElement();		
		
	}

}
