package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Form;

/**
 * The Class XMLForm.
 * 
 */

public class XMLForm extends XMLContainer {

	/**
	 * Instantiates a new xML form.
	 * 
	 * @param control
	 *          the control
	 */
	public XMLForm(Form control) {
		// Adds nothing to XMLContainer, so a form renders as a plain container.
		super(control);
	}
}
