package PriroVan.bpm.render.contentmanager;

import java.io.Serializable;

/**
 * Result of a content manager request: the action the client does next.
 */
public class ResponseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private ContentManagerAction nextAction;

	public ContentManagerAction getNextAction() {
		return nextAction;
	}

	public void setNextAction(ContentManagerAction nextAction) {
		this.nextAction = nextAction;
	}
}
