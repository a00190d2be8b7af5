package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * The header of a wizard: its steps and the current one.
 */
public class WizardHeader extends SimpleControl {

	private int currentStepIndex;
	private ArrayList<String> stepNames = new ArrayList<String>();

	public int getCurrentStepIndex() {
		return currentStepIndex;
	}

	public void setCurrentStepIndex(int currentStepIndex) {
		this.currentStepIndex = currentStepIndex;
	}

	public ArrayList<String> getStepNames() {
		return stepNames;
	}

	public void setStepNames(ArrayList<String> stepNames) {
		this.stepNames = stepNames;
	}
}
