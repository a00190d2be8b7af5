package PriroVan.bpm.render.model.controls.dialogs;

/**
 * The search dialog of a join search.
 */
public class JoinSearchDialog extends SearchDialog {
}
