package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Container;

/**
 * The Class XMLGroup.
 * 
 */

public class XMLGroup extends XMLContainer {

	/**
	 * Instantiates a new xML group.
	 * 
	 * @param control
	 *          the control
	 */
	public XMLGroup(Container control) {
		// Accepts any Container and renders it the way XMLContainer does.
		super(control);
	}
}
