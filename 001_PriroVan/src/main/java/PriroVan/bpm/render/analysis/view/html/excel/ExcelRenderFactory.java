/*
 * Picks an HTML renderer for a report by its runtime type and adds a JSONPlugin case to the
 * cycle-time and PActivitySummary cases. The checks are separate ifs, so if a report matched more
 * than one type, the last matching check would decide the renderer. A null or unmatched report
 * leaves the renderer null and ends in a RuntimeException.
 */
package PriroVan.bpm.render.analysis.view.html.excel;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.CycleTimeSummary;
import PriroVan.analysis.model.reports.PActivitySummary;
import PriroVan.analysis.model.reports.plugins.JSONPlugin;
import PriroVan.bpm.render.analysis.view.BaseReportRender;

public class ExcelRenderFactory {

	private static ExcelRenderFactory instance;
	private final static Logger log = LoggerFactory.getLogger(ExcelRenderFactory.class);
	
	public static ExcelRenderFactory getInstance(){
		
		if (instance==null){
			instance = new ExcelRenderFactory();
		}
		return instance;
	}
	
	
	public BaseReportRender getBaseReport(AbstractBaseReport baseReport){
		
		log.logParameters("getBaseReport", baseReport);
		BaseReportRender baseReportRender = null;
		
		if (baseReport instanceof CycleTimeSummary)
			baseReportRender= new HTMLCycleTimeSummary(baseReport);
		if (baseReport instanceof PActivitySummary)
			baseReportRender= new HTMLPActivitySummary(baseReport);
		// A JSONPlugin report gets the generic renderer that builds its table from the plugin's
		// "columns" and "rows" arrays.
		if (baseReport instanceof JSONPlugin)
			baseReportRender= new HTMLJSONPlugin(baseReport);
		
		if (baseReportRender!=null){
			log.logReturnValue("getBaseReport", baseReportRender);
			return baseReportRender;
		}
		throw new RuntimeException("Report "+baseReport+" not supported");
	}
	
}
