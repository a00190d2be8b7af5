/*
 * Base for renderers that turn the report given at construction into a JSON object through render.
 */
package PriroVan.bpm.render.analysis.view;

import PriroVan.analysis.model.reports.AbstractBaseReport;

import org.json.JSONObject;

public abstract class JSONBaseReport {
	protected AbstractBaseReport baseReport;

	public JSONBaseReport(AbstractBaseReport baseReport) {
		this.baseReport = baseReport;
	}

	public abstract JSONObject render();
}
