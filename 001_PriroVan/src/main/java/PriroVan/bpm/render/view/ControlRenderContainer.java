package PriroVan.bpm.render.view;

import PriroVan.bpm.render.model.controls.GenericControl;

import java.util.Collection;

/**
 * This interface is implemented by all controls that contains sub controls
 */
public interface ControlRenderContainer {
	
	/**
	 * Add a control to this group
	 * @param control Added control
	 */
	public void addControl(ControlRender control);

	/**
	 * Returns the collection of controls included in this parent
	 * @return The collection of controls included in this parent
	 */
	public Collection<? extends ControlRender> getControls();

	/**
	 * Returns the inner parent
	 * @return The inner parent
	 */
	public GenericControl getControl();
}
