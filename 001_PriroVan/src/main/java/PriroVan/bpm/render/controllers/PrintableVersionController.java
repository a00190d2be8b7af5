/*
 * Renders a printable HTML version of the page currently held in the request's page cache.
 * processRequest first builds a ResponseInfo from that cache through createResponseInfo. It then
 * wraps that info in a servlet render context and hands it to a RenderEngine set to the printable
 * HTML type. When no cached page is available, the request fails with a runtime exception before
 * any engine or context is created.
 */
package PriroVan.bpm.render.controllers;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.ResponseInfo;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.RenderEngine;
import PriroVan.bpm.render.view.RenderType;
import PriroVan.bpm.render.view.html.PageCache;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The Class PrintableVersionController.
 */
public class PrintableVersionController extends BaseController {

    /** The log. */
    private Logger log = LoggerFactory.getLogger(PrintableVersionController.class);

    /*
     * (non-Javadoc)
     * 
     * @see PriroVan.bpm.render.controllers.BaseController#processRequest(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void processRequest(final HttpServletRequest request,
            final HttpServletResponse response) throws ServletException, IOException {
        log.logParameters("processRequest", new Object[] {request, response});

        // Built before the engine and context, so a missing cached page ends the request before
        // any rendering work starts.
        ResponseInfo responseInfo = createResponseInfo(request);
        RenderEngine renderEngine = new RenderEngine(RenderType.HTMLPRINTABLE);

        // Create servlet context
        RenderContext context = ContextFactory.getServletContext(this, request, response, null, responseInfo);

        // Render then return
        renderEngine.render(context);
    }

    /**
     * Creates the response info.
     * 
     * @param request the request
     * @return the response info
     */
    private ResponseInfo createResponseInfo(final HttpServletRequest request) {
        log.logParameters("createResponseInfo", new Object[] {request});

        ResponseInfo responseInfo = new ResponseInfo();
        PageCache currentPageCache = getRequestPageCache(request);

        // Both the cache and its HTML page must be present. If either is null, the code takes the
        // exception branch instead of failing on getPage.
        if (currentPageCache != null && currentPageCache.getHtmlPage() != null) {
            responseInfo.setCaseInfo(currentPageCache.getCaseInfo());
            // The case info and the page come from the same cache entry, so the printed page
            // always matches its own case.
            responseInfo.setPage(currentPageCache.getHtmlPage().getPage());
        } else {
            throw new PriroVanRuntimeException("Unable to get current page");
        }

        log.logReturnValue("createResponseInfo", responseInfo);
        return responseInfo;
    }
}
