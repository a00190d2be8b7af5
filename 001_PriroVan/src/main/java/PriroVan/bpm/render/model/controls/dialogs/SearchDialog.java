package PriroVan.bpm.render.model.controls.dialogs;

import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.SearchControl;

/**
 * A search dialog: the search form (its controls), its buttons, the grid of results and the
 * control of the form the picked record goes to.
 */
public class SearchDialog extends DialogPage {

	private SearchControl searchControl;
	private GenericControl resultControl;

	public SearchControl getSearchControl() {
		return searchControl;
	}

	public void setSearchControl(SearchControl searchControl) {
		this.searchControl = searchControl;
	}

	public GenericControl getResultControl() {
		return resultControl;
	}

	public void setResultControl(GenericControl resultControl) {
		this.resultControl = resultControl;
	}
}
