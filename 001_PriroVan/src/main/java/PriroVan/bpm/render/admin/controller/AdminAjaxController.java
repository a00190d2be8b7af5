package PriroVan.bpm.render.admin.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The ajax operations of the process administration pages: hands the request to the handler
 * of its action parameter.
 */
public class AdminAjaxController extends HttpServlet {

	private static final Logger log = LoggerFactory.getLogger(AdminAjaxController.class);

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		log.logParameters("doGet", new Object[] { request, response });
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		log.logParameters("doPost", new Object[] { request, response });
		processRequest(request, response);
	}

	public void processRequest(HttpServletRequest request, HttpServletResponse response) {
		log.logParameters("processRequest", new Object[] { request, response });
		HandlerFactory.getInstance().getHandler(ActionType.parseType(Integer.parseInt(request.getParameter("action"))))
				.processRequest(request, response);
	}
}
