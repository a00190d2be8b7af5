package PriroVan.bpm.render.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.ResponseInfo;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Creates a render context
 * according to the information received.
 * Basically: request, response, and servlet
 */
public class ContextFactory 
{
	/**
	 * Logger object to capture messages.
	 */
	private static transient Logger log = LoggerFactory.getLogger(ContextFactory.class);
	
	/**
	 * Create the servlet context according the http information
	 * @param servlet http servlet
	 * @param request http request
	 * @param response http response
	 * @param requestInfo
	 * @param responseInfo
	 * @return the created render context
	 */
	public static RenderContext getServletContext (HttpServlet servlet, HttpServletRequest request, HttpServletResponse response,
			RequestInfo requestInfo, ResponseInfo responseInfo){
		log.logParameters("getServletContext", servlet, request, response, requestInfo, responseInfo);
		
		PriroVanServletContext context = new PriroVanServletContext();
		
		//Force UTF-8 codepage
		response.setCharacterEncoding("UTF-8");
		
		// The encoding must be set before anything obtains the response writer, because
		// setCharacterEncoding has no effect after getWriter is called. setResponse also builds
		// the HTML writer.
		context.setRequest(request);
		context.setResponse(response);

		// MIGHT BE NULL IN SOME SPECIAL CASES
		if(servlet != null)
			context.setServletContext(servlet.getServletContext()); 
		
		// When servlet is null the ServletContext stays unset, so readers of getServletContext
		// must handle null.
		context.setResponseInfo(responseInfo);
		context.setRequestInfo(requestInfo);
		
		log.logReturnValue("getServletContext", context);
		
		return context;
	}
	
	/**
	 * Unlike getServletContext, this sets only the two info objects: no request, response or
	 * encoding.
	 */
	public XMLRenderContext getXMLContext (RequestInfo requestInfo, ResponseInfo responseInfo){
		XMLRenderContext context = new XMLRenderContext();
		context.setRequestInfo(requestInfo);
		context.setResponseInfo(responseInfo);
		return context;
	}
}
