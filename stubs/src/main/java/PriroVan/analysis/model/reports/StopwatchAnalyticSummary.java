/* Stand-in for the BAM analytics engine's stopwatch summary (PriroVan.analysis.model.reports.StopwatchAnalyticSummary): duration figures per stopwatch. */
package PriroVan.analysis.model.reports;

import PriroVan.analysis.da.query.vo.StopwatchSummary;

import java.util.ArrayList;
import java.util.List;

public class StopwatchAnalyticSummary extends AbstractSummary {

	private List<StopwatchSummary> stopwatchSummaryList = new ArrayList<StopwatchSummary>();

	public StopwatchAnalyticSummary(int id, String alias) {
		super(id, alias);
	}

	public List<StopwatchSummary> getStopwatchSummaryList() {
		return stopwatchSummaryList;
	}
}
