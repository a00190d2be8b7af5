/*
 * Wraps the base control output in an Association element. The element is opened before
 * super.render and closed after it, so everything the base class writes nests inside.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * Controls to render to xml
 */
public class XMLAssociation extends XMLControl {

	public XMLAssociation (Association control){
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext)context;
		renderContext.startElement("Association");
		super.render(context);
		renderContext.endElement();
	}

}
