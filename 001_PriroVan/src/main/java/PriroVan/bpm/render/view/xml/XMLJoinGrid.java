/*
 * Writes the two attributes shared by the join grid renderers, RelationDisplayName and XPath.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.XMLRenderContext;

/**
 * The Class XMLJoinGrid.
 * 
 */
public class XMLJoinGrid extends XMLControl {

	/**
	 * Instantiates a new xML join grid.
	 * 
	 * @param control
	 *            the control
	 */
	public XMLJoinGrid(JoinGrid control) {
		super(control);
	}

	/**
	 * This does not chain to XMLControl.renderAttributes, so a join grid carries only these
	 * attributes plus whatever a subclass adds.
	 */
	@Override
	public void renderAttributes(RenderContext context) {
		XMLRenderContext renderContext = (XMLRenderContext) context;
		JoinGrid gridControl = (JoinGrid) getControl();
		renderContext.writeAttribute("RelationDisplayName", String.valueOf(gridControl.getRelationDisplayName()));
		renderContext.writeAttribute("XPath", gridControl.getXpath());
	}
}
