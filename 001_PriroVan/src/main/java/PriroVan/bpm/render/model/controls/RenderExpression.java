package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/**
 * A client expression of a control (validation, behaviour or action): a script condition on
 * the values of the form, in the xpath context it is evaluated in.
 */
public abstract class RenderExpression implements Serializable {

	private String expression;
	private String xpathContext = "";
	private String controlName;
	private Control parentControl;
	private boolean gridExpression;

	private static final long serialVersionUID = 1L;

	public RenderExpression() {
	}

	public RenderExpression(String controlName) {
		this.controlName = controlName;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getXpathContext() {
		return xpathContext;
	}

	public void setXpathContext(String xpathContext) {
		this.xpathContext = xpathContext;
	}

	public String getControlName() {
		return controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}

	public Control getParentControl() {
		return parentControl;
	}

	public void setParentControl(Control parentControl) {
		this.parentControl = parentControl;
	}

	public boolean isGridExpression() {
		return gridExpression;
	}

	public void setGridExpression(boolean gridExpression) {
		this.gridExpression = gridExpression;
	}
}
