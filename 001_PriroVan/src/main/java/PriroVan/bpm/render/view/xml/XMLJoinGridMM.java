/*
 * Wraps a join grid in a GridMM element and extends the join grid attributes with the control's id
 * and XPath.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridMM;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLJoinGridMM.
 * 
 */
public class XMLJoinGridMM extends XMLJoinGrid {

	/**
	 * Instantiates a new xML join grid multi-multi control.
	 * 
	 * @param control
	 *            the control
	 */
	public XMLJoinGridMM(JoinGrid control) {
		super(control);
	}

	@Override
	public void render(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		renderContext.startElement("GridMM");
		// The inherited render runs while GridMM is open, so whatever it writes ends up inside
		// that element.
		super.render(context);
		renderContext.endElement();
	}

	@Override
	public void renderAttributes(RenderContext context) {
		// Join grid attributes come first, then RenderId and XPath. The cast requires a
		// JoinGridMM, even though the constructor accepts any JoinGrid.
		super.renderAttributes(context);
		XMLRenderContext renderContext = (XMLRenderContext) context;
		JoinGridMM joinGrid = (JoinGridMM) getControl();
		renderContext.writeAttribute("RenderId", String.valueOf(joinGrid.getId()));
		renderContext.writeAttribute("XPath", String.valueOf(joinGrid.getXpath()));
	}
}
