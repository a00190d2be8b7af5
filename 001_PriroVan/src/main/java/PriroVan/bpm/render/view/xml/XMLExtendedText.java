/*
 * Writes an ExtendedText element: the attributes shared by all controls, then six text-specific
 * attributes, then actions, behaviours and validations, before closing the element.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.ExtendedText;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLExtendedText.
 * 
 */
public class XMLExtendedText extends XMLControl {

	/**
	 * Instantiates a new xML extended text.
	 * 
	 * @param control
	 *            the control
	 */
	public XMLExtendedText(Text control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		// The constructor accepts any Text, but render casts the control to ExtendedText, so a
		// plain Text fails here with ClassCastException.
		ExtendedText exText = (ExtendedText) getControl();

		renderContext.startElement("ExtendedText");

		super.renderAttributes(context);

		renderContext.writeAttribute("Retype", String.valueOf(exText.getRetype()));
		renderContext.writeAttribute("Size", String.valueOf(exText.getSize()));
		// String.valueOf writes a null value as the text "null"; RegExp below is passed through as
		// returned, without that conversion.
		renderContext.writeAttribute("Value", String.valueOf(exText.getValue()));
		renderContext.writeAttribute("MaxLength", String.valueOf(exText.getMaxLength()));
		renderContext.writeAttribute("RegExp", exText.getRegExp());
		renderContext.writeAttribute("ColSize", String.valueOf(exText.getColSize()));

		super.renderActions(renderContext);
		super.renderBehaviours(renderContext);
		super.renderValidations(renderContext);
		renderContext.endElement();
	}
}
