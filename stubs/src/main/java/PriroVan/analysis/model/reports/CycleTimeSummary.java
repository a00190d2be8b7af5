/* Stand-in for the BAM analytics engine's cycle time summary of a process (PriroVan.analysis.model.reports.CycleTimeSummary): closed cases and their durations in days. */
package PriroVan.analysis.model.reports;

public class CycleTimeSummary extends AbstractSummary {

	private int closedCases;
	private double avgDuration;
	private double expDuration;
	private double stdDeviation;
	private int onTimeCases;

	public CycleTimeSummary(int id, String alias, int closedCases, double avgDuration, double expDuration,
			double stdDeviation, int onTimeCases) {
		super(id, alias);
		this.closedCases = closedCases;
		this.avgDuration = avgDuration;
		this.expDuration = expDuration;
		this.stdDeviation = stdDeviation;
		this.onTimeCases = onTimeCases;
	}

	public int getClosedCases() {
		return closedCases;
	}

	public double getAvgDuration() {
		return avgDuration;
	}

	public double getExpDuration() {
		return expDuration;
	}

	public double getStdDeviation() {
		return stdDeviation;
	}

	public int getOnTimeCases() {
		return onTimeCases;
	}
}
