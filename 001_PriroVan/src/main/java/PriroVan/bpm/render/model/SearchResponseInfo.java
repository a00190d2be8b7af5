package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.GenericControl;

import java.io.Serializable;

/**
 * The answer of a search: the control that shows the records found.
 */
@SuppressWarnings("serial")
public class SearchResponseInfo implements Serializable {

	private GenericControl control;

	public GenericControl getControl() {
		return control;
	}

	public void setControl(GenericControl control) {
		this.control = control;
	}
}
