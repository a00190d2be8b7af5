package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.DataType;
import java.io.Serializable;

/**
 * A column (attribute) of the records a list shows.
 */
public class ListColumn implements Serializable {

	private String attribute;
	private DataType dataType;
	private boolean required;

	private static final long serialVersionUID = 1L;

	/**
	 * Sets the data type by the code the metadata stores.
	 */
	public void setDataType(int code) {
		this.dataType = DataType.INT.convert((byte) code);
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public boolean getRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
