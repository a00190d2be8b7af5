package PriroVan.bpm.render.model;

/**
 * A request that moves through a wizard form.
 */
@SuppressWarnings("serial")
public class WizardRequestInfo extends RequestInfo {

	private int currentStepIndex;
	private int idWizardForm;

	public int getCurrentStepIndex() {
		return currentStepIndex;
	}

	public void setCurrentStepIndex(int currentStepIndex) {
		this.currentStepIndex = currentStepIndex;
	}

	public int getIdWizardForm() {
		return idWizardForm;
	}

	public void setIdWizardForm(int idWizardForm) {
		this.idWizardForm = idWizardForm;
	}

}
