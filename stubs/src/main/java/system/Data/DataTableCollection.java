/*
 * Stand-in for the .NET-style runtime's DataTableCollection: the tables of a DataSet.
 */
package system.Data;

import java.util.ArrayList;
import java.util.List;

public class DataTableCollection {

	private final DataSet dataSet;
	private final List<DataTable> tables = new ArrayList<DataTable>();

	DataTableCollection(DataSet dataSet) {
		this.dataSet = dataSet;
	}

	public int get_Count() {
		return tables.size();
	}

	public DataTable get_Item(int index) {
		return tables.get(index);
	}

	/** The table of that name (case-insensitive), null if none. */
	public DataTable get_Item(String name) {
		for (DataTable table : tables) {
			if (table.get_TableName().equalsIgnoreCase(name)) {
				return table;
			}
		}
		return null;
	}

	public boolean Contains(String name) {
		return get_Item(name) != null;
	}

	public void Add(DataTable table) {
		table.setDataSet(dataSet);
		tables.add(table);
	}

	public DataTable Add(String name) {
		DataTable table = new DataTable(name);
		Add(table);
		return table;
	}
}
