/*
 * Makes a query-form tab by wrapping a general HTML tab built from the same Container. Header and
 * footer rendering go to the wrapped tab. Added children are stored in the wrapped tab, and inner
 * rendering walks that same list, so children reach renderControl only through addControl.
 */
package PriroVan.bpm.render.view.html.queryform;

import PriroVan.bpm.render.model.controls.Container;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;

public class HTMLTab extends HTMLContainer
{

	private PriroVan.bpm.render.view.html.HTMLTab tab;

	public HTMLTab (Container tab){
		super(tab);
		this.tab = new PriroVan.bpm.render.view.html.HTMLTab(tab);
	}

	@Override
	public void renderHeader(RenderContext context) throws IOException {
		tab.renderHeader(context);
	}

	@Override
	public void renderFooter(RenderContext context) throws IOException {
		tab.renderFooter(context);
	}

	public PriroVan.bpm.render.view.html.HTMLTab getTab(){
		return tab;
	}

	@Override
	public void renderInnerControls(RenderContext context) throws IOException {
		// Reads the wrapped tab's list because addControl stores children there.
		for (ControlRender control: tab.getControls()){
			renderControl(context, control);
		}
	}

	@Override
	public void addControl(ControlRender control) {
		tab.addControl(control);
	}
}
