/*
 * Passes its report to BaseReportRender, but its render method returns null rather than any
 * markup.
 */
package PriroVan.bpm.render.analysis.view.html;

import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.bpm.render.analysis.view.BaseReportRender;

public class HTMLTableReport extends BaseReportRender {

	public HTMLTableReport(
			AbstractBaseReport baseReport) {
		super(baseReport);
	}

	@Override
	public String render() {
		return null;
	}
}
