package PriroVan.bpm.render.model.controls.queryform;

/**
 * A join search of a query form.
 */
public class JoinSearchDialog extends PriroVan.bpm.render.model.controls.JoinSearchDialog implements QFControl {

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
