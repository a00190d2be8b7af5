package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * The controls a container holds, in display order. It also gathers the client expressions of
 * every control inside it (at any depth), which the page writes once as script blocks.
 */
public class ControlCollection extends ArrayList<GenericControl> {

	private static final long serialVersionUID = 1L;

	/**
	 * The client validations of all the controls inside, at any depth.
	 */
	public ArrayList<RenderExpression> getClientValidations() {
		ArrayList<RenderExpression> result = new ArrayList<RenderExpression>();
		collect(this, RenderExpressionType.VALIDATION, result);
		return result;
	}

	/**
	 * The behaviours of all the controls inside, at any depth.
	 */
	public ArrayList<RenderExpression> getRenderBehaviours() {
		ArrayList<RenderExpression> result = new ArrayList<RenderExpression>();
		collect(this, RenderExpressionType.BEHAVIOUR, result);
		return result;
	}

	/**
	 * The actions of all the controls inside, at any depth.
	 */
	public ArrayList<RenderExpression> getRenderActions() {
		ArrayList<RenderExpression> result = new ArrayList<RenderExpression>();
		collect(this, RenderExpressionType.ACTION, result);
		return result;
	}

	private static void collect(ArrayList<GenericControl> controls, RenderExpressionType type, ArrayList<RenderExpression> result) {
		for (GenericControl control : controls) {
			if (control instanceof Control) {
				Control c = (Control) control;
				java.util.List<? extends RenderExpression> expressions;
				switch (type) {
				case VALIDATION:
					expressions = c.getClientValidations();
					break;
				case BEHAVIOUR:
					expressions = c.getRenderBehaviours();
					break;
				default:
					expressions = c.getRenderActions();
					break;
				}
				for (RenderExpression expression : expressions) {
					if (expression.getParentControl() == null)
						expression.setParentControl(c);
					result.add(expression);
				}
			}
			if (control instanceof ContainerControl) {
				collect(((ContainerControl) control).getControls(), type, result);
			}
		}
	}
}
