/* Stand-in for the work portal's query form tree node kinds (PriroVan.Workportal.ValueObject.EWPQueryFormsNodeType, a converted .NET enum). */
package PriroVan.Workportal.ValueObject;

public final class EWPQueryFormsNodeType extends system.Enum {

	public static final EWPQueryFormsNodeType AllApps = new EWPQueryFormsNodeType(0, "AllApps");
	public static final EWPQueryFormsNodeType App = new EWPQueryFormsNodeType(1, "App");
	public static final EWPQueryFormsNodeType QueryForm = new EWPQueryFormsNodeType(2, "QueryForm");

	private EWPQueryFormsNodeType(int value, String name) {
		super(value, name);
	}
}
