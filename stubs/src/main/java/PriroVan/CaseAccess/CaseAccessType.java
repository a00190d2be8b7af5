/* Stand-in for the engine's case access kind of a process (PriroVan.CaseAccess.CaseAccessType). */
package PriroVan.CaseAccess;

public enum CaseAccessType {
	PUBLIC, PRIVATE;

	/** The constant of a name (case insensitive), PUBLIC when none. */
	public static CaseAccessType parse(String name) {
		return name != null && name.equalsIgnoreCase(PRIVATE.name()) ? PRIVATE : PUBLIC;
	}
}
