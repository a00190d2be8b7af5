package PriroVan.bpm.render.model.controls.dialogs;

import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.Page;
import java.util.ArrayList;

/**
 * A page shown as a dialog over the form, with its buttons under the controls.
 */
public class DialogPage extends Page {

	private ArrayList<DialogButton> buttons = new ArrayList<DialogButton>();

	public ArrayList<DialogButton> getButtons() {
		return buttons;
	}

	public void setButtons(ArrayList<DialogButton> buttons) {
		this.buttons = buttons;
	}
}
