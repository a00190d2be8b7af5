/*
 * Renders a CycleTimeSummary as a two-column HTML table with one row per metric: closed cases,
 * average duration, expected duration, standard deviation and on-time cases. Each label cell takes
 * its text from the resource manager by key, so captions follow that lookup. Each value goes into
 * a grey data cell, and the two durations are followed by a unit caption from the same lookup.
 */
package PriroVan.bpm.render.analysis.view.html.excel;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.CycleTimeSummary;
import PriroVan.bpm.render.analysis.view.BaseReportRender;

import java.text.DecimalFormat;

public class HTMLCycleTimeSummary extends BaseReportRender{

	public HTMLCycleTimeSummary(AbstractBaseReport baseReport) {
		super(baseReport);
	}

	@Override
	public String render() {
		
		// Keeps at most four decimals and drops trailing zeros, so 2.50004 becomes "2.5" and 3.0
		// becomes "3".
		DecimalFormat dFormat = new DecimalFormat("#.####");	
		StringBuilder sb = new StringBuilder();
		// The cast throws ClassCastException for any other report type, and the factories only
		// create this renderer for a CycleTimeSummary.
		CycleTimeSummary summary = (CycleTimeSummary) baseReport;
		sb.append("<table cellspacing=\"1\" rules=\"all\" bordercolor=\"#999999\" border=\"1\" style=\"border-color:#999999;\">");
		
		String labelTD = "<td align=\"center\" valign=\"middle\" style=\"color:#666666;background-color:#C7DEEF;font-size:10pt;font-weight:bold;\">%s</td>";
		// Holds only an open tag with no placeholder, so each row appends its own format tail,
		// either "%s</td>" or "%s %s</td>" for a value followed by a unit.
		String dataTD = "<td valign=\"middle\" style=\"color:#666666;background-color:#F1F1F1;font-size:10pt;font-weight:bold;\">";
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_CycleT_ClosedCases")));
			sb.append(String.format(dataTD + "%s</td>", summary.getClosedCases()));
		sb.append("</tr>");
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_CycleT_AvgDuration")));
			// The formatted average comes first, then the unit caption from the resource key, for
			// example "2.5 " followed by the caption.
			sb.append(String.format(dataTD + "%s %s</td>", dFormat.format(summary.getAvgDuration()), CResourceManager.get_RM().GetString("Process_Table_Duration_Column")));
		sb.append("</tr>");
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_CycleT_ExpDuration")));
			sb.append(String.format(dataTD + "%s %s</td>", dFormat.format(summary.getExpDuration()), CResourceManager.get_RM().GetString("Process_Table_Duration_Column")));
		sb.append("</tr>");
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_CycleT_StDeviation")));
			// The deviation is printed without a unit caption, unlike the two duration rows.
			sb.append(String.format(dataTD + "%s</td>", dFormat.format(summary.getStdDeviation())));
		sb.append("</tr>");
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_CycleT_Accomplished")));
			sb.append(String.format(dataTD + "%s</td>", summary.getOnTimeCases()));
		sb.append("</tr>");
		
		
		sb.append("</table>");
		return sb.toString();
	}

	
	
}
