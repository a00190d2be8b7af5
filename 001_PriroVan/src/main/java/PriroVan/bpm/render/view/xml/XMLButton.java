/*
 * Writes a Button element with the common control attributes and a Title. String.valueOf writes a
 * null title as "null".
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Button;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLButton extends XMLControl
{
	public XMLButton (Button control){
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		Button button = (Button)getControl();

		renderContext.startElement("Button");

		super.renderAttributes(context);

		renderContext.writeAttribute("Title", String.valueOf(button.getTitle()));

		// Rule is written only for editable buttons, so read-only buttons carry no rule id.
		if(button.getEditable())
			renderContext.writeAttribute("Rule", String.valueOf(button.getIdRule()));

		renderContext.endElement();
	}
}
