package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * A controller of the jQuery render services: answers one kind of request.
 */
public interface IController {

	/**
	 * Processes the request.
	 * @param parameters the request parameters (the HTTP request under "httpRequest")
	 * @return the answer (a JSON text, or the properties of a file)
	 */
	Object processRequest(ServiceParameter parameters);
}
