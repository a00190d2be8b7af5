/*
 * Renders a UserField control as a UserField XML element enclosing whatever the inherited render
 * writes.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLUserField extends XMLControl{

	public XMLUserField(UserField control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {

		// Requires an XMLRenderContext; other context types throw ClassCastException here.
		XMLRenderContext renderContext = (XMLRenderContext)context;

		renderContext.startElement("UserField");

		super.render(context);

		renderContext.endElement();

	}	
	
}
