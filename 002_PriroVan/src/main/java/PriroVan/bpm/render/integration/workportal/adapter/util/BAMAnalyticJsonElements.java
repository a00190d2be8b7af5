package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Key names of the BAM analytic JSON documents.
 */
public enum BAMAnalyticJsonElements {

	DESCRIPTION("description"),
	FILTERS("filters"),
	FROM_OFFSET_LENGTH("fromOffsetLength"),
	FROM_OFFSET_TYPE("fromOffsetType"),
	ID_COUNTER("idCounter"),
	ID_QUERY("idQuery"),
	ID_STOPWATCH("idStopwatch"),
	ID_USER("idUser"),
	ID_WFCLASS("idWfclass"),
	ID_WORKFLOW("idWorkflow"),
	NAME("name"),
	QUERIES("queries"),
	REPORT_SET("reportSet"),
	TO_OFFSET_LENGTH("toOffsetLength"),
	TO_OFFSET_TYPE("toOffsetType");

	private final String value;

	private BAMAnalyticJsonElements(String value) {
		this.value = value;
	}

	/**
	 * @return the JSON key name
	 */
	public String getValue() {
		return value;
	}
}

