/* Stand-in for the work portal's query form tree node (PriroVan.Workportal.ValueObject.WPQueryFormsTO). */
package PriroVan.Workportal.ValueObject;

public class WPQueryFormsTO {

	private final int id;
	private final int idParent;
	private final String name;
	private final EWPQueryFormsNodeType nodeType;
	private final String image;
	private final int idQueryForm;
	private final String queryString;

	public WPQueryFormsTO(int id, int idParent, String name, EWPQueryFormsNodeType nodeType, String image, int idQueryForm, String queryString) {
		this.id = id;
		this.idParent = idParent;
		this.name = name;
		this.nodeType = nodeType;
		this.image = image;
		this.idQueryForm = idQueryForm;
		this.queryString = queryString;
	}

	public int getId() {
		return id;
	}

	/** The parent node's id; -1 for a root. */
	public int getIdParent() {
		return idParent;
	}

	public String getName() {
		return name;
	}

	public EWPQueryFormsNodeType getNodeType() {
		return nodeType;
	}

	public String getImage() {
		return image;
	}

	public int getIdQueryForm() {
		return idQueryForm;
	}

	public String getQueryString() {
		return queryString;
	}
}
