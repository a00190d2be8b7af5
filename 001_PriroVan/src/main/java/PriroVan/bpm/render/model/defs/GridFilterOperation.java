package PriroVan.bpm.render.model.defs;

/**
 * The operations of a grid column filter, with the code the filter request carries, the symbol
 * shown, and whether the operation needs a value.
 */
public enum GridFilterOperation {
	OPERATOR_EQUAL(1, "=", true),
	OPERATOR_NOTEQUAL(2, "<>", true),
	OPERATOR_GREATHERTHAN(3, ">", true),
	OPERATOR_GREATHEREQUALTHAN(4, ">=", true),
	OPERATOR_LESSTHAN(5, "<", true),
	OPERATOR_LESSEQUALTHAN(6, "<=", true),
	OPERATOR_NULL(7, "Null", false),
	OPERATOR_NOTNULL(8, "Not Null", false);

	private final int value;
	private final String symbol;
	private final boolean showValueControl;

	GridFilterOperation(int value, String symbol, boolean showValueControl) {
		this.value = value;
		this.symbol = symbol;
		this.showValueControl = showValueControl;
	}

	/**
	 * The code of the operation in a filter request.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * The symbol of the operation.
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * Whether the operation compares with a value (false for null / not null).
	 */
	public boolean getShowValueControl() {
		return showValueControl;
	}

	/**
	 * The label of a filter with this operation; %s stands for the value when there is one.
	 */
	public String getLabel() {
		return showValueControl ? symbol + " %s" : symbol;
	}

	/**
	 * The operation whose code is given (any constant may be used to call it).
	 */
	public GridFilterOperation convert(byte code) {
		for (GridFilterOperation operation : values()) {
			if (operation.value == code)
				return operation;
		}
		throw new IllegalArgumentException("Unknown filter operation " + code);
	}
}
