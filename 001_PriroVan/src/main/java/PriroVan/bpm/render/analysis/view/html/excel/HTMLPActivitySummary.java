/*
 * Renders a PActivitySummary as a four-row HTML table of labels and values: new cases, closed
 * cases, aborted cases and effectiveness. Each label comes from the resource manager by key. Each
 * value sits in a grey data cell built from an open tag plus a format tail.
 */
package PriroVan.bpm.render.analysis.view.html.excel;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.PActivitySummary;
import PriroVan.bpm.render.analysis.view.BaseReportRender;

import java.text.DecimalFormat;

public class HTMLPActivitySummary extends BaseReportRender{

	public HTMLPActivitySummary(AbstractBaseReport baseReport) {
		super(baseReport);
	}

	@Override
	public String render() {
		
		// Keeps at most two decimals, so 66.666 becomes "66.67" and 50.0 becomes "50".
		DecimalFormat dFormat = new DecimalFormat("#.##");
		StringBuilder sb = new StringBuilder();
		PActivitySummary summary = (PActivitySummary) baseReport;
		sb.append("<table cellspacing=\"1\" rules=\"all\" bordercolor=\"#999999\" border=\"1\" style=\"border-color:#999999;\">");
		
		String labelTD = "<td align=\"center\" valign=\"middle\" style=\"color:#666666;background-color:#C7DEEF;font-size:10pt;font-weight:bold;\">%s</td>";
		String dataTD = "<td valign=\"middle\" style=\"color:#666666;background-color:#F1F1F1;font-size:10pt;font-weight:bold;\">";		
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_PActivity_Open")));
			sb.append(String.format(dataTD + "%s</td>", summary.getNewCases()));
		sb.append("</tr>");
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_PActivity_Closed")));
			sb.append(String.format(dataTD + "%s</td>", summary.getClosedCases()));
		sb.append("</tr>");
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_PActivity_Aborted")));
			sb.append(String.format(dataTD + "%s</td>", summary.getAbortedCases()));
		sb.append("</tr>");
		
		sb.append("<tr>");
			sb.append(String.format(labelTD, CResourceManager.get_RM().GetString("Analytics_Workflow_PActivity_Effectiveness")));
			// The percent sign is passed as an argument because a bare % in a format string would
			// be read as a conversion. For example, 66.666 prints as "66.67%".
			sb.append(String.format(dataTD + "%s%s</td>", dFormat.format(summary.getEffectiveness()), "%"));
		sb.append("</tr>");
		
		sb.append("</table>");
		return sb.toString();
	}

	
	
}
