/*
 * Writes a Label element that carries only its id, display name, line-break flag and column span.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Label;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLLabel.
 * 
 */
public class XMLLabel extends XMLControl {
	/**
	 * Instantiates a new xML label.
	 * 
	 * @param control
	 *          the control
	 */
	public XMLLabel(Label control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		Label label = (Label) getControl();

		// Unlike the input renderers, no common attributes, actions, behaviours or validations are
		// rendered for a label.
		renderContext.startElement("Label");

		renderContext.writeAttribute("RenderId", String.valueOf(label.getId()));
		// DisplayName is passed through as returned, not through String.valueOf.
		renderContext.writeAttribute("DisplayName", label.getDisplayName());
		renderContext.writeAttribute("LineBreak", String.valueOf(label.getLineBreak()));
		renderContext.writeAttribute("ColSpan", String.valueOf(label.getColSpan()));

		renderContext.endElement();
	}
}
