/*
 * Renders a DateTime control the same way as XMLDate but under a DateTime element, with the format
 * taken from the DateTime model; value formatting is inherited from XMLDate.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * Implementation of DateTime control
 */
public class XMLDateTime extends XMLDate 
{

	public XMLDateTime(DateTime control) {
		super(control);
	}
	
	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;		
		DateTime dte = (DateTime)getControl();
		
		// Uses its own element name in place of Date, so XMLDate.render is not called.
		renderContext.startElement("DateTime");		
		super.renderAttributes(context);		
		renderContext.writeAttribute("DateFormat", dte.getDateFormat());
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);
		renderContext.endElement();	
	}
	
		
}
