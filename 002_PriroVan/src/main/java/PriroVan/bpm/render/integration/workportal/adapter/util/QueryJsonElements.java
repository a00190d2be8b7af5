package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Key names of the query tree JSON documents.
 */
public enum QueryJsonElements {

	DISPLAYNAME("displayname"),
	ID("id"),
	ID_CUBE("idCube"),
	ID_PARENT("idParent"),
	ID_STORED_QUERY("idStoredQuery"),
	NODES("nodes"),
	PREFIX("prefix"),
	QUERY("query"),
	QUERYTYPE("querytype"),
	QUERY_ID("queryId");

	private final String value;

	private QueryJsonElements(String value) {
		this.value = value;
	}

	/**
	 * @return the JSON key name
	 */
	public String getElement() {
		return value;
	}
}

