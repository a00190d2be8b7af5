/*
 * Exposes two JAX-RS endpoints under /DocumentTemplates/. Each turns HTTP form or query fields
 * into a ServiceParameter, tags it with an action and hands it to the shared
 * DocumentTemplatesServiceInvocator. The POST endpoint returns the facade's result as a JSON
 * string. The GET endpoint expects a byte array back and wraps it as a downloadable PDF.
 * Request-level data comes from the inherited createServiceParameter before the named fields are
 * added.
 */
package PriroVan.bpm.render.jquery.services.documenttemplates;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.documenttemplates.parameters.DocumentTemplatesParameter;
import PriroVan.bpm.render.jquery.util.DocumentTemplateServiceAction;
import PriroVan.bpm.render.services.workportal.BaseRenderService;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

@Path("/DocumentTemplates/")
public class DocumentTemplatesRestService  extends BaseRenderService {

    @POST
    @Path("/CaseTemplates")
    @Produces("application/json")
    public String generateCaseDocumentTemplate(
            @FormParam("h_pageCacheId") int pageCacheId,
            @DefaultValue("") @FormParam("contextXpath") String contextXpath,
            @FormParam("groupMappingId") String groupMappingId,
            @FormParam("xpathAttribute") String xpathAttribute,
            @FormParam("append") boolean append,
            @FormParam("controlId") String controlId,
            @Context HttpServletRequest request) {

        // The keys added below are the enum constant names, so the facade must read them back by
        // exactly those names.
        ServiceParameter parameter = this.createServiceParameter(request);

        // The action entry tells the facade which operation to run on the remaining entries; here
        // that is document generation.
        parameter.addParameter(DocumentTemplatesParameter.action.name(),DocumentTemplateServiceAction.GENERATE_DOCUMENT);
        // The form field h_pageCacheId is bound to an int; contextXpath falls back to an empty
        // string when it is absent.
        parameter.addParameter(DocumentTemplatesParameter.h_pageCacheId.name(),pageCacheId);
        parameter.addParameter(DocumentTemplatesParameter.contextXpath.name(),contextXpath);
        parameter.addParameter(DocumentTemplatesParameter.groupMappingId.name(),groupMappingId);
        parameter.addParameter(DocumentTemplatesParameter.xpathAttribute.name(),xpathAttribute);
        parameter.addParameter(DocumentTemplatesParameter.append.name(),append);
        parameter.addParameter(DocumentTemplatesParameter.controlId.name(),controlId);


        
        DocumentTemplatesServiceInvocator instace = DocumentTemplatesServiceInvocator.getInstace();

        // Whatever the facade returns for GENERATE_DOCUMENT is sent to the client as its toString
        // text.
        Object res = instace.processRequest(parameter);

        return res.toString();
    }


     @GET
     @Path("/TemplatesConcatFilesToPDF")
     @Produces("application/pdf")
     public Response concatFilesToPDF(
            @DefaultValue("") @QueryParam("contextXpath") String contextXpath,
            @QueryParam("xpathAttribute") String xpathAttribute,
            @QueryParam("idCase") int idCase,
            @QueryParam("idWorkItem") String idWorkItem,
            @Context HttpServletRequest request) {

        ServiceParameter parameter = this.createServiceParameter(request);

        // For this action the facade's result is cast to byte[], so it must return a byte array or
        // null, or the cast throws ClassCastException.
        parameter.addParameter(DocumentTemplatesParameter.action.name(), DocumentTemplateServiceAction.CONCAT_FILES_TO_PDF);
        parameter.addParameter(DocumentTemplatesParameter.contextXpath.name(),contextXpath);
        parameter.addParameter(DocumentTemplatesParameter.xpathAttribute.name(),xpathAttribute);
        parameter.addParameter(DocumentTemplatesParameter.idCase.name(),idCase);
        parameter.addParameter(DocumentTemplatesParameter.idWorkItem.name(),idWorkItem);

        DocumentTemplatesServiceInvocator instace = DocumentTemplatesServiceInvocator.getInstace();

        byte[] resultBytes = (byte[])instace.processRequest(parameter);

        // A null result means no document was produced, and the client gets a 500 with a plain
        // message instead of an empty PDF.
        if (resultBytes == null) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("The document could not be generated").build();
        } else {
            // The attachment disposition makes browsers save the bytes as concatFile.pdf rather
            // than display them inline.
            return Response.ok(resultBytes).type("application/pdf").header("Content-Disposition", "attachment; filename=\""+"concatFile.pdf\"").build();
        }
    }
}
