/*
 * Renders a tab container exactly as XMLContainer does, adding nothing.
 */
package PriroVan.bpm.render.view.xml;

import PriroVan.bpm.render.model.controls.Container;

public class XMLTab extends XMLContainer{
	
	public XMLTab(Container control) {	
		super(control);
	}	
}
