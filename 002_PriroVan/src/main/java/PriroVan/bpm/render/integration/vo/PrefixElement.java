package PriroVan.bpm.render.integration.vo;

/**
 * Id prefixes of the query tree nodes: a node id is prefix + id of the object it stands for.
 */
public enum PrefixElement {
	QUERYFORM(0, "QueryForm"),
	STOREDQUERY(10000, "StoredQuery"),
	CUBE(20000, "Cube"),
	SHREDCUBE(30000, "ShredCube");

	private final int prefix;
	private final String name;

	private PrefixElement(int prefix, String name) {
		this.prefix = prefix;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Name of the element of a prefix (QueryForm when no other prefix matches).
	 * @param prefix id prefix
	 * @return the element name
	 */
	public static String getPrefixName(int prefix) {
		for (PrefixElement element : values()) {
			if (element.prefix == prefix) {
				return element.name;
			}
		}
		return QUERYFORM.name;
	}
}
