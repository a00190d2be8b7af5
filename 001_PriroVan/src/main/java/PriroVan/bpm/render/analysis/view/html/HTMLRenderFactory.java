/*
 * Picks an HTML renderer for an analysis report by checking its runtime type, through one lazily
 * created factory instance reached via getInstance. A CycleTimeSummary gets an
 * HTMLCycleTimeSummary and a PActivitySummary gets an HTMLPActivitySummary. The chosen renderer is
 * logged and then returned.
 */
package PriroVan.bpm.render.analysis.view.html;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.CycleTimeSummary;
import PriroVan.analysis.model.reports.PActivitySummary;
import PriroVan.bpm.render.analysis.view.BaseReportRender;
import PriroVan.bpm.render.analysis.view.html.excel.HTMLCycleTimeSummary;
import PriroVan.bpm.render.analysis.view.html.excel.HTMLPActivitySummary;

public class HTMLRenderFactory {

	private static HTMLRenderFactory instance;
	private final static Logger log = LoggerFactory.getLogger(HTMLRenderFactory.class);
	
	public static HTMLRenderFactory getInstance(){
		
		if (instance==null){
			instance = new HTMLRenderFactory();
		}
		return instance;
	}
	
	
	public BaseReportRender getBaseReport(AbstractBaseReport baseReport){
		
		log.logParameters("getBaseReport", baseReport);
		BaseReportRender baseReportRender = null;
		
		// A null report matches neither instanceof check, so it falls through to the exception
		// below just like an unsupported type.
		if (baseReport instanceof CycleTimeSummary)
			baseReportRender= new HTMLCycleTimeSummary(baseReport);
		if (baseReport instanceof PActivitySummary)
			baseReportRender= new HTMLPActivitySummary(baseReport);
		//TODO: implement JSON Plugin

		if (baseReportRender!=null){
			log.logReturnValue("getBaseReport", baseReportRender);
			return baseReportRender;
		}
		// Reached only when no check matched, so callers never receive a null renderer.
		throw new RuntimeException("Report "+baseReport+" not supported");
	}
}
