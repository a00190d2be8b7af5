package PriroVan.bpm.render.model.controls.dialogs;

/**
 * The search dialog of a favourites combo.
 */
public class FavoritesSearchDialog extends SearchDialog {
}
