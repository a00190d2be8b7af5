/* Stand-in for the BAM analytics engine's life states of a case in the activity report (PriroVan.analysis.defs.CaseState). */
package PriroVan.analysis.defs;

public enum CaseState {
	CREATED(1), CLOSED(2), ABORTED(3);

	private final int id;

	private CaseState(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The state with the given id, or null. */
	public static CaseState parseType(int id) {
		for (CaseState state : values()) {
			if (state.id == id) {
				return state;
			}
		}
		return null;
	}
}
