package PriroVan.bpm.render.model.controls;

/**
 * A user field: a control whose HTML and validation come from a user-defined component.
 */
public class UserField extends InputControl {

	private String controlInfo;
	private String validationInfo;
	private String validationMessage;

	public String getControlInfo() {
		return controlInfo;
	}

	public void setControlInfo(String controlInfo) {
		this.controlInfo = controlInfo;
	}

	public String getValidationInfo() {
		return validationInfo;
	}

	public void setValidationInfo(String validationInfo) {
		this.validationInfo = validationInfo;
	}

	public String getValidationMessage() {
		return validationMessage;
	}

	public void setValidationMessage(String validationMessage) {
		this.validationMessage = validationMessage;
	}
}
