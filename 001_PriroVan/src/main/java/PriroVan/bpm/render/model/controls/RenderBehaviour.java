package PriroVan.bpm.render.model.controls;

/**
 * A behaviour: when the expression holds, the command (show, hide, enable, require...) is applied to the control.
 */
public class RenderBehaviour extends RenderExpression {

	private String command;
	private boolean resetAppearence;

	public RenderBehaviour() {
	}

	public RenderBehaviour(String controlName) {
		super(controlName);
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public boolean getResetAppearence() {
		return resetAppearence;
	}

	public void setResetAppearence(boolean resetAppearence) {
		this.resetAppearence = resetAppearence;
	}
}
