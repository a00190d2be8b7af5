package PriroVan.bpm.render.analysis.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Generic class to define a simple controller action in the MVC pattern
 */
public abstract class  AbstractHandler {
	
	
	/**
	 * Generic method to process a request
	 * @param request, the request used for the handler
	 * @param response, the response used for the handler
	 */
	public abstract void processRequest(HttpServletRequest request, HttpServletResponse response);
}
