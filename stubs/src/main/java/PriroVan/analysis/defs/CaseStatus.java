/* Stand-in for the BAM analytics engine's accomplishment status of a case or work item (PriroVan.analysis.defs.CaseStatus): against its due date. */
package PriroVan.analysis.defs;

public enum CaseStatus {
	ONTIME(1, "ontime"), ONRISK(2, "onrisk"), OVERDUE(3, "overdue");

	private final int id;
	private final String columnName;

	private CaseStatus(int id, String columnName) {
		this.id = id;
		this.columnName = columnName;
	}

	public int getId() {
		return id;
	}

	/** The status with the given id, or null. */
	public static CaseStatus parseType(int id) {
		for (CaseStatus status : values()) {
			if (status.id == id) {
				return status;
			}
		}
		return null;
	}

	/** The status shown in the report column of that name (ontime, onrisk, overdue), or null. */
	public static CaseStatus parseType(String columnName) {
		for (CaseStatus status : values()) {
			if (status.columnName.equalsIgnoreCase(columnName)) {
				return status;
			}
		}
		return null;
	}
}
