/* Stand-in for the BAM analytics engine's figures of one counter (PriroVan.analysis.da.query.vo.Counter): how often its task ran, in how many cases. */
package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

public class Counter implements Serializable {

	private int idCounter;
	private String displayName;
	private int totalInstances;
	private int cases;
	private double percentage;

	public Counter(int idCounter, String displayName, int totalInstances, int cases, double percentage) {
		this.idCounter = idCounter;
		this.displayName = displayName;
		this.totalInstances = totalInstances;
		this.cases = cases;
		this.percentage = percentage;
	}

	public int getIdCounter() {
		return idCounter;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getTotalInstances() {
		return totalInstances;
	}

	public int getCases() {
		return cases;
	}

	/** Cases counted, in percent of the cases created. */
	public double getPercentage() {
		return percentage;
	}
}
