/*
 * Wraps a summary report as JSON. The renderer chosen by HTMLRenderFactory produces markup, which
 * is stored under html together with the report alias as ResultName and the type html.
 */
package PriroVan.bpm.render.analysis.view;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.bpm.render.analysis.view.html.HTMLRenderFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONSummaryReport extends JSONBaseReport {
	private static final Logger log = LoggerFactory.getLogger(JSONSummaryReport.class);

	public JSONSummaryReport(AbstractBaseReport baseReport) {
		super(baseReport);
	}

	@Override
	public JSONObject render() {
		JSONObject result = new JSONObject();
		// A JSONException is rethrown wrapped whole in PriroVanRuntimeException, whereas
		// JSONChartReport passes on only the exception's message.
		try {
			BaseReportRender render = HTMLRenderFactory.getInstance().getBaseReport(baseReport);
			String summaryHTML = render.render();

			result.put("html", summaryHTML);
			result.put("ResultName", baseReport.getAlias());
			result.put("ResultType", "html");
			log.logReturnValue("render", result);

			return result;
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}

	}
}
