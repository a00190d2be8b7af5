package PriroVan.bpm.render.model.controls;

/**
 * A client validation: when the expression holds, the message is shown and the submit stops.
 */
public class RenderValidation extends RenderExpression {

	private String message;

	public RenderValidation() {
	}

	public RenderValidation(String controlName) {
		super(controlName);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
