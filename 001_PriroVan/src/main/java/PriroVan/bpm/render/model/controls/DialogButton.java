package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/**
 * A button of a search dialog.
 */
public class DialogButton implements Serializable {

	private DialogButtonType buttonType;

	private static final long serialVersionUID = 1L;

	/**
	 * What a dialog button does.
	 */
	public enum DialogButtonType {
		SEARCH, RETURN, CREATENEW, DONE
	}

	public DialogButton() {
	}

	public DialogButton(DialogButtonType buttonType) {
		this.buttonType = buttonType;
	}

	public DialogButtonType getButtonType() {
		return buttonType;
	}

	public void setButtonType(DialogButtonType buttonType) {
		this.buttonType = buttonType;
	}
}
