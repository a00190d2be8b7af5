/*
 * Wraps an InternalField model: the constructor has the control factory build a render for the
 * wrapped inner control and names that render after the internal field's type. The wrapper cannot
 * render itself, so containers take getControlRender and render the inner control instead.
 */
package PriroVan.bpm.render.view.html.queryform;

import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.InternalField;
import PriroVan.bpm.render.view.ControlRender;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLControlFactory;

public class HTMLInternalField extends HTMLControl {
	
	private ControlRender controlRender;

	public HTMLInternalField(InternalField control) {
		super(control);
		decorateInternalControl();
	}
	
	private void decorateInternalControl(){
		GenericControl internalControl = ((InternalField)this.getControl()).getInternalControl();
		// The factory picks the render class from the inner control's model type; the name set
		// next is later prefixed by the query-form container.
		this.controlRender = HTMLControlFactory.getInstance().getControl(internalControl);
		this.controlRender.setControlName(((InternalField)this.getControl()).getType().name());	
	}	

	public ControlRender getControlRender() {
		return controlRender;
	}

	@Override
	public void render(RenderContext context) {
		// Rendering always goes through the inner render; calling this throws.
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
