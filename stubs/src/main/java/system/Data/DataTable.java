/*
 * Stand-in for the .NET-style runtime's DataTable (System.Data.DataTable): named columns and rows in memory.
 */
package system.Data;

public class DataTable {

	private String tableName;
	private DataSet dataSet;
	private final DataColumnCollection columns = new DataColumnCollection(this);
	private final DataRowCollection rows = new DataRowCollection();

	public DataTable() {
		this("");
	}

	public DataTable(String tableName) {
		this.tableName = tableName;
	}

	public String get_TableName() {
		return tableName;
	}

	public void set_TableName(String tableName) {
		this.tableName = tableName;
	}

	public DataSet get_DataSet() {
		return dataSet;
	}

	void setDataSet(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	public DataColumnCollection get_Columns() {
		return columns;
	}

	public DataRowCollection get_Rows() {
		return rows;
	}

	/** A new row with this table's columns, all DBNull; add it with get_Rows().Add(row). */
	public DataRow NewRow() {
		return new DataRow(this);
	}
}
