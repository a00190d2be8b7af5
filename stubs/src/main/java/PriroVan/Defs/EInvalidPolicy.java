/* Stand-in for the engine's password policy violation enumeration (PriroVan.Defs.EInvalidPolicy, converted .NET enum). */
package PriroVan.Defs;

public class EInvalidPolicy extends system.Enum {

	public static final EInvalidPolicy MinimumLength = new EInvalidPolicy(0, "MinimumLength");
	public static final EInvalidPolicy MaximumLength = new EInvalidPolicy(1, "MaximumLength");
	public static final EInvalidPolicy RequiredLetter = new EInvalidPolicy(2, "RequiredLetter");
	public static final EInvalidPolicy RequiredNumber = new EInvalidPolicy(3, "RequiredNumber");

	public EInvalidPolicy() {
	}

	private EInvalidPolicy(int value, String name) {
		super(value, name);
	}
}
