package PriroVan.bpm.render.model.controls;

/**
 * A form of the metadata: the container the user fills and submits.
 */
public class Form extends Container {

	private boolean confirmationRequired;

	public boolean isConfirmationRequired() {
		return confirmationRequired;
	}

	public void setConfirmationRequired(boolean confirmationRequired) {
		this.confirmationRequired = confirmationRequired;
	}
}
