/* Stand-in for the workflow engine's query constants (PriroVan.WFES.Query.QueryConsts): names in the data sets the query processor returns. */
package PriroVan.WFES.Query;

public final class QueryConsts {

	/** The table of the cases found. */
	public static final String CaseTable = "Cases";

	/** The table of the open work items of those cases. */
	public static final String TaskTable = "Tasks";

	/** The relation from a case row to its work item rows. */
	public static final String CaseTaskRelation = "CaseTasks";

	/** Column property: the column's place among the output columns (Short; 1 and up are shown). */
	public static final String OutputOrderProperty = "OutputOrder";

	/** Column property: the attribute path the column comes from. */
	public static final String AttributePathProperty = "AttributePath";

	/** Column property: the column's header, when it has a fixed one. */
	public static final String ColumnHeaderProperty = "ColumnHeader";

	/** Column property: the column's data type name. */
	public static final String AttributeDataTypeProperty = "AttributeDataType";

	/** Output order given to columns that are carried but not shown. */
	public static final short FakeOutputOrder = 1000;

	private QueryConsts() {
	}
}
