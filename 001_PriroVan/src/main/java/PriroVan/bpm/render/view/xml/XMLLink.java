/*
 * Wraps the inherited control rendering in a Link element, opening it before and closing it after.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLLink extends XMLControl {
	public XMLLink(Link control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		renderContext.startElement("Link");
		super.render(context);
		renderContext.endElement();
	}
}
