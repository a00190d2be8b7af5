/*
 * Picks the renderer for a resource series by comparing its id with three ReportQueryType ids.
 * Onl_Res_WorkInProgress maps to JSONResourceTaskReport, Onl_Res_WorkInProgressByUser maps to
 * JSONResourceUserReport, and Onl_Res_WorkInProgressByUserMyTeam maps to
 * JSONResourceUserMyTeamReport.
 */
package PriroVan.bpm.render.analysis.view;

import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.model.reports.ResourceSeries;
import PriroVan.bpm.render.analysis.view.json.JSONPluginReport;
import PriroVan.bpm.render.analysis.view.json.JSONResourceTaskReport;
import PriroVan.bpm.render.analysis.view.json.JSONResourceUserMyTeamReport;
import PriroVan.bpm.render.analysis.view.json.JSONResourceUserReport;

public class JSONResourceReportFactory {

	public static JSONPluginReport getInstance(ResourceSeries report) {
		if (report.getId() == (ReportQueryType.Onl_Res_WorkInProgress.getId()))
			return new JSONResourceTaskReport(report);
		else if (report.getId() == (ReportQueryType.Onl_Res_WorkInProgressByUser.getId()))
			return new JSONResourceUserReport(report);
		else if (report.getId() == (ReportQueryType.Onl_Res_WorkInProgressByUserMyTeam.getId()))
			return new JSONResourceUserMyTeamReport(report);

		// Any other id throws a RuntimeException with the id written into the message.
		throw new RuntimeException(String.format("Unknown Resource Report type: %d.", report.getId()));
	}
}
