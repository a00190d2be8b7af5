package PriroVan.bpm.render.model.controls.queryform;

/**
 * A control of a query form: it may be picked as an output column of the results, in an order.
 */
public interface QFControl {

	/**
	 * The position of the control among the output columns (1 = shown by default).
	 */
	int getOutputOrder();

	/**
	 * Whether the user may pick the control as an output column.
	 */
	boolean isAllowedOutputCheck();
}
