/*
 * Stand-in for the BAM analytics engine's report kinds (PriroVan.analysis.defs.ReportQueryType).
 * Onl_ reports read the open cases and work items (BAM), His_ reports the history (analytics);
 * each belongs to one report set.
 */
package PriroVan.analysis.defs;

public enum ReportQueryType {
	Onl_Wfl_AccompPie(1, ReportSetType.PROCESS_BAM),
	Onl_Wfl_GeneralAccomplishment(2, ReportSetType.PROCESS_BAM),
	Onl_Wfl_OverdueHistogram(3, ReportSetType.PROCESS_BAM),
	Onl_Tsk_AccompPie(4, ReportSetType.TASK_BAM),
	Onl_Tsk_BasicMeasures(5, ReportSetType.TASK_BAM),
	Onl_Tsk_OverdueHistogram(6, ReportSetType.TASK_BAM),
	His_Wfl_AccompPie(7, ReportSetType.PROCESS_ANALYTICS),
	His_Wfl_Activity(8, ReportSetType.PROCESS_ANALYTICS),
	His_Wfl_ActivitySummary(9, ReportSetType.PROCESS_ANALYTICS),
	His_Wfl_CycleTimeSummary(10, ReportSetType.PROCESS_ANALYTICS),
	His_Wfl_Duration(11, ReportSetType.PROCESS_ANALYTICS),
	His_Wfl_DurationHistogram(12, ReportSetType.PROCESS_ANALYTICS),
	His_Wfl_ActivationTrend(13, ReportSetType.PROCESS_ANALYTICS),
	His_Wfl_ActivationRank(14, ReportSetType.PROCESS_ANALYTICS),
	His_Tsk_BasicMeasures(15, ReportSetType.TASK_ANALYTICS),
	His_Tsk_ActivationPaths(16, ReportSetType.TASK_ANALYTICS),
	His_Sw_CycleTimeSummary(17, ReportSetType.SENSOR_ANALYTICS),
	His_Sw_CycleTimeSummary_Single(18, ReportSetType.SENSOR_ANALYTICS),
	His_Sw_LevelOfService(19, ReportSetType.SENSOR_ANALYTICS),
	His_Sw_LevelOfService_Single(20, ReportSetType.SENSOR_ANALYTICS),
	His_Count_Summary(21, ReportSetType.SENSOR_ANALYTICS),
	His_Count_Summary_Single(22, ReportSetType.SENSOR_ANALYTICS),
	His_Count_Instances(23, ReportSetType.SENSOR_ANALYTICS),
	His_Count_Absolute_Summary(24, ReportSetType.SENSOR_ANALYTICS),
	His_Count_Absolute_Summary_Single(25, ReportSetType.SENSOR_ANALYTICS),
	His_Count_Absolute_Instances(26, ReportSetType.SENSOR_ANALYTICS),
	Onl_Res_WorkInProgress(27, ReportSetType.RESOURCE_MONITOR_BAM),
	Onl_Res_WorkInProgressByUser(28, ReportSetType.RESOURCE_MONITOR_BAM),
	Onl_Res_WorkInProgressByUserMyTeam(29, ReportSetType.RESOURCE_MONITOR_BAM);

	private final int id;
	private final ReportSetType reportSetType;

	private ReportQueryType(int id, ReportSetType reportSetType) {
		this.id = id;
		this.reportSetType = reportSetType;
	}

	public int getId() {
		return id;
	}

	/** The report set the report is shown in. */
	public ReportSetType getReportSetType() {
		return reportSetType;
	}

	/** The report with the given id. */
	public static ReportQueryType parseType(int id) {
		for (ReportQueryType type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown report " + id);
	}
}
