package PriroVan.bpm.render.model;

import PriroVan.bpm.render.metadata.RenderException;

/**
 * What every model facade does: answers a request of the view with the page to render.
 */
public interface ProcessRequestFacade {

	/**
	 * Processes the request (the button pressed on a form) and returns the page to show.
	 */
	ResponseInfo processRequest(RequestInfo requestInfo) throws RenderException, InvalidCaseStateException;
}
