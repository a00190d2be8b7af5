package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import PriroVan.bpm.defs.DataType;

/**
 * A dynamic text column, with the maximum length of its values.
 */
public class StringDynamicColumnDefinition extends DynamicColumnDefinition {

	private static final long serialVersionUID = 1L;

	private int maxLength;

	public StringDynamicColumnDefinition(String columnName, String columnHeader, int maxLength) {
		super(columnName, columnHeader, DataType.VARCHAR);
		this.maxLength = maxLength;
	}

	public int getMaxLength() {
		return maxLength;
	}
}
