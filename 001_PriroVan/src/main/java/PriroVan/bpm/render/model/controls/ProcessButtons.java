package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * The buttons of the process under the form (save, next, reassign...).
 */
public class ProcessButtons extends ProcessControl {

	private ArrayList<ButtonType> buttonTypes = new ArrayList<ButtonType>();

	public ArrayList<ButtonType> getButtonTypes() {
		return buttonTypes;
	}

	public void setButtonTypes(ArrayList<ButtonType> buttonTypes) {
		this.buttonTypes = buttonTypes;
	}
}
