/*
 * Stand-in for the .NET-style runtime's DataSet (System.Data.DataSet): an in-memory set of tables
 * and the relations between them.
 */
package system.Data;

public class DataSet {

	private String dataSetName;
	private final DataTableCollection tables = new DataTableCollection(this);
	private final DataRelationCollection relations = new DataRelationCollection();

	public DataSet() {
		this("NewDataSet");
	}

	public DataSet(String name) {
		this.dataSetName = name;
	}

	public String get_DataSetName() {
		return dataSetName;
	}

	public void set_DataSetName(String name) {
		this.dataSetName = name;
	}

	public DataTableCollection get_Tables() {
		return tables;
	}

	public DataRelationCollection get_Relations() {
		return relations;
	}
}
