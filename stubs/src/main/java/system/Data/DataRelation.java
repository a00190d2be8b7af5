/*
 * Stand-in for the .NET-style runtime's DataRelation: a parent column of one table matched to a child
 * column of another.
 */
package system.Data;

public class DataRelation {

	private final String relationName;
	private final DataColumn parentColumn;
	private final DataColumn childColumn;

	public DataRelation(String relationName, DataColumn parentColumn, DataColumn childColumn) {
		this.relationName = relationName;
		this.parentColumn = parentColumn;
		this.childColumn = childColumn;
	}

	public String get_RelationName() {
		return relationName;
	}

	public DataColumn[] get_ParentColumns() {
		return new DataColumn[] { parentColumn };
	}

	public DataColumn[] get_ChildColumns() {
		return new DataColumn[] { childColumn };
	}
}
