package PriroVan.bpm.render.model.controls;

/**
 * The page of a query form (search of cases or entities).
 */
public class QueryPage extends Page {

	private String queryName;
	private String queryDescription;

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getQueryDescription() {
		return queryDescription;
	}

	public void setQueryDescription(String queryDescription) {
		this.queryDescription = queryDescription;
	}
}
