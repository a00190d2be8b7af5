package PriroVan.bpm.render.contentmanager;

import PriroVan.bpm.render.model.controls.dialogs.DialogPage;

/**
 * The content manager dialog: the file field and the document metadata fields, and the action its
 * done button submits.
 */
public class ContentManagerDialogPage extends DialogPage {

	private static final long serialVersionUID = 1L;

	private ContentManagerAction nextAction;

	public ContentManagerAction getNextAction() {
		return nextAction;
	}

	public void setNextAction(ContentManagerAction nextAction) {
		this.nextAction = nextAction;
	}
}
