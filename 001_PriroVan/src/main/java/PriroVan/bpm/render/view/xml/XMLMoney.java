/*
 * Renders a money control as a Money element: the input attributes from XMLInput, then six
 * attributes written unconditionally, then actions, behaviours and validations.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Money;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLMoney. a XML control money
 * 
 */
public class XMLMoney extends XMLNumeric {

	/**
	 * Instantiates a new xML money.
	 * 
	 * @param control
	 *            the control
	 */
	public XMLMoney(Money control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		Money money = (Money) getControl();

		renderContext.startElement("Money");

		// XMLNumeric does not override renderAttributes, so this runs XMLInput's version, which
		// formats values with XMLNumeric.formatValue.
		super.renderAttributes(context);

		renderContext.writeAttribute("Value", String.valueOf(money.getValue()));
		renderContext.writeAttribute("Retype", String.valueOf(money.getRetype()));
		renderContext.writeAttribute("Size", String.valueOf(money.getSize()));
		// These bounds are written whether or not the control is editable, and a null bound
		// becomes the text "null".
		renderContext.writeAttribute("MaxValue", String.valueOf(money.getMaxValue()));
		renderContext.writeAttribute("MinValue", String.valueOf(money.getMinValue()));
		renderContext.writeAttribute("MaxLength", String.valueOf(money.getMaxLength()));

		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);
		renderContext.endElement();
	}
}
