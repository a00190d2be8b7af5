/*
 * Stand-in for the .NET-style runtime's DataColumnCollection: the columns of a DataTable.
 */
package system.Data;

import java.util.ArrayList;
import java.util.List;

public class DataColumnCollection {

	private final DataTable table;
	private final List<DataColumn> columns = new ArrayList<DataColumn>();

	DataColumnCollection(DataTable table) {
		this.table = table;
	}

	public int get_Count() {
		return columns.size();
	}

	public DataColumn get_Item(int index) {
		return columns.get(index);
	}

	/** The column of that name (case-insensitive), null if none. */
	public DataColumn get_Item(String name) {
		for (DataColumn column : columns) {
			if (column.get_ColumnName().equalsIgnoreCase(name)) {
				return column;
			}
		}
		return null;
	}

	public boolean Contains(String name) {
		return get_Item(name) != null;
	}

	public int IndexOf(String name) {
		DataColumn column = get_Item(name);
		return column == null ? -1 : columns.indexOf(column);
	}

	public DataColumn Add(String name) {
		return Add(name, Object.class);
	}

	public DataColumn Add(String name, Class<?> dataType) {
		DataColumn column = new DataColumn(name, dataType);
		Add(column);
		return column;
	}

	public void Add(DataColumn column) {
		column.setTable(table);
		columns.add(column);
	}
}
