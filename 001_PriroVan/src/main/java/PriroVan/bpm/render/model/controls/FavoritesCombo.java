package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.defs.ComboType;

/**
 * A combo of the user's favourite records, with a dialog to search the others.
 */
public class FavoritesCombo extends List implements SearchControl {

	public FavoritesCombo() {
		setRenderType(ComboType.COMBOFAVORITES);
	}
}
