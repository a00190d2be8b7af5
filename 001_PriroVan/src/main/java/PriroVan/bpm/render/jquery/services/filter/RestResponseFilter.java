/*
 * Servlet filter that stamps each response with no-cache and cross-origin headers, then passes the
 * request down the chain. The caller's Origin is echoed back only when it appears in the
 * comma-separated AllowedOrigins setting, otherwise "*" is sent, and credentials are always
 * declared allowed. An IOException from header setup or the rest of the chain is logged here
 * rather than rethrown.
 */
package PriroVan.bpm.render.jquery.services.filter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import Vision.Settings.CSettingsFactory;

import java.io.IOException;
import java.util.Arrays;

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
        // These casts assume an HTTP request and response; any other kind throws
        // ClassCastException.
        HttpServletResponse resp = (HttpServletResponse)response;
        HttpServletRequest req = (HttpServletRequest)request;
        // setHeader replaces an existing value, so each header ends up with exactly one value.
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
        
        // Example: with AllowedOrigins "A , B" and Origin "B", B is echoed; a missing or unlisted
        // Origin yields "*".
        String origin = isAllowedOrigin(req.getHeader("Origin")) ? req.getHeader("Origin") : null;
        if(resp.containsHeader("Access-Control-Allow-Origin")) {
            resp.setHeader("Access-Control-Allow-Origin", origin != null ? origin : "*");
        } else {
            resp.addHeader("Access-Control-Allow-Origin", origin != null ? origin : "*");
        }
        
        if(resp.containsHeader("Access-Control-Allow-Credentials")) {
            resp.setHeader("Access-Control-Allow-Credentials", "true");
        } else {
            resp.addHeader("Access-Control-Allow-Credentials", "true");
        }
    }

    /**
     * Whether pages of the origin may read the answers with the user's credentials: the origins listed in
     * the setting AllowedOrigins, separated by commas
     */
    public static boolean isAllowedOrigin(String origin)
    {
        // The setting is read again on every call, so a changed list applies to the next request.
        String allowed = CSettingsFactory.getSettings().get_Item_CAppSettings("AllowedOrigins");
        // Entries are split on commas with surrounding whitespace trimmed, and matching is exact
        // and case-sensitive; a null origin or an absent setting gives false.
        return origin != null && allowed != null && Arrays.asList(allowed.split("\\s*,\\s*")).contains(origin);
    }

    public void init(FilterConfig filterConfig) throws ServletException
    {
    }
  
    public void doFilter(ServletRequest request, ServletResponse response,
                        FilterChain chain)
    throws IOException, ServletException
    {
        try
        {
            // Headers are set before the chain runs, because header changes made after the
            // response is committed have no effect.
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
