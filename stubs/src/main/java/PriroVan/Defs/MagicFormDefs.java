/*
 * Stand-in for the engine's form naming prefixes (PriroVan.Defs.MagicFormDefs): the prefixes of the
 * HTML names of a form's hidden fields, buttons and search lists.
 */
package PriroVan.Defs;

public final class MagicFormDefs {

	public static final String pfxHidden = "h_";
	public static final String pfxButton = "btn_";
	public static final String pfxSearchList = "S_";

	private MagicFormDefs() {
	}
}
