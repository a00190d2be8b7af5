package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * An action: when the expression holds, commands are applied to other controls (its targets).
 */
public class RenderAction extends RenderExpression {

	private ArrayList<RenderActionTarget> renderActionTargets = new ArrayList<RenderActionTarget>();
	private boolean resetAppearence;

	public RenderAction() {
	}

	public RenderAction(String controlName) {
		super(controlName);
	}

	public ArrayList<RenderActionTarget> getRenderActionTargets() {
		return renderActionTargets;
	}

	public void setRenderActionTargets(ArrayList<RenderActionTarget> renderActionTargets) {
		this.renderActionTargets = renderActionTargets;
	}

	public boolean getResetAppearence() {
		return resetAppearence;
	}

	public void setResetAppearence(boolean resetAppearence) {
		this.resetAppearence = resetAppearence;
	}
}
