package PriroVan.bpm.render.myfaces.commons;

import PriroVan.bpm.defs.DataType;

import java.io.Serializable;

/**
 * A column of a grid model: its name (the record property) and data type, used to sort and filter.
 */
public class ColumnDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private String columnName;
	private DataType columnType;

	public ColumnDefinition(String columnName, DataType columnType) {
		this.columnName = columnName;
		this.columnType = columnType;
	}

	public String getColumnName() {
		return columnName;
	}

	public DataType getColumnType() {
		return columnType;
	}
}
