/* Stand-in for the BAM analytics engine's report set (PriroVan.analysis.model.reports.ReportSet): the reports of one cockpit screen. */
package PriroVan.analysis.model.reports;

import java.util.ArrayList;
import java.util.List;

public class ReportSet extends AbstractBaseReport {

	private List<AbstractBaseReport> baseReportList = new ArrayList<AbstractBaseReport>();

	public ReportSet(int id, String alias) {
		super(id, alias);
	}

	public List<AbstractBaseReport> getBaseReportList() {
		return baseReportList;
	}
}
