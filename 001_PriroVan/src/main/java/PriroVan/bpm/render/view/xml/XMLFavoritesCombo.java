package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLFavoritesCombo.
 * 
 */
public class XMLFavoritesCombo extends XMLComboBox {

	/**
	 * Instantiates a new XML favorites combo.
	 * 
	 * @param control
	 *          the control
	 */
	public XMLFavoritesCombo(FavoritesCombo control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		// The FavoritesCombo element wraps the output of renderCombo, so the start and end calls
		// must stay paired around it.
		renderContext.startElement("FavoritesCombo");
		super.renderCombo(context);
		renderContext.endElement();
	}
}
