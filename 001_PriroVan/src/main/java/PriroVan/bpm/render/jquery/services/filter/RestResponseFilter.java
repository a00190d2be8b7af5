/*
 * Servlet filter that sets no-cache and cross-origin headers on each response before passing the
 * request down the chain. Because the headers are set before chain.doFilter, they are already
 * present if a downstream handler commits the response early. An IOException from the chain is
 * logged rather than rethrown.
 */
package PriroVan.bpm.render.jquery.services.filter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * Filtro que intercepta el request para los servicios REST
 *
 */
public class RestResponseFilter implements Filter
{
    private final static Logger log = LoggerFactory.getLogger(RestResponseFilter.class);
    
    private void doBeforeProcessing(ServletRequest request,
            ServletResponse response) throws IOException, ServletException
    {
        HttpServletResponse resp = (HttpServletResponse)response;
        HttpServletRequest req = (HttpServletRequest)request;
        // setHeader replaces any existing values and addHeader adds the first one, so either
        // branch leaves exactly one no-cache value.
        if(resp.containsHeader("Cache-Control")) {
            resp.setHeader("Cache-Control", "no-cache");            
        } else {
            resp.addHeader("Cache-Control", "no-cache");            
        }
        
        if(resp.containsHeader("Pragma")) {
            resp.setHeader("Pragma", "no-cache");            
        } else {
            resp.addHeader("Pragma", "no-cache");            
        }
        
        // Echoes the caller's Origin when one is sent; a request with no Origin header gets the
        // wildcard * instead.
        String origin = req.getHeader("Origin");
        if(resp.containsHeader("Access-Control-Allow-Origin")) {
            resp.setHeader("Access-Control-Allow-Origin", origin != null ? origin : "*");
        } else {
            resp.addHeader("Access-Control-Allow-Origin", origin != null ? origin : "*");
        }
        
        // Set on every response alongside the allowed origin, whichever value that origin took.
        if(resp.containsHeader("Access-Control-Allow-Credentials")) {
            resp.setHeader("Access-Control-Allow-Credentials", "true");
        } else {
            resp.addHeader("Access-Control-Allow-Credentials", "true");
        }
    }

    public void init(FilterConfig filterConfig) throws ServletException
    {
    }
  
    public void doFilter(ServletRequest request, ServletResponse response,
                        FilterChain chain)
    throws IOException, ServletException
    {
        // Only IOException is caught here; a ServletException from the chain still propagates to
        // the container.
        try
        {
            this.doBeforeProcessing(request, response);
            chain.doFilter(request, response);
        }
        catch (IOException exc) {
           log.error("Problems executing filter for Rest Services:" + exc.getMessage(), exc);
        }
    }

    public void destroy()
    {
    }
}
