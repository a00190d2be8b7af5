/*
 * Wraps a chart report as a JSON object. The renderer chosen by RenderFactory produces the chart
 * XML. The result then adds a chart file path picked by the report's subclass, empty height and
 * width, a result name and the type fusionchart. A JSONException is rethrown as a
 * PriroVanRuntimeException that carries only its message.
 */
package PriroVan.bpm.render.analysis.view;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.reports.AbstractBaseReport;
import PriroVan.analysis.model.reports.Area;
import PriroVan.analysis.model.reports.Bar;
import PriroVan.analysis.model.reports.Column;
import PriroVan.analysis.model.reports.Line;
import PriroVan.analysis.model.reports.Pie;
import PriroVan.bpm.render.analysis.view.xml.RenderFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONChartReport extends JSONBaseReport {
	private static final Logger log = LoggerFactory.getLogger(JSONChartReport.class);

	public JSONChartReport(AbstractBaseReport baseReport) {
		super(baseReport);
	}

	@Override
	public JSONObject render() {
		JSONObject result = new JSONObject();

		try {
			BaseReportRender render = RenderFactory.getInstance().getBaseReport(baseReport);
			String chartXML = render.render();


			result.put("file", getChartFile());
			result.put("xml", chartXML);
			result.put("height", "");
			result.put("width", "");
			// The result name drops everything from the first _Aux onward, so the alias Sales_Aux2
			// gives Sales, and an alias without _Aux is used unchanged. A null alias fails here
			// with a NullPointerException.
			int index = baseReport.getAlias().indexOf("_Aux");
			if (index != -1)
				result.put("ResultName", baseReport.getAlias().substring(0, index));
			else
				result.put("ResultName", baseReport.getAlias());
			result.put("ResultType", "fusionchart");

			log.logReturnValue("render", result);

			return result;
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex.getMessage());
		}
	}

	/**
	 * Pie is tested first, then Column, Bar, Area and Line; the first matching type picks the
	 * file, and any other report throws.
	 */
	private String getChartFile() {
		String sChartsFolder = "../../Charts/";
		if (baseReport instanceof Pie)
			return sChartsFolder + "Pie3D.swf";
		else if (baseReport instanceof Column)
			return sChartsFolder + "ScrollColumn2D.swf";
		else if (baseReport instanceof Bar)
			return sChartsFolder + "MSBar2D.swf";
		else if (baseReport instanceof Area)
			return sChartsFolder + "MSArea.swf";
		else if (baseReport instanceof Line)
			return sChartsFolder + "MSLine.swf";

		throw new RuntimeException("Chart Type " + baseReport + " not supported");
	}
}
