/*
 * Fills an existing HTTP session with user details the first time an authenticated request passes
 * through, then always hands the request on down the chain. It never blocks a request. The
 * inSession attribute marks the session as already filled, so later requests skip this work.
 */
package PriroVan.bpm.render.view;

import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.baas.User;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class AuthorizationFilter  implements Filter {

    public AuthorizationFilter() {
    }

    public void init(FilterConfig arg0) throws ServletException {
        
    }

    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {

        HttpServletRequest req = (HttpServletRequest) request;
        // Passing false keeps the filter from creating a session, so when none exists nothing is
        // stored.
        HttpSession session = req.getSession(false);
    	
		if (session != null) {
			if (session.getAttribute("inSession") == null) {
				if (req.getUserPrincipal() != null) {
					req.getSession().setAttribute("inSession", true);
					req.getSession().setAttribute("ipAddress", request.getRemoteAddr());
					
					AuthenticationManager authManager = new AuthenticationManager();
					User currentUserInfo = authManager.getCurrentUserInfo();
				
					// The session is already marked inSession even when no user info comes back,
					// so these names are not retried on later requests.
					if(currentUserInfo != null) {
						req.getSession().setAttribute("userName", currentUserInfo.getUserName());
						req.getSession().setAttribute("domain", currentUserInfo.getDomain());
					}	
				} 
			} 
		} 
    	    
    	chain.doFilter(request, response);
    
    }

    public void destroy() {
    }

}
