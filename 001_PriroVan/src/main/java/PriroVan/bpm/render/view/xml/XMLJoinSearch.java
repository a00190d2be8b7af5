/*
 * Renders a join search control under an element chosen by its search type, SearchText or
 * SearchNumber, and leaves the body to the inherited render.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.defs.JoinSearchType;
import PriroVan.bpm.render.model.controls.JoinSearch;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLJoinSearch.
 * 
 */
public class XMLJoinSearch extends XMLControl {
	/**
	 * Instantiates a new xML join search.
	 * 
	 * @param control
	 *          the control
	 */
	public XMLJoinSearch(JoinSearch control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;

		if (((JoinSearch) getControl()).getJoinSearchType() == JoinSearchType.JOINSEARCHTEXT) {
			renderContext.startElement("SearchText");
		} else if (((JoinSearch) getControl()).getJoinSearchType() == JoinSearchType.JOINSEARCHNUMBER) {
			renderContext.startElement("SearchNumber");
		} else {
			// Any other type, null included, throws IllegalArgumentException before an element is
			// opened, so no partial output is written.
			throw new IllegalArgumentException("Unknown JoinSearch type");
		}
		super.render(context);
		renderContext.endElement();
	}
}
