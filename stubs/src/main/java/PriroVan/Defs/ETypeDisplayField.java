/*
 * Stand-in for the engine's layouts of a label and its value in a form (PriroVan.Defs.ETypeDisplayField, a converted .NET enum).
 */
package PriroVan.Defs;

public final class ETypeDisplayField extends system.Enum {

	public static final ETypeDisplayField Both = new ETypeDisplayField(0, "Both");
	public static final ETypeDisplayField Label = new ETypeDisplayField(1, "Label");
	public static final ETypeDisplayField Value = new ETypeDisplayField(2, "Value");
	public static final ETypeDisplayField Reversed = new ETypeDisplayField(3, "Reversed");
	public static final ETypeDisplayField Vertical = new ETypeDisplayField(4, "Vertical");

	private ETypeDisplayField(int value, String name) {
		super(value, name);
	}
}
