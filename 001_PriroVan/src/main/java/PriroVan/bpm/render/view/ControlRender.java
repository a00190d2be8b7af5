package PriroVan.bpm.render.view;

import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.SimpleControl;

import java.io.Serializable;

/**
 * This class represents a visual control and all of the information that
 * is needed to be rendered on the screen.
 */
public abstract class ControlRender implements Serializable
{	
	/**
	 * Associated control
	 */
	private GenericControl control;
	
	/**
	 * Control column in the model
	 */
	private String controlName;
	
	/**
	 * Initializes the class with a specific control
	 * @param control Specific control
	 */
	public ControlRender (GenericControl control) {
		this.control = control;
	}
	
	/**
	 * Returns the base control.
	 * @return The base control.
	 */
	public GenericControl getControl() {
		return control;
	}
		
	/**
	 * Writes the control rendering information.
	 * @param context Context to be used.
	 */
	public abstract void render(RenderContext context);
	
	/**
	 * Indicates if this given control has a line break
	 * or another simple control follows the current control
	 */
	public boolean hasLineBreak() {
		// Non-simple controls, such as containers, always count as ending a line. Only a
		// SimpleControl decides through its own line-break flag.
		if (control instanceof SimpleControl)
			return ((SimpleControl)control).getLineBreak();
		return true;
	}
	
	/**
	 * Returns the control (model) column
	 * @return Control column
	 */
	public String getControlName() {
		// The constructor does not set controlName. It stays null until setControlName is called.
		return controlName;
	}
	
	/**
	 * Set the control (model) column
	 * @param controlName Control column name
	 */
	public void setControlName(String controlName) {
		this.controlName = controlName;
	}
}
