package PriroVan.bpm.render.model.controls.queryform;

/**
 * A date of a query form.
 */
public class Date extends PriroVan.bpm.render.model.controls.Date implements QFControl {

	private RangeType rangeType = RangeType.NONE;
	private int outputOrder;
	private boolean allowedOutputCheck;

	public RangeType getRangeType() {
		return rangeType;
	}

	public void setRangeType(RangeType rangeType) {
		this.rangeType = rangeType;
	}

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
