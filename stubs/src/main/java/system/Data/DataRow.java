/*
 * Stand-in for the .NET-style runtime's DataRow: one row of a DataTable, values by column name.
 */
package system.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import system.DBNull;

public class DataRow {

	private final DataTable table;
	private final Map<String, Object> values = new HashMap<String, Object>();

	DataRow(DataTable table) {
		this.table = table;
	}

	public DataTable get_Table() {
		return table;
	}

	/** The value of a column: DBNull.Value when never set; an unknown column is an error. */
	public Object get_Item(String columnName) {
		DataColumn column = column(columnName);
		Object value = values.get(column.get_ColumnName());
		return value == null ? DBNull.Value : value;
	}

	public Object get_Item(int index) {
		return get_Item(table.get_Columns().get_Item(index).get_ColumnName());
	}

	public Object get_Item(DataColumn column) {
		return get_Item(column.get_ColumnName());
	}

	public void set_Item(String columnName, Object value) {
		values.put(column(columnName).get_ColumnName(), value == null ? DBNull.Value : value);
	}

	public void set_Item(int index, Object value) {
		set_Item(table.get_Columns().get_Item(index).get_ColumnName(), value);
	}

	public boolean IsNull(String columnName) {
		return get_Item(columnName) == DBNull.Value;
	}

	/** The rows of the child table whose child column equals this row's parent column in the named relation. */
	public DataRow[] GetChildRows(String relationName) {
		DataRelation relation = table.get_DataSet().get_Relations().get_Item(relationName);
		if (relation == null) {
			throw new IllegalArgumentException("Relation " + relationName + " does not belong to this DataSet");
		}
		Object key = get_Item(relation.get_ParentColumns()[0]);
		DataColumn childColumn = relation.get_ChildColumns()[0];
		DataRowCollection rows = childColumn.get_Table().get_Rows();
		List<DataRow> children = new ArrayList<DataRow>();
		for (int i = 0; i < rows.get_Count(); i++) {
			DataRow row = rows.get_Item(i);
			if (String.valueOf(row.get_Item(childColumn)).equals(String.valueOf(key))) {
				children.add(row);
			}
		}
		return children.toArray(new DataRow[children.size()]);
	}

	private DataColumn column(String columnName) {
		DataColumn column = table.get_Columns().get_Item(columnName);
		if (column == null) {
			throw new IllegalArgumentException("Column '" + columnName + "' does not belong to table " + table.get_TableName());
		}
		return column;
	}
}
