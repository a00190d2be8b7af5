/*
 * Serves JSON under Queries: a GET on the root returns the query service's list for the request. A
 * DELETE on Cubes/{idCube} passes the cube id on for removal. Both build a ServiceParameter from
 * the request and delegate to the query service from the factory singleton.
 */
package PriroVan.bpm.render.services.workportal;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("Queries")
public class QueryWorkPortalRestService extends BaseRenderService {

	@GET
	@Path("")
	@Produces(MediaType.APPLICATION_JSON)
	public String getQueries(@Context HttpServletRequest request){
		ServiceParameter parameter = createServiceParameter(request);
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		return serviceIntegrationAbstractFactory.getQueryWorkPortalService().getQueries(parameter);
	}
	
	/**
	 * A void JAX-RS method produces an empty response, normally 204 No Content, whatever the
	 * service does.
	 */
	@DELETE
	@Path("Cubes/{idCube}")
	@Produces(MediaType.APPLICATION_JSON)
	public void deleteCube(@Context HttpServletRequest request,
			@PathParam ("idCube") Integer idCube){
		ServiceParameter parameter = createServiceParameter(request);
		// The key is the literal string "idCube", not an enum-derived name.
		parameter.addParameter("idCube",idCube);
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance(); 
		serviceIntegrationAbstractFactory.getQueryWorkPortalService().deleteCube(parameter);
	}
	
}
