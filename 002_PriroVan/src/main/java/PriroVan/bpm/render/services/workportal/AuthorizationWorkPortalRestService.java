/*
 * Serves GET /Authorization/MenuAuthorization by passing the request-seeded ServiceParameter, with
 * no added keys, to the factory singleton's authorization service and returning its JSON string as
 * is.
 */
package PriroVan.bpm.render.services.workportal;

import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

@Path("/Authorization")
public class AuthorizationWorkPortalRestService extends BaseRenderService {
	
	@GET
    @Path("/MenuAuthorization")
    @Produces({ "application/json" })	
    public String getMenuAuthorization(@Context HttpServletRequest request) {    		
    	WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
    	return serviceIntegrationAbstractFactory.getAuthorizationWorkPortalService().getMenuAuthorization(createServiceParameter(request));        
    }
}
