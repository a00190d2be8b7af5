/*
 * Renders a query-form group by handing header, footer and child storage to a generic HTML group
 * renderer. It walks the children itself so each passes through the query-form container's
 * renaming and combo handling.
 */
package PriroVan.bpm.render.view.html.queryform;

import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;

public class HTMLGroup extends HTMLContainer  {
	
	private PriroVan.bpm.render.view.html.HTMLGroup group;
	
	public HTMLGroup(Container group) {
		super(group);
		this.group = new PriroVan.bpm.render.view.html.HTMLGroup(group);
	}

	@Override
	public void renderHeader(RenderContext context) throws IOException {
		group.renderHeader(context);
	}

	@Override
	public void renderFooter(RenderContext context) throws IOException {
		group.renderFooter(context);
	}

	public PriroVan.bpm.render.view.html.HTMLGroup getGroup() {
		return group;
	}

	@Override
	public void renderInnerControls(RenderContext context) throws IOException {
		// Each child goes through this class's renderControl, not the wrapped group's, so names
		// get their search or range prefixes.
		for (ControlRender control : group.getControls()){		
			renderControl(context, control);
		}	
	}

	@Override
	public void addControl(ControlRender control) {		
		group.addControl(control);
	}
}
