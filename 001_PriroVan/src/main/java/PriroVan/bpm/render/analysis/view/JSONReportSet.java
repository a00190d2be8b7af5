/*
 * Renders a report set as one JSON object whose Results array holds the JSON of each contained
 * report, in list order. Each entry comes from the renderer that JSONFactory picks for that
 * report.
 */
package PriroVan.bpm.render.analysis.view;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.ReportSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONReportSet extends JSONBaseReport {
	private static final Logger log = LoggerFactory.getLogger(JSONReportSet.class);

	public JSONReportSet(AbstractBaseReport reportSet) {
		super(reportSet);
	}

	@Override
	public JSONObject render() {
		ReportSet reportSet = (ReportSet) baseReport;
		JSONObject result = new JSONObject();

		try {
			JSONArray reportList = new JSONArray();
			// An empty list yields an empty Results array. Any unsupported member throws from the
			// factory and aborts the whole set.
			for (AbstractBaseReport report : reportSet.getBaseReportList()) {
				JSONBaseReport jsonRender = JSONFactory.getInstance().getJSONReport(report);
				JSONObject jsonReport = jsonRender.render();
				reportList.put(jsonReport);
			}

			result.put("Results", reportList);
			log.logReturnValue("render", result);

			return result;
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}
}
