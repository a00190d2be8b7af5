/*
 * Servlet that takes AJAX GET and POST requests, runs the LicenseValidatorWeb license check, and
 * passes each request to a handler chosen by its numeric action parameter. GET and POST share one
 * path through processRequest, which asks HandlerFactory for the handler matching the ActionType
 * and lets that handler write the response.
 */
package PriroVan.bpm.render.analysis.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.analysis.view.ActionType;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class who represents all the ajax operations required in the prirovan web portal 
 */
public class AjaxController extends HttpServlet {
	
	private static final Logger log = LoggerFactory.getLogger(AjaxController.class);

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		log.logParameters("doGet", new Object[] { request, response });
		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		log.logParameters("doPost", new Object[] { request, response });
		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
		processRequest(request, response);
	}

	public void processRequest(HttpServletRequest request, HttpServletResponse response) {
		log.logParameters("processRequest", new Object[] { request, response });
		
		int idAction = 0;
		AbstractHandler handler = null;

		// A missing or empty action leaves idAction at 0, and zero or negative values pick no
		// handler, so the request ends with nothing written; a non-numeric value throws
		// NumberFormatException.
		if (request.getParameter("action") != null && !request.getParameter("action").isEmpty()) {
			idAction = Integer.parseInt(request.getParameter("action"));
		}
		if(idAction > 0){
			handler =  HandlerFactory.getInstance().getHandler(ActionType.parseType(idAction));
			// The license check runs again just before the handler, so a direct call to
			// processRequest is checked as well.
			LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
			handler.processRequest(request, response);
		}
	}
}
