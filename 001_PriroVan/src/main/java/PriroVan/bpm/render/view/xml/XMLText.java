/*
 * Writes a Text control as a Text XML element: shared attributes, then its own text settings, then
 * actions, behaviours and validations, then the closing tag.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLText extends XMLControl{

	public XMLText(Text control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {

		// Both casts assume an XML context and a Text control; any other type throws
		// ClassCastException.
		XMLRenderContext renderContext = (XMLRenderContext)context;
		Text text = (Text)getControl();

		renderContext.startElement("Text");

		super.renderAttributes(context);

		// Each getter result is turned into text with String.valueOf before it is written.
		renderContext.writeAttribute("Retype", String.valueOf(text.getRetype()));
		renderContext.writeAttribute("Size", String.valueOf(text.getSize()));
		renderContext.writeAttribute("Value", String.valueOf(text.getValue()));
		renderContext.writeAttribute("MaxLength", String.valueOf(text.getMaxLength()));
		renderContext.writeAttribute("RegExp", text.getRegExp());

		super.renderActions(renderContext);

		super.renderBehaviours(renderContext);
		
		super.renderValidations(renderContext);

		renderContext.endElement();

	}
}
