/* Stand-in for the BAM analytics engine's level of service of stopwatches (PriroVan.analysis.model.reports.StopwatchLevelServiceSummary): instances by days of duration; as a histogram for a single stopwatch. */
package PriroVan.analysis.model.reports;

import PriroVan.analysis.da.query.vo.Stopwatch;

import java.util.ArrayList;
import java.util.List;

public class StopwatchLevelServiceSummary extends AbstractSummary {

	private boolean histogram;
	private List<Stopwatch> sensorList = new ArrayList<Stopwatch>();

	public StopwatchLevelServiceSummary(int id, String alias, boolean histogram) {
		super(id, alias);
		this.histogram = histogram;
	}

	public boolean isHistogram() {
		return histogram;
	}

	public List<Stopwatch> getSensorList() {
		return sensorList;
	}
}
