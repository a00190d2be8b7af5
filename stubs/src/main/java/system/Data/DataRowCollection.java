/*
 * Stand-in for the .NET-style runtime's DataRowCollection: the rows of a DataTable.
 */
package system.Data;

import java.util.ArrayList;
import java.util.List;

public class DataRowCollection {

	private final List<DataRow> rows = new ArrayList<DataRow>();

	public int get_Count() {
		return rows.size();
	}

	public DataRow get_Item(int index) {
		return rows.get(index);
	}

	public void Add(DataRow row) {
		rows.add(row);
	}

	public void Remove(DataRow row) {
		rows.remove(row);
	}
}
