package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Letter;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * a XML control letter.
 * 
 */
public class XMLLetter extends XMLControl {
	/**
	 * Instantiates a new xML letter.
	 * 
	 * @param control
	 *          the control
	 */
	public XMLLetter(Letter control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		renderContext.startElement("Letter");
		// The Letter element wraps whatever the base render writes, so the start and end calls
		// must stay paired.
		super.render(context);
		renderContext.endElement();
	}
}
