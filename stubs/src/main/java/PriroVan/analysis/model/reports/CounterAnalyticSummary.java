/* Stand-in for the BAM analytics engine's counter summary (PriroVan.analysis.model.reports.CounterAnalyticSummary): figures per counter; the created cases are -1 for absolute counters. */
package PriroVan.analysis.model.reports;

import PriroVan.analysis.da.query.vo.Counter;

import java.util.ArrayList;
import java.util.List;

public class CounterAnalyticSummary extends AbstractSummary {

	private int totalCreatedCases;
	private List<Counter> counterList = new ArrayList<Counter>();

	public CounterAnalyticSummary(int id, String alias, int totalCreatedCases) {
		super(id, alias);
		this.totalCreatedCases = totalCreatedCases;
	}

	public int getTotalCreatedCases() {
		return totalCreatedCases;
	}

	public List<Counter> getCounterList() {
		return counterList;
	}
}
