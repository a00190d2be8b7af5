/*
 * Seeds each request's ServiceParameter with the HttpServletRequest under the key "httpRequest",
 * the starting point for subclasses' service calls.
 */
package PriroVan.bpm.render.services.workportal;

import PriroVan.bpm.render.integration.util.ServiceParameter;

import javax.servlet.http.HttpServletRequest;

public abstract class BaseRenderService {
	
	public ServiceParameter createServiceParameter(HttpServletRequest request){
		final ServiceParameter parameter = new ServiceParameter();
    	parameter.addParameter("httpRequest", request);
    	
    	return parameter;
	}
	
}
