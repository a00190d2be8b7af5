/*
 * Chooses the JSON renderer for a report by its runtime type, testing report sets, resource
 * series, charts, summaries and series in that order. Summaries and series are then narrowed by
 * subtype and by report state. A report that matches no branch throws a RuntimeException, and so
 * does a Serie that is neither a Line nor a Column. JSONReportSet calls back into getJSONReport
 * for each report it contains, so nested sets render recursively.
 */
package PriroVan.bpm.render.analysis.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.AbstractSummary;
import PriroVan.analysis.model.reports.Chart;
import PriroVan.analysis.model.reports.CounterAnalyticSummary;
import PriroVan.analysis.model.reports.ReportSet;
import PriroVan.analysis.model.reports.ResourceSeries;
import PriroVan.analysis.model.reports.StopwatchAnalyticSummary;
import PriroVan.analysis.model.reports.StopwatchLevelServiceSummary;
import PriroVan.analysis.model.reports.plugins.Column;
import PriroVan.analysis.model.reports.plugins.Line;
import PriroVan.analysis.model.reports.plugins.Serie;
import PriroVan.bpm.render.analysis.view.json.JSONAbsoluteCounterAnalyticSummary;
import PriroVan.bpm.render.analysis.view.json.JSONColumnReport;
import PriroVan.bpm.render.analysis.view.json.JSONCounterAnalyticSummary;
import PriroVan.bpm.render.analysis.view.json.JSONSensorAnalyticSummary;
import PriroVan.bpm.render.analysis.view.json.JSONSensorDurationHistogram;
import PriroVan.bpm.render.analysis.view.json.JSONSensorLevelServiceSummary;
import PriroVan.bpm.render.analysis.view.json.JSONTrendReport;

public class JSONFactory {
	private static JSONFactory instance;
	private static final Logger log = LoggerFactory.getLogger(JSONFactory.class);

	/**
	 * Creates the shared instance on the first call; the factory keeps no other state.
	 */
	public static JSONFactory getInstance() {
		if (instance == null)
			instance = new JSONFactory();

		return instance;
	}

	public JSONBaseReport getJSONReport(AbstractBaseReport report){
		log.logParameters("getJSONReport", report);
		JSONBaseReport jsonBaseReport = null;
		// The first instanceof test that matches decides the renderer, so a type tested earlier
		// takes precedence over any later test the same report would also pass.
		if (report instanceof ReportSet)
			jsonBaseReport = new JSONReportSet(report);
		else if (report instanceof ResourceSeries)
			jsonBaseReport = JSONResourceReportFactory.getInstance((ResourceSeries) report);
		else if (report instanceof Chart)
			jsonBaseReport = new JSONChartReport(report);
		else if (report instanceof AbstractSummary) {
			if (report instanceof StopwatchAnalyticSummary)
				jsonBaseReport = new JSONSensorAnalyticSummary(report);
			else if (report instanceof StopwatchLevelServiceSummary) {
				// A histogram-flagged level service summary gets the duration histogram renderer;
				// any other gets the plain level service renderer.
				if (((StopwatchLevelServiceSummary)report).isHistogram())
					jsonBaseReport = new JSONSensorDurationHistogram(report);
				else jsonBaseReport = new JSONSensorLevelServiceSummary(report);
			}
			else if (report instanceof CounterAnalyticSummary) {
				// A total of zero or more created cases selects JSONCounterAnalyticSummary, while
				// a negative total such as -1 selects JSONAbsoluteCounterAnalyticSummary.
				if(((CounterAnalyticSummary)report).getTotalCreatedCases() >= 0)
					jsonBaseReport = new JSONCounterAnalyticSummary(report);
				else
					jsonBaseReport = new JSONAbsoluteCounterAnalyticSummary(report);
			}
			else  jsonBaseReport = new JSONSummaryReport(report);
		}
		else if (report instanceof Serie) {
			if (report instanceof Line)
				jsonBaseReport = new JSONTrendReport(report);
			else if (report instanceof Column)
				jsonBaseReport = new JSONColumnReport(report);
		}

		if(jsonBaseReport != null) {
			log.logReturnValue("getBaseReport", jsonBaseReport);
			return jsonBaseReport;
		}

		throw new RuntimeException("Report " + report + " not supported");
	}
}
