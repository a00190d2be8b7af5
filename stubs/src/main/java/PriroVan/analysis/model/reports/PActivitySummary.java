/* Stand-in for the BAM analytics engine's process activity summary (PriroVan.analysis.model.reports.PActivitySummary): cases opened, closed and aborted in the period. */
package PriroVan.analysis.model.reports;

public class PActivitySummary extends AbstractSummary {

	private int newCases;
	private int closedCases;
	private int abortedCases;
	private double effectiveness;

	public PActivitySummary(int id, String alias, int newCases, int closedCases, int abortedCases, double effectiveness) {
		super(id, alias);
		this.newCases = newCases;
		this.closedCases = closedCases;
		this.abortedCases = abortedCases;
		this.effectiveness = effectiveness;
	}

	public int getNewCases() {
		return newCases;
	}

	public int getClosedCases() {
		return closedCases;
	}

	public int getAbortedCases() {
		return abortedCases;
	}

	/** Closed cases in percent of the cases opened. */
	public double getEffectiveness() {
		return effectiveness;
	}
}
