/* Stand-in for the BAM analytics engine's report sets (PriroVan.analysis.defs.ReportSetType): the screens of the cockpit, each a group of reports. */
package PriroVan.analysis.defs;

public enum ReportSetType {
	PROCESS_BAM(1), TASK_BAM(2), PROCESS_ANALYTICS(3), TASK_ANALYTICS(4), SENSOR_ANALYTICS(5), RESOURCE_MONITOR_BAM(6);

	private final int id;

	private ReportSetType(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The report set with the given id. */
	public static ReportSetType parseType(int id) {
		for (ReportSetType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown report set " + id);
	}
}
