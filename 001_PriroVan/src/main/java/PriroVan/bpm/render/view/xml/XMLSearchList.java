/*
 * Renders a SearchList control as a SearchList XML element whose content comes from the inherited
 * render.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLSearchList extends XMLControl{

	public XMLSearchList(SearchList control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {

		// The cast throws ClassCastException for any non-XML render context.
		XMLRenderContext renderContext = (XMLRenderContext)context;

		renderContext.startElement("SearchList");

		super.render(context);

		renderContext.endElement();

	}

}
