/*
 * Stand-in for the .NET-style runtime's DataColumn: a named, typed column with extended properties.
 */
package system.Data;

public class DataColumn {

	private final String columnName;
	private final Class<?> dataType;
	private final PropertyCollection extendedProperties = new PropertyCollection();
	private DataTable table;

	public DataColumn(String columnName) {
		this(columnName, Object.class);
	}

	public DataColumn(String columnName, Class<?> dataType) {
		this.columnName = columnName;
		this.dataType = dataType;
	}

	public String get_ColumnName() {
		return columnName;
	}

	public Class<?> get_DataType() {
		return dataType;
	}

	public PropertyCollection get_ExtendedProperties() {
		return extendedProperties;
	}

	public DataTable get_Table() {
		return table;
	}

	void setTable(DataTable table) {
		this.table = table;
	}

	public int get_Ordinal() {
		return table == null ? -1 : table.get_Columns().IndexOf(columnName);
	}

	@Override
	public String toString() {
		return columnName;
	}
}
