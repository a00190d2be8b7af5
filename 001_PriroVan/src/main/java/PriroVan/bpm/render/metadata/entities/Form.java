package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

/**
 * A form of the render catalog, as a related record of another catalog object.
 */
@SuppressWarnings("serial")
public class Form implements Serializable {

	private int idForm;
	private String formName;

	public Form(int idForm, String formName) {
		this.idForm = idForm;
		this.formName = formName;
	}

	public int getIdForm() {
		return idForm;
	}

	public String getFormName() {
		return formName;
	}
}
