/*
 * Stand-in for the engine's BAM chart report sets (PriroVan.Defs.EChartReportSet): the report set ids
 * of the analytics store (see PriroVan.analysis.defs.ReportSetType) and the names the work portal uses.
 */
package PriroVan.Defs;

public enum EChartReportSet {
	BAMProcess(1), BAMTask(2), AnalyticsProcess(3), AnalyticsTask(4), AnalyticsSensor(5), BAMResourceMonitor(6);

	private final int id;

	private EChartReportSet(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The name of the report set with that id, null when the id is null or unknown. */
	public static String getStringValue(Integer id) {
		if (id != null) {
			for (EChartReportSet set : values()) {
				if (set.id == id) {
					return set.name();
				}
			}
		}
		return null;
	}
}
