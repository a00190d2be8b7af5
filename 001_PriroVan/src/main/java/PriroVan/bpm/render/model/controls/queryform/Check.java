package PriroVan.bpm.render.model.controls.queryform;

/**
 * A check of a query form.
 */
public class Check extends PriroVan.bpm.render.model.controls.Check implements QFControl {

	private int outputOrder;
	private boolean allowedOutputCheck;

	public int getOutputOrder() {
		return outputOrder;
	}

	public void setOutputOrder(int outputOrder) {
		this.outputOrder = outputOrder;
	}

	public boolean isAllowedOutputCheck() {
		return allowedOutputCheck;
	}

	public void setAllowedOutputCheck(boolean allowedOutputCheck) {
		this.allowedOutputCheck = allowedOutputCheck;
	}
}
