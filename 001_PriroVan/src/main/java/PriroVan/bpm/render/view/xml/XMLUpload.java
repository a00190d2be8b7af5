/*
 * Renders an Upload control as an Upload XML element around the inherited render output.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Upload;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

public class XMLUpload extends XMLControl{

	public XMLUpload(Upload control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {

		// Non-XML contexts make this cast throw ClassCastException.
		XMLRenderContext renderContext = (XMLRenderContext)context;

		renderContext.startElement("Upload");

		super.render(context);

		renderContext.endElement();

	}	
	
}
