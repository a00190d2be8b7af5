/*
 * Stand-in for the .NET-style runtime's DataRelationCollection: the relations of a DataSet.
 */
package system.Data;

import java.util.ArrayList;
import java.util.List;

public class DataRelationCollection {

	private final List<DataRelation> relations = new ArrayList<DataRelation>();

	public int get_Count() {
		return relations.size();
	}

	/** The relation of that name (case-insensitive), null if none. */
	public DataRelation get_Item(String name) {
		for (DataRelation relation : relations) {
			if (relation.get_RelationName().equalsIgnoreCase(name)) {
				return relation;
			}
		}
		return null;
	}

	public DataRelation Add(String name, DataColumn parentColumn, DataColumn childColumn) {
		DataRelation relation = new DataRelation(name, parentColumn, childColumn);
		relations.add(relation);
		return relation;
	}
}
