/* Stand-in for the BAM analytics engine's plugin report handed back as its JSON table (PriroVan.analysis.model.reports.plugins.JSONPlugin), for the Excel export. */
package PriroVan.analysis.model.reports.plugins;

import PriroVan.analysis.model.reports.AbstractBaseReport;

import org.json.JSONObject;

public class JSONPlugin extends AbstractBaseReport {

	private transient JSONObject jsonObject;

	public JSONPlugin(JSONObject jsonObject) {
		super(0, null);
		this.jsonObject = jsonObject;
	}

	/** The table: "columns" (caption) and "rows" (cells with text). */
	public JSONObject getJsonObject() {
		return jsonObject;
	}
}
