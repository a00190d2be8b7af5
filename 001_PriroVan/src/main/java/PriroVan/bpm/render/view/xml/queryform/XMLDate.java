/*
 * Writes a date query-form control as a Date XML element. The date format, range type and output
 * settings are added to the shared input attributes, followed by the action, behaviour and
 * validation children. Values are formatted through the shared XML utility as date-time data.
 */
package PriroVan.bpm.render.view.xml.queryform;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.queryform.Date;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;
import PriroVan.bpm.render.view.xml.XMLInput;
import PriroVan.bpm.render.view.xml.XMLUtil;

class XMLDate extends XMLInput {

	public XMLDate(Date date) {
		super(date);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		Date dte = (Date)this.getControl();
		// Start Element
		renderContext.startElement("Date");

		// Render Attributes
		super.renderAttributes(context);

		// The format text is passed as is, without String.valueOf, unlike the other attributes
		// here.
		renderContext.writeAttribute("DateFormat", dte.getDateFormat());
		renderContext.writeAttribute("RangeType", String.valueOf(dte.getRangeType()));
        renderContext.writeAttribute("OutputOrder", String.valueOf(dte.getOutputOrder()));
        renderContext.writeAttribute("OutputCheck", String.valueOf(dte.isAllowedOutputCheck()));


		// Rendering specials nodes
		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);

		// End Element
		renderContext.endElement();

	}
	@Override
	public String formatValue(Object valueToFormat) {
		return XMLUtil.formatToXML(valueToFormat, DataType.DATETIME);
	}
}
