package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.data.ValueTO;

import java.util.HashMap;

/**
 * A search made from a search dialog: the control and the values to filter by.
 */
@SuppressWarnings("serial")
public class SearchRequestInfo extends RequestInfo {

	private SearchControl searchControl;
	private HashMap<String,Object> filterData = new HashMap<String, Object>();
	private ValueTO currentSearchValue;

	public SearchControl getSearchControl() {
		return searchControl;
	}

	public void setSearchControl(SearchControl searchControl) {
		this.searchControl = searchControl;
	}

	public HashMap<String,Object> getFilterData() {
		return filterData;
	}

	public void setFilterData(HashMap<String,Object> filterData) {
		this.filterData = filterData;
	}

	public ValueTO getCurrentSearchValue() {
		return currentSearchValue;
	}

	public void setCurrentSearchValue(ValueTO currentSearchValue) {
		this.currentSearchValue = currentSearchValue;
	}

}
