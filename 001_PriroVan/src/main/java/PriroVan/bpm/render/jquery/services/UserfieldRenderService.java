/*
 * Serves GET /Userfields/{guidUserfield}/UserfieldDependency/{device} and returns the userfield's
 * dependency data as JSON text. It packs the path values and the servlet request into a
 * ServiceParameter. It then passes them with a new UserfieldController to the shared
 * RenderServiceControllerInvocator. That invocator looks up the ControllerFacade through JNDI and
 * runs preCall, the facade and postCall in order.
 */
package PriroVan.bpm.render.jquery.services;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.controller.impl.UserfieldController;
import PriroVan.bpm.render.services.workportal.BaseRenderService;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * Servicio REST para la obtención de información de Caja de texto (userfield)
 */
@Path(value = "/Userfields")
public class UserfieldRenderService extends BaseRenderService {

	/**
	 * Obtiene información sobre las dependencias definidas para el userfield
	 * @param guidUserfield
	 * @return
	 */
	@GET
	@Path(value = "/{guidUserfield}/UserfieldDependency/{device}")
    @Produces(MediaType.APPLICATION_JSON)
	public String getUserfieldDependency(@PathParam(value = "guidUserfield") String guidUserfield,
			@PathParam(value = "device") String device,
			@Context HttpServletRequest request){
		ServiceParameter serviceParameters = new ServiceParameter();
        serviceParameters.addParameter("guidUserfield", guidUserfield);
        serviceParameters.addParameter("device", device);
        serviceParameters.addParameter("httpRequest", request);
        
        RenderServiceControllerInvocator instace = RenderServiceControllerInvocator.getInstace();
        // A new controller is created for each request.
        UserfieldController controller = new UserfieldController();
        LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();
		// The cast assumes the controller yields a String; any other result type throws
		// ClassCastException here.
		return (String)instace.processRequest(controller, serviceParameters);
	}
}
