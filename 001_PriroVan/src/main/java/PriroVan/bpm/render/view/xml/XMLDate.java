/*
 * Renders a Date control as a Date element holding the inherited attributes and a DateFormat
 * attribute, followed by actions, behaviours and validations, and formats values through XMLUtil
 * with the DATETIME data type.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.Date;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * Implementation of Date control
 */
public class XMLDate extends XMLInput 
{
	
	public XMLDate(Date control) 
	{
		super(control);
	}

	@Override
	public void render(RenderContext context) 
	{
		XMLRenderContext renderContext = (XMLRenderContext)context;
		Date dte = (Date)getControl();
		
		renderContext.startElement("Date");		
		super.renderAttributes(context);
		
		// Written after the inherited attributes and before any child element.
		renderContext.writeAttribute("DateFormat", dte.getDateFormat());				

		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);		
		
		renderContext.endElement();	
	}	
	
	@Override
	public String formatValue(Object valueToFormat) {	
		return XMLUtil.formatToXML(valueToFormat, DataType.DATETIME);
	}
}
