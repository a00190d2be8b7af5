package PriroVan.bpm.render.myfaces.commons.dynamicColumns;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.myfaces.commons.ColumnDefinition;

/**
 * A column added to a grid at run time: its value is kept in the dynamic column values of each record
 * (see {@link DynamicTableRecord}).
 */
public abstract class DynamicColumnDefinition extends ColumnDefinition {

	private static final long serialVersionUID = 1L;

	private String columnHeader;
	private boolean editable = true;

	public DynamicColumnDefinition(String columnName, String columnHeader, DataType columnType) {
		super(columnName, columnType);
		this.columnHeader = columnHeader;
	}

	public String getColumnHeader() {
		return columnHeader;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * The expression of the column value from a record
	 * @return dynamicColumnValues['name']
	 */
	public String getFullColumnName() {
		return "dynamicColumnValues['" + getColumnName() + "']";
	}
}
