/*
 * Servlet that routes GET and POST content-manager requests. The h_action parameter is parsed into
 * a ContentManagerAction, HandlerFactory picks a handler for it, and that handler writes the
 * response. LicenseValidatorWeb is called in doGet or doPost, again in processRequest, and once
 * more inside ContentManagerActionHandler.
 */
package PriroVan.bpm.render.contentmanager.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ContentManagerAjaxController extends HttpServlet
{
    private static final Logger log = LoggerFactory.getLogger(ContentManagerAjaxController.class);

    public ContentManagerAjaxController()
    {
    }

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException,
        IOException
    {
        ContentManagerAction action = getAction(request);
        // HandlerFactory throws for unmapped actions, so nothing has been written to the response
        // yet when that happens.
        AbstractHandler handler = HandlerFactory.getInstance().getHandler(action);
        LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        handler.processRequest(request, response);
    }

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
        IOException
    {
		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
        processRequest(request, response);
    }

    public String getServletInfo()
    {
        return "Short description";
    }

    private ContentManagerAction getAction(HttpServletRequest request)
    {
        log.logParameters("getAction",  request);
        ContentManagerAction action = null;

        String actionName = request.getParameter("h_action");
        // valueOf is case-sensitive. It throws IllegalArgumentException for unknown names and
        // NullPointerException when h_action is absent, so a bad request fails before a handler is
        // chosen.
        action = ContentManagerAction.valueOf(actionName);

        log.logReturnValue("getAction",  action);
        return action;
    }
}
