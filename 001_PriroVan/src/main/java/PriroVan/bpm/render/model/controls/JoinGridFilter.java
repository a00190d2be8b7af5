package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.defs.GridFilterOperation;
import java.io.Serializable;

/**
 * A filter the user puts on a column of a grid.
 */
public class JoinGridFilter implements Serializable {

	private GridFilterOperation operation;
	private Object value;

	private static final long serialVersionUID = 1L;

	public GridFilterOperation getOperation() {
		return operation;
	}

	public void setOperation(GridFilterOperation operation) {
		this.operation = operation;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
