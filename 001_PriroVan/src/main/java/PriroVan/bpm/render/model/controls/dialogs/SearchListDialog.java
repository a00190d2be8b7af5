package PriroVan.bpm.render.model.controls.dialogs;

/**
 * The search dialog of a search list.
 */
public class SearchListDialog extends SearchDialog {
}
