/*
 * Lets requests that still have an HTTP session pass down the chain and redirects all others to
 * the URL in the filter's "redirect" init parameter. initRoute reads that parameter from the
 * stored FilterConfig, so the config must be set before it runs. Both init and setFilterConfig
 * store the config and then call initRoute.
 */
package com.prirovan.authorization;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SessionExpireFilter implements Filter {
	private FilterConfig config; 
	private String redirect = null; 	
	/**
	 * Static, so shared by every instance; setFilterConfig acts only while it is still true.
	 */
	private static boolean no_init = true; 
	
	
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		config = filterConfig; 
		 no_init = false; 
		 initRoute(); 
	}
	
	@Override
	public void doFilter(ServletRequest request, 
			             ServletResponse response,
			             FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest httpRequest = (HttpServletRequest) request; 
		
		// Passing false returns null instead of creating a session, so an expired or absent
		// session is detected rather than replaced.
		HttpSession session = httpRequest.getSession(false); 
		
		HttpServletResponse httpResponse = (HttpServletResponse) response; 		
		
		if (session != null)
		{
			chain.doFilter(request, response); 
		}
		else
		{
			// Invoke redirect 
			httpResponse.sendRedirect(httpResponse.encodeRedirectURL(redirect)); 			
		}
	}	
	
			
	@Override
	public void destroy() {
		config = null; 
	}

	public void initRoute()
	{
	   redirect = config.getInitParameter("redirect");
	   
	   // A missing parameter is only logged; the filter stays active with a null target.
	   if (redirect == null)
	   {
		   System.out.println("Session Expire filter: could not get an initial parameter redirect");
	   }
	}
		
	private boolean getRedirect(String text) {
		int colon_index = text.indexOf(":"); 
		
		if (colon_index <= 0) return false; 
		else
		{
			String text_upper = text.substring(0, colon_index).toUpperCase(); 
			return text_upper.startsWith("HTTP");  
		}
		
	}
	
	public FilterConfig getFilterConfig() {
	      return (this.config);
	}

	public void setFilterConfig(FilterConfig config) {
	      
		// Runs at most once per class, and never after init has cleared the flag.
		if (no_init)
		{
		  no_init = false; 
		  this.config = config;
		  System.out.println("(c) Sample Works info@sample.example  Session Expire ver. 1.1");
		  initRoute(); 
		}
		
	}



}
