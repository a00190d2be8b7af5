package PriroVan.bpm.render.myfaces.commons.filter;

import java.io.Serializable;

/**
 * The filter of a grid column: the operation (0 for none), the value, and whether the column is dynamic.
 */
public class FilterValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer operation = 0;
	private Object value;
	private boolean dynamic;

	public Integer getOperation() {
		return operation;
	}

	public void setOperation(Integer operation) {
		this.operation = operation;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}
}
