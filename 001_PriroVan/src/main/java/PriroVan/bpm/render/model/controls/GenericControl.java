package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/**
 * Base of every element of a render form: pages, forms, containers, controls and expression blocks.
 * Each one has the id the metadata gives it and knows the element that holds it.
 */
public abstract class GenericControl implements Serializable {

	private Integer id;
	private GenericControl parentControl;

	private static final long serialVersionUID = 1L;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public GenericControl getParentControl() {
		return parentControl;
	}

	public void setParentControl(GenericControl parentControl) {
		this.parentControl = parentControl;
	}
}
