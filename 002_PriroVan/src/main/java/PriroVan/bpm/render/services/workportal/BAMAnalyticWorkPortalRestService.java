/*
 * Exposes saved BAM analytics queries under /BAMAnalytics, supporting listing, editing name and
 * description, and deleting. Each handler seeds a ServiceParameter with the request, adds keys
 * named by BAMAnalyticsReportParameter, and returns the string from the factory-provided
 * BAMAnalyticWorkPortalService.
 */
package PriroVan.bpm.render.services.workportal;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.BAMAnalyticWorkPortalService;
import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;
import PriroVan.bpm.render.integration.workportal.parameter.BAMAnalyticsReportParameter;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

@Path("/BAMAnalytics")
public class BAMAnalyticWorkPortalRestService extends BaseRenderService {
	
	@GET
    @Path("/AnalisysQueries")    
    @Produces({ "application/json" })	
    public String getAnalisysQueryies (@Context HttpServletRequest request) {    			
		BAMAnalyticWorkPortalService bAMAnalyticRenderService = WorkPortalServiceAbstractFactory.getInstance().getBAMAnalyticWorkPortalService();	
		return bAMAnalyticRenderService.getAnalisysQueryies(createServiceParameter(request));
    }	  
	
	/**
	 * Name and description come from the form body and are null when omitted.
	 */
	@PUT
    @Path("/Reports/Ids/{idUserQuery}")
    @Produces({ "application/json" })	
    public String editUserQuery(@Context HttpServletRequest request,
    		@PathParam("idUserQuery") String idUserQuery,
    		@FormParam("queryName") String queryName,
    		@FormParam ("queryDescription") String queryDescription) {    				
    	ServiceParameter serviceParameter = createServiceParameter(request);	
    	
    	serviceParameter.addParameter(BAMAnalyticsReportParameter.queryName.name(), queryName);
    	serviceParameter.addParameter(BAMAnalyticsReportParameter.queryDescription.name(), queryDescription);
    	
    	// Normalises the id to an Integer: "42" becomes 42, while null, "" or whitespace such as "
    	// " becomes -1. Text that is not a plain integer, such as "4a", makes Integer.valueOf
    	// throw NumberFormatException, which propagates out of this method.
    	if(idUserQuery != null && !idUserQuery.trim().isEmpty()){			
    		serviceParameter.addParameter(BAMAnalyticsReportParameter.idUserQuery.name(), Integer.valueOf(idUserQuery));
		} else							
			serviceParameter.addParameter(BAMAnalyticsReportParameter.idUserQuery.name(), -1);
    	
    	WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		return serviceIntegrationAbstractFactory.getBAMAnalyticWorkPortalService().editUserQuery(serviceParameter);	        
    }
	
	@DELETE
    @Path("/Reports/{idUserQuery}")
    @Produces({ "application/json" })	
    public String removeReply(@Context HttpServletRequest request,
    		@PathParam("idUserQuery") String idUserQuery) {    				
    	ServiceParameter serviceParameter = createServiceParameter(request);	
    	// Here the id is stored as the raw path String, unlike editUserQuery's Integer, so the
    	// service sees different value types under the same key.
    	serviceParameter.addParameter(BAMAnalyticsReportParameter.idUserQuery.name(), idUserQuery);
    	WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		return serviceIntegrationAbstractFactory.getBAMAnalyticWorkPortalService().deleteUserQuery(serviceParameter);	        
    }	
}
