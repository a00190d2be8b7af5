/*
 * Common servlet base for the controllers. GET and POST both log their arguments, call the
 * LicenseValidatorWeb hook and then hand off to processRequest, which subclasses override with the
 * real handling. Page cache lookups are passed to HTMLUtil, either for the cache named by the
 * request or for the current one.
 */
package PriroVan.bpm.render.controllers;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.html.HTMLUtil;
import PriroVan.bpm.render.view.html.PageCache;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BaseController extends HttpServlet {
	private Logger log = LoggerFactory.getLogger(BaseController.class);
	
	/**
	 * Delegates to HTMLUtil. The declared NumberFormatException is unchecked and is not caught
	 * here, so it reaches the caller.
	 */
	protected PageCache getRequestPageCache(HttpServletRequest request)
		throws NumberFormatException{
		return HTMLUtil.getRequestPageCache(request);
	}
	
	/**
	 * The default handler only logs, so a subclass that does not override it writes nothing to the
	 * response.
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException{
		log.logParameters("processRequest", new Object[] { request, response });
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		log.logParameters("doGet", new Object[] { request, response });
		// The hook runs before processRequest, so its check comes before any subclass handling.
		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		log.logParameters("doPost", new Object[] { request, response });
		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
		processRequest(request, response);
	}
	
	protected PageCache getCurrentPageCache(HttpServletRequest request){
		log.logParameters("getCurrentPageCache", new Object[] { request });
		PageCache pageCache = HTMLUtil.getCurrentPageCache(request);
		log.logReturnValue("getCurrentPageCache", pageCache);
		return pageCache;		
	}
}
