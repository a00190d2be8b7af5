/* Stand-in for the BAM analytics engine's duration figures of one stopwatch (PriroVan.analysis.da.query.vo.StopwatchSummary), in days. */
package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

public class StopwatchSummary implements Serializable {

	private int id;
	private String name;
	private String displayName;
	private int totalInstances;
	private int sla;
	private double minDuration;
	private double maxDuration;
	private double avgDuration;
	private double stDev;
	private int onTime;
	private int overdue;

	public StopwatchSummary(int id, String name, String displayName, int sla, int totalInstances, double minDuration,
			double maxDuration, double avgDuration, double stDev, int onTime, int overdue) {
		this.id = id;
		this.name = name;
		this.displayName = displayName;
		this.sla = sla;
		this.totalInstances = totalInstances;
		this.minDuration = minDuration;
		this.maxDuration = maxDuration;
		this.avgDuration = avgDuration;
		this.stDev = stDev;
		this.onTime = onTime;
		this.overdue = overdue;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getTotalInstances() {
		return totalInstances;
	}

	public int getSla() {
		return sla;
	}

	public double getMinDuration() {
		return minDuration;
	}

	public double getMaxDuration() {
		return maxDuration;
	}

	public double getAvgDuration() {
		return avgDuration;
	}

	public double getStDev() {
		return stDev;
	}

	public int getOnTime() {
		return onTime;
	}

	public int getOverdue() {
		return overdue;
	}
}
