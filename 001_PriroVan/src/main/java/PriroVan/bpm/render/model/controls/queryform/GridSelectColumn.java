package PriroVan.bpm.render.model.controls.queryform;

/**
 * The select column of the results of a query form.
 */
public class GridSelectColumn extends PriroVan.bpm.render.model.controls.GridSelectColumn implements QFControl {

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
