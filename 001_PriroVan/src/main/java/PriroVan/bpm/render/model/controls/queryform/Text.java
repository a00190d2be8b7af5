package PriroVan.bpm.render.model.controls.queryform;

/**
 * A text of a query form.
 */
public class Text extends PriroVan.bpm.render.model.controls.Text implements QFControl {

	private SearchType searchType;
	private int outputOrder;
	private boolean allowedOutputCheck;

	public SearchType getSearchType() {
		return searchType;
	}

	public void setSearchType(SearchType searchType) {
		this.searchType = searchType;
	}

	public int getOutputOrder() {
		return outputOrder;
	}

	public void setOutputOrder(int outputOrder) {
		this.outputOrder = outputOrder;
	}

	public boolean isAllowedOutputCheck() {
		return allowedOutputCheck;
	}

	public void setAllowedOutputCheck(boolean allowedOutputCheck) {
		this.allowedOutputCheck = allowedOutputCheck;
	}
}
