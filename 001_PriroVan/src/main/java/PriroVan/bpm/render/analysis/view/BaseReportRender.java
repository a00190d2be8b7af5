/*
 * Base for renderers that turn a report into a string. The constructor keeps the report and, when
 * its alias is not null, resolves the alias to the ReportQueryType constant of exactly that name;
 * otherwise queryType stays null.
 */
package PriroVan.bpm.render.analysis.view;

import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.AbstractBaseReport;

public abstract class BaseReportRender {
	protected AbstractBaseReport baseReport;
	protected ReportQueryType queryType;

	public BaseReportRender(AbstractBaseReport baseReport) {
		this.baseReport = baseReport;
		if (baseReport.getAlias() != null)
			this.queryType = Enum.valueOf(ReportQueryType.class, baseReport.getAlias());
	}

	public abstract String render();
}
