/*
 * Exposes JAX-RS endpoints that turn form, query and multipart input into a ServiceParameter bag
 * and pass it to a render controller through RenderServiceControllerInvocator. Most handlers
 * upper-case h_action into an Action, store it and their other inputs under RenderParameter names,
 * and cast the controller's result to String. File download takes two hops: RenderFile merges the
 * caller's cookies with a JSESSIONID and a stored Ltpa cookie, calls this service's own
 * RenderFile/Secure endpoint over HTTP with the same query string, and relays the bytes and
 * Content-Disposition. Ltpa cookies live in a static map keyed by session id, and only render
 * fills it. So a download can carry a token only after that session has posted to Render.
 */
package PriroVan.bpm.render.jquery.services;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;
import PriroVan.bpm.render.integration.workportal.parameter.QueryRenderParameter;
import PriroVan.bpm.render.jquery.controller.factory.RenderControllerAbstractFactory;
import PriroVan.bpm.render.jquery.controller.impl.IController;
import PriroVan.bpm.render.jquery.controller.impl.RenderFileController;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.services.workportal.BaseRenderService;
import PriroVan.bpm.render.services.workportal.util.WorkPortalClientUtil;

import Vision.Settings.CSettingsFactory;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataBodyPart;
import com.sun.jersey.multipart.FormDataMultiPart;
import com.sun.jersey.multipart.FormDataParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.json.JSONException;

/**
 * Every endpoint below resolves relative to /Handlers/, so render answers at /Handlers/Render and
 * the secure download at /Handlers/RenderFile/Secure.
 */
@Path("/Handlers/")
public class RenderService extends BaseRenderService {
	
	/**
	 * Jersey client created once per RenderService instance and used only by renderFile, which
	 * clears and re-adds its filter on each call, so the filter always reflects the latest
	 * download request.
	 */
	private Client client;
	/**
	 * Static, so every instance shares it: it maps a JSESSIONID value to the Ltpa cookie seen with
	 * it. The synchronized wrapper guards single get, put and remove calls, but iteration in
	 * removeLtpaCookie must lock the map explicitly.
	 */
	private static Map<String, Cookie> ltpaCookies = Collections.synchronizedMap(new HashMap<String, Cookie>());
	
	
	public RenderService(){
		// Default Jersey configuration; the client has no filters until renderFile adds one.
		client = Client.create();
	}
	
	
    /**
     * Main form-posted handler: the controller is picked from the action value by the factory, so
     * any Action constant the factory maps can be routed here. The cast on return requires the
     * chosen controller to produce a String.
     */
    @Path("/Render")
    @POST
    @Consumes({MediaType.APPLICATION_FORM_URLENCODED})
    @Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN, MediaType.WILDCARD})
    public String render(@Context HttpServletRequest rq,
            @FormParam("h_idForm") final Integer idForm,
            @FormParam("h_idEntity") final Integer idEntity,
            @FormParam("h_surrogateKey") final Integer surrogateKey,
            @FormParam("h_idRender") final String idRender,
            @FormParam("h_xpathContext") final String xpathContext,
            @FormParam("h_requestedForm") final String requestedForm,
            @FormParam("h_recordXPath") final String recordXPath,
            @FormParam("h_summaryForm") final Boolean summaryForm,
            @FormParam("h_idCase") final Integer idCase,
            @FormParam("h_idWorkitem") final Integer idWorkitem,
            @FormParam("h_idTask") final Integer idTask,
            @FormParam("h_pageCacheId") final Integer pageCacheId,
            @FormParam("h_contexttype") String contextTypeFormParam,
            @QueryParam("h_contexttype") String contextTypeQueryParam,
            @FormParam("h_guidEntity") final String guidEntity,
            @FormParam("h_action") String actionFormParam,
            @QueryParam("h_action") String actionQueryParam,
            @FormParam("h_propertyName") final String propertyName,
            @FormParam("h_xpath") final String xpath,
            @Context UriInfo uriInfo,
            MultivaluedMap<String, String> formParams) {

    	// Runs before the action is parsed, so the Ltpa cookie of this request is recorded for
    	// later RenderFile downloads even when the action later proves invalid.
    	addLtpaCookie(rq);
    	
    	//Fall back to the query parameters when the form does not carry them.
    	if (actionFormParam == null) {
			actionFormParam = actionQueryParam;
		}
    	
    	if (contextTypeFormParam == null) {
    		contextTypeFormParam = contextTypeQueryParam;
		}
    	// Action.valueOf matches constant names exactly, hence the upper-casing, e.g.
    	// searchEntityForRender becomes SEARCHENTITYFORRENDER. If h_action is in neither form nor
    	// query, actionFormParam is null and toUpperCase throws NullPointerException; an unknown
    	// name throws IllegalArgumentException.
    	Action actionValue = Action.valueOf(actionFormParam.toUpperCase());
        
        // createServiceParameter comes from BaseRenderService and starts the bag from the servlet
        // request. Each addParameter below keys a value by the enum constant's name string, e.g.
        // h_idForm.
        ServiceParameter serviceParameters = createServiceParameter(rq);
        serviceParameters.addParameter(RenderParameter.h_action.name(), actionValue);
        serviceParameters.addParameter(RenderParameter.h_idForm.name(), idForm);
        serviceParameters.addParameter(RenderParameter.h_idEntity.name(), idEntity);
        serviceParameters.addParameter(RenderParameter.h_surrogateKey.name(), surrogateKey);
        serviceParameters.addParameter(RenderParameter.h_idRender.name(), idRender);
        serviceParameters.addParameter(RenderParameter.h_xpathContext.name(), xpathContext);
        serviceParameters.addParameter(RenderParameter.h_requestedform.name(), requestedForm);
        serviceParameters.addParameter(RenderParameter.h_recordXPath.name(), recordXPath);
        serviceParameters.addParameter(RenderParameter.h_summaryForm.name(), summaryForm);
        serviceParameters.addParameter(RenderParameter.h_idCase.name(), idCase);
        serviceParameters.addParameter(RenderParameter.h_idWorkitem.name(), idWorkitem);
        serviceParameters.addParameter(RenderParameter.h_idTask.name(), idTask);
        // Stores the resolved context type, which is the query value when the form omitted it.
        serviceParameters.addParameter(RenderParameter.h_contexttype.name(), contextTypeFormParam);
        serviceParameters.addParameter(RenderParameter.h_guidEntity.name(), guidEntity);
        serviceParameters.addParameter(RenderParameter.h_pageCacheId.name(), pageCacheId);
        serviceParameters.addParameter(RenderParameter.h_propertyName.name(), propertyName);
        serviceParameters.addParameter(RenderParameter.h_xpath.name(), xpath);
        // Also passes a flat copy of every query, path and form value, so fields without a
        // dedicated parameter above still travel with the request.
        serviceParameters.addParameter(RenderParameter.request_params.name(), getRequestParameters(uriInfo, formParams));

        
        RenderControllerAbstractFactory contollerAbstractFactory = RenderControllerAbstractFactory.getInstance();
        // The same Action stored in the parameters selects the controller, so the two always
        // agree.
        IController iController = contollerAbstractFactory.getController(actionValue);

        RenderServiceControllerInvocator renderServiceExecutor = RenderServiceControllerInvocator.getInstace();
        return (String) renderServiceExecutor.processRequest(iController, serviceParameters);
    }

    /**
     * Two methods share this path and both consume multipart. JAX-RS picks between them by the
     * Accept header: text/html here, any other text type for renderUpload. Both delegate to
     * addFile, so only the declared response type differs. The file field is bound twice, once as
     * bytes and once as its disposition, which supplies the name.
     */
    @Path("/Render/Upload")
    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces({MediaType.TEXT_HTML})    
    public String renderFileJson(@Context HttpServletRequest rq,
            @QueryParam("h_action") final String actionQueryParam,
            @FormDataParam("h_contexttype") final String contextTypeQueryParam,
            @FormDataParam("folder") final String folder,
            @FormDataParam("Filename") final String fileName,
            @FormDataParam("p_sessionId") final String pSessionId,
            @FormDataParam("h_xpath") final String hXpath,            
            @FormDataParam("h_idRender") final String hIdRender,            
            @FormDataParam("h_pageCacheId") final Integer hPageCacheId,
            @FormDataParam("Filedata") final byte[] filedata,
            @FormDataParam("file") final byte[] filedataMovile,
            @FormDataParam("file") FormDataContentDisposition fileDetail,
            @FormDataParam("Upload") final String upload,
            @FormDataParam("h_xpathContext") final String hXpathContext,
            FormDataMultiPart multiPart){
        
        return addFile(rq, actionQueryParam, contextTypeQueryParam, folder, fileName, pSessionId, hXpath, hIdRender, hPageCacheId, filedata, filedataMovile, fileDetail, upload, hXpathContext,
				multiPart);
        
    }
    
    /**
     * Same inputs as renderFileJson, served when the client accepts a text type other than
     * text/html.
     */
    @Path("/Render/Upload")
    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces({"text/*"})    
    public String renderUpload(@Context HttpServletRequest rq,
            @QueryParam("h_action") final String actionQueryParam,
            @FormDataParam("h_contexttype") final String contextTypeQueryParam,
            @FormDataParam("folder") final String folder,
            @FormDataParam("Filename") final String fileName,
            @FormDataParam("p_sessionId") final String pSessionId,
            @FormDataParam("h_xpath") final String hXpath,            
            @FormDataParam("h_idRender") final String hIdRender,            
            @FormDataParam("h_pageCacheId") final Integer hPageCacheId,
            @FormDataParam("Filedata") final byte[] filedata,
            @FormDataParam("file") final byte[] filedataMovile,
            @FormDataParam("file") FormDataContentDisposition fileDetail,
            @FormDataParam("Upload") final String upload,
            @FormDataParam("h_xpathContext") final String hXpathContext,
            FormDataMultiPart multiPart){
        
        
        return addFile(rq, actionQueryParam, contextTypeQueryParam, folder, fileName, pSessionId, hXpath, hIdRender, hPageCacheId, filedata, filedataMovile, fileDetail, upload, hXpathContext,
				multiPart);
        
    }


	/**
	 * Resolves the upload from whichever field the client used. Filedata comes first, then file,
	 * and last a part named by the h_xpath value. The file part's disposition names the file only
	 * when no name was found otherwise. The action is read only from the query string here, so a
	 * request without ?h_action throws NullPointerException at toUpperCase.
	 */
	private String addFile(HttpServletRequest rq, final String actionQueryParam, final String contextTypeQueryParam, final String folder, String fileName, final String pSessionId,
			final String hXpath, final String hIdRender, final Integer hPageCacheId, byte[] filedata, final byte[] filedataMovile, FormDataContentDisposition fileDetail, final String upload,
			final String hXpathContext, FormDataMultiPart multiPart) {
		Action actionValue = Action.valueOf(actionQueryParam.toUpperCase());
        
        // Example: a client that sends the bytes under a part named after h_xpath sends neither
        // Filedata nor file, so the part is looked up by that name and its own header supplies the
        // file name.
        if (filedata == null) {
            if (filedataMovile != null) {
                filedata = filedataMovile;
            }else{
                FormDataBodyPart field = multiPart.getField(hXpath);
                if (field != null) {
                    filedata = field.getValueAs(byte[].class);
                    // Only this branch parses a part header. The Filename form value is passed in
                    // and kept when the header holds no filename segment.
                    fileName = getFileName(fileName, hXpath, multiPart, field);
                }
                
            
            }
        }
        // An empty Filename counts as missing, so the name falls back to the file part's
        // disposition when one was sent.
        if ((fileName == null || fileName.isEmpty()) && fileDetail != null) {
            fileName = fileDetail.getFileName();
        }
        ServiceParameter serviceParameters = createServiceParameter(rq);
        serviceParameters.addParameter(RenderParameter.h_action.name(), actionValue);
        serviceParameters.addParameter(RenderParameter.h_contexttype.name(), contextTypeQueryParam);
        serviceParameters.addParameter(RenderParameter.file_name.name(), fileName);
        serviceParameters.addParameter(RenderParameter.folder.name(), folder);
        serviceParameters.addParameter(RenderParameter.p_sessionId.name(), pSessionId);
        serviceParameters.addParameter(RenderParameter.h_xpath.name(), hXpath);
        serviceParameters.addParameter(RenderParameter.h_idRender.name(), hIdRender);
        serviceParameters.addParameter(RenderParameter.h_pageCacheId.name(), hPageCacheId);
        // filedata can still be null here when none of the three sources carried content.
        serviceParameters.addParameter(RenderParameter.file_data.name(), filedata);
        serviceParameters.addParameter(RenderParameter.upload.name(), upload);
        serviceParameters.addParameter(RenderParameter.h_xpathContext.name(), hXpathContext);
        
        RenderControllerAbstractFactory contollerAbstractFactory = RenderControllerAbstractFactory.getInstance();
        IController iController = contollerAbstractFactory.getController(actionValue);
        
        
        RenderServiceControllerInvocator renderServiceExecutor = RenderServiceControllerInvocator.getInstace();
        return (String) renderServiceExecutor.processRequest(iController, serviceParameters);
	}


	/**
	 * Reads the file name from the raw content-disposition header of the part named hXpath, only
	 * when Jersey's parsed disposition already reports a filename. Every semicolon-separated
	 * segment containing "filename" overwrites the result, so the last such segment wins. Example:
	 * form-data; name="x"; filename="docs/a.pdf" gives docs/a.pdf once quotes are stripped, then
	 * a.pdf after File.getName. When no segment matches, the fileName passed in comes back
	 * unchanged.
	 */
	private String getFileName(String fileName, final String hXpath, FormDataMultiPart multiPart, FormDataBodyPart field) {
		if (field.getContentDisposition() != null && field.getContentDisposition().getFileName() != null) {
		    // Same lookup by name that addFile used to obtain field, here to reach the unparsed
		    // header text.
		    MultivaluedMap<String, String> headers = multiPart.getField(hXpath).getHeaders();
		    if (headers != null) {
		        List<String> list = headers.get("content-disposition");
		        if (list != null && !list.isEmpty()) {
		            String value = list.get(0);
		            if (value != null && !value.isEmpty()) {
		                String[] split = value.split(";");
		                for (String string : split) {
		                    if (string.contains("filename")) {
		                        // Keeps only the text between the first and second '=' of the
		                        // segment.
		                        String[] split2 = string.split("=");
		                        fileName = split2[1];
		                        // Quotes are removed before path handling so File sees a bare
		                        // path.
		                        fileName = fileName.replace("\"", "");
		                        // File.getName drops any directory part using the server's
		                        // separator, so only a base name reaches the controller.
		                        fileName = new File(fileName).getName();
		                    }
		                }
		            }
		        }
		        
		    }
		}
		return fileName;
	}
	
	 /**
	  * Flattens query, path and form values into one map, keeping the first value of each key.
	  * Later sources overwrite earlier ones, so form beats query: ?h_action=a with form h_action=b
	  * stores b, the same precedence render applies to h_action. Each source is skipped when null.
	  */
	 private Map<String, String> getRequestParameters(UriInfo uriInfo, MultivaluedMap<String, String> formParams) {
	        Map<String, String> params = new HashMap<String, String>();
	        
	        if (uriInfo != null) {
	            MultivaluedMap<String, String> queryParameters = uriInfo.getQueryParameters();
	            if (queryParameters != null) {
	                for (String key : queryParameters.keySet()) {
	                    params.put(key, queryParameters.getFirst(key));
	                }
	            }
	            
	            MultivaluedMap<String, String> pathParameters = uriInfo.getPathParameters();
	            if (pathParameters != null) {
	                for (String key : pathParameters.keySet()) {
	                    params.put(key, pathParameters.getFirst(key));
	                }
	            }
	        }
	        
	        if (formParams != null) {
	            for (String key : formParams.keySet()) {
	                params.put(key, formParams.getFirst(key));
	            }
	        }
	        
	        return params;
	    }
    
    /**
     * Public download endpoint that calls no controller itself. It re-issues the request to
     * RenderFile/Secure on the server's REST context and relays the result. The bound parameters
     * are unused here because the raw query string is forwarded instead.
     */
    @Path("/RenderFile")
    @GET
    @Produces("application/octet-stream")
    public Response renderFile(@Context HttpServletRequest rq,
            @QueryParam("h_idForm") final Integer idForm,
            @QueryParam("h_idEntity") final Integer idEntity,
            @QueryParam("h_surrogateKey") final Integer surrogateKey,
            @QueryParam("h_idRender") final String idRender,
            @QueryParam("h_xpathContext") final String xpathContext,
            @QueryParam("h_requestedForm") final String requestedForm,
            @QueryParam("h_recordXPath") final String recordXPath,
            @QueryParam("h_summaryForm") final Boolean summaryForm,
            @QueryParam("h_idCase") final Integer idCase,
            @QueryParam("h_idWorkitem") final Integer idWorkitem,
            @QueryParam("h_idTask") final Integer idTask,
            @QueryParam("h_pageCacheId") final Integer pageCacheId,
            @QueryParam("h_contexttype") final String contexttype,
            @QueryParam("h_guidEntity") final String guidEntity,
            @QueryParam("h_action") final String action,
            @QueryParam("h_propertyName") final String propertyName,
            @QueryParam("h_xpath") final String xpath,
            @QueryParam("p_sessionId") final String sessionId) {
    	
    	
    	// Returns either [JSESSIONID] or [JSESSIONID, Ltpa], both derived from p_sessionId.
    	Cookie[] cookies = getCookies(rq, sessionId);
    	Cookie[] allCookies = rq.getCookies();
    	// Order is the browser's own cookies first, then the constructed ones.
    	List<Cookie> addCookies = new ArrayList<Cookie>();
    	
    	if (allCookies != null) {
    		for (Cookie cookie : allCookies) {					
    			addCookies.add(cookie);
        	}
		}
    	
    	for (Cookie cookie : cookies) {
    		addCookies.add(cookie);
		}
    	
    	// toArray reuses the one- or two-slot array only when the list fits. Any browser cookie
    	// makes the list longer, so a new array of full size is allocated.
    	cookies = addCookies.toArray(cookies);
        // Filters are state on the shared client, so they are reset first. Otherwise a new filter
        // would stack on top of earlier downloads' filters on every call.
        client.removeAllFilters();
    	// The filter receives this request and the merged cookies and is applied to the outgoing
    	// call below.
    	client.addFilter(new FileUploadFilter(rq, cookies));
        
    	// Forward the same query, with the session cookies, to the secure endpoint
    	String restUrlContext = WorkPortalClientUtil.getInstance().getRestUrlContext(rq);
        // The context string is concatenated directly, so it must end with a path separator for
        // the suffix to join, and the query string is appended as is.
        String url = restUrlContext 
            + "Rest/Handlers/RenderFile/Secure?" + rq.getQueryString();
        
        WebResource resource = client.resource(url);
        // Blocking GET; the body is read as bytes whatever status the secure call returned.
        ClientResponse get = resource.get(ClientResponse.class);
        byte[] bytes = get.getEntity(byte[].class);
        List<String> contentDisposition = get.getHeaders().get("Content-Disposition");
		// A Content-Disposition header marks a file, and its first value is copied through
		// unchanged. Without it the bytes are labelled application/json, as happens when the
		// secure endpoint returned a String result.
		if(contentDisposition != null && !contentDisposition.isEmpty()){
			String fileName = contentDisposition.get(0);
			
			Response.ResponseBuilder response = Response.ok(bytes).header("Content-Disposition", fileName);    			
    		return response.build();
		}
		
		Response.ResponseBuilder response = Response.ok(bytes).header("Content-Type", "application/json");    			
		return response.build();
    }
    
    /**
     * renderFile calls this over HTTP with the merged session cookies. It always uses the file
     * controller whatever h_action names, though the action is still parsed and stored, so an
     * invalid name still fails here. The controller result is either a ServiceParameter holding
     * data and fileName, or a String.
     */
    @Path("/RenderFile/Secure")
    @GET
    @Produces("application/octet-stream")
    public Response renderFileSecure(@Context HttpServletRequest rq,
            @QueryParam("h_idForm") final Integer idForm,
            @QueryParam("h_idEntity") final Integer idEntity,
            @QueryParam("h_surrogateKey") final Integer surrogateKey,
            @QueryParam("h_idRender") final String idRender,
            @QueryParam("h_xpathContext") final String xpathContext,
            @QueryParam("h_requestedForm") final String requestedForm,
            @QueryParam("h_recordXPath") final String recordXPath,
            @QueryParam("h_summaryForm") final Boolean summaryForm,
            @QueryParam("h_idCase") final Integer idCase,
            @QueryParam("h_idWorkitem") final Integer idWorkitem,
            @QueryParam("h_idTask") final Integer idTask,
            @QueryParam("h_pageCacheId") final Integer pageCacheId,
            @QueryParam("h_contexttype") final String contexttype,
            @QueryParam("h_guidEntity") final String guidEntity,
            @QueryParam("h_action") final String action,
            @QueryParam("h_propertyName") final String propertyName,
            @QueryParam("h_xpath") final String xpath,
            @QueryParam("p_sessionId") final String sessionId){
    	
        Action actionValue = Action.valueOf(action.toUpperCase());
        
        // The ContentDispositionMethod setting is read on each request and becomes the disposition
        // type before ;filename=. For example, a setting of attachment with file a.pdf yields
        // attachment;filename="a.pdf".
        String contentDisposition = CSettingsFactory.getSettings().get_Item_CAppSettings("ContentDispositionMethod");
        ServiceParameter serviceParameters = createServiceParameter(rq);
        serviceParameters.addParameter(RenderParameter.h_action.name(), actionValue);
        serviceParameters.addParameter(RenderParameter.h_idForm.name(), idForm);
        serviceParameters.addParameter(RenderParameter.h_idEntity.name(), idEntity);
        serviceParameters.addParameter(RenderParameter.h_surrogateKey.name(), surrogateKey);
        serviceParameters.addParameter(RenderParameter.h_idRender.name(), idRender);
        serviceParameters.addParameter(RenderParameter.h_xpathContext.name(), xpathContext);
        serviceParameters.addParameter(RenderParameter.h_requestedform.name(), requestedForm);
        serviceParameters.addParameter(RenderParameter.h_recordXPath.name(), recordXPath);
        serviceParameters.addParameter(RenderParameter.h_summaryForm.name(), summaryForm);
        serviceParameters.addParameter(RenderParameter.h_idCase.name(), idCase);
        serviceParameters.addParameter(RenderParameter.h_idWorkitem.name(), idWorkitem);
        serviceParameters.addParameter(RenderParameter.h_idTask.name(), idTask);
        serviceParameters.addParameter(RenderParameter.h_contexttype.name(), contexttype);
        serviceParameters.addParameter(RenderParameter.h_guidEntity.name(), guidEntity);
        serviceParameters.addParameter(RenderParameter.h_pageCacheId.name(), pageCacheId);
        serviceParameters.addParameter(RenderParameter.h_propertyName.name(), propertyName);
        serviceParameters.addParameter(RenderParameter.h_xpath.name(), xpath);
        
        RenderControllerAbstractFactory contollerAbstractFactory = RenderControllerAbstractFactory.getInstance();
        
        RenderFileController renderFileController = (RenderFileController) contollerAbstractFactory.getRenderFileController();
        RenderServiceControllerInvocator renderServiceExecutor = RenderServiceControllerInvocator.getInstace();
        Object requestResult = renderServiceExecutor.processRequest(renderFileController, serviceParameters);
        // Only two result types are handled; the cast of data expects a byte array under the key
        // data.
        if (requestResult instanceof ServiceParameter) {
        	ServiceParameter fileProperties = (ServiceParameter) requestResult;
        	byte[] data = (byte[]) fileProperties.getTypeParameter("data");
			String fileName = (String) fileProperties.getTypeParameter("fileName");
			// Quoting keeps names with spaces or semicolons as one header value, e.g. my file.pdf
			// becomes "my file.pdf"; an empty name is left unquoted.
			if (fileName != null && !fileName.isEmpty()) {
				fileName = "\"" + fileName + "\""; 
			}
			
			Response.ResponseBuilder response = Response.ok(data).header("Content-Disposition", contentDisposition + ";filename=" + fileName);    			
    		return response.build();
		} else if (requestResult instanceof String) {
			// A String result is sent without Content-Disposition, which renderFile then relays as
			// JSON.
			return Response.ok(requestResult).build();	
		} else {
			// Any other result type fails the request; JAX-RS reports it as a server error unless
			// an exception mapper handles it.
			throw new IllegalStateException("No expected response found");
		}
    	
    }
    
    /**
     * Passes the single h_actions string on untouched. h_action is parsed and stored, but the
     * multi-action controller is chosen regardless of its value.
     */
    @Path("/MultiAction")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    public String renderMultiAction(@Context HttpServletRequest rq,
            @FormParam("h_action") final String action,
            @FormParam("h_actions") final String actions) throws JSONException{
        
        Action actionValue = Action.valueOf(action.toUpperCase());
        
        ServiceParameter serviceParameters = createServiceParameter(rq);
        serviceParameters.addParameter(RenderParameter.h_action.name(), actionValue);
        serviceParameters.addParameter(RenderParameter.h_actions.name(), actions);
        
        RenderControllerAbstractFactory contollerAbstractFactory = RenderControllerAbstractFactory.getInstance();
        IController iController = contollerAbstractFactory.getMultiActionController();
        
        RenderServiceControllerInvocator renderServiceExecutor = RenderServiceControllerInvocator.getInstace();
        return (String) renderServiceExecutor.processRequest(iController, serviceParameters);
    }
    
    /**
     * Unlike the other handlers, h_action goes to Action.valueOf without upper-casing, so it must
     * match the constant's exact case. h_summaryForm is stored here as a String rather than a
     * Boolean. The file controller processes the request, and its result must be a String for the
     * cast.
     */
    @POST
    @Path("/Letter")
    @Produces(MediaType.APPLICATION_JSON)
    public String renderLetter(@Context HttpServletRequest rq,
            @FormParam("h_idForm") final Integer idForm,
            @FormParam("h_idEntity") final Integer idEntity,
            @FormParam("h_surrogateKey") final Integer surrogateKey,
            @FormParam("h_idRender") final String idRender,
            @FormParam("h_xpathContext") final String xpathContext,
            @FormParam("h_requestedForm") final String requestedForm,
            @FormParam("h_recordXPath") final String recordXPath,
            @FormParam("h_summaryForm") final String summaryForm,
            @FormParam("h_idCase") final Integer idCase,
            @FormParam("h_idWorkitem") final Integer idWorkitem,
            @FormParam("h_idTask") final Integer idTask,
            @FormParam("h_pageCacheId") final Integer pageCacheId,
            @FormParam("h_contexttype") final String contexttype,
            @FormParam("h_guidEntity") final String guidEntity,
            @FormParam("h_action") final String action){
    
        ServiceParameter serviceParameters = createServiceParameter(rq);
        serviceParameters.addParameter(RenderParameter.h_action.name(), Action.valueOf(action));
        serviceParameters.addParameter(RenderParameter.h_idForm.name(), idForm);
        serviceParameters.addParameter(RenderParameter.h_idEntity.name(), idEntity);
        serviceParameters.addParameter(RenderParameter.h_surrogateKey.name(), surrogateKey);
        serviceParameters.addParameter(RenderParameter.h_idRender.name(), idRender);
        serviceParameters.addParameter(RenderParameter.h_xpathContext.name(), xpathContext);
        serviceParameters.addParameter(RenderParameter.h_requestedform.name(), requestedForm);
        serviceParameters.addParameter(RenderParameter.h_recordXPath.name(), recordXPath);
        serviceParameters.addParameter(RenderParameter.h_summaryForm.name(), summaryForm);
        serviceParameters.addParameter(RenderParameter.h_idCase.name(), idCase);
        serviceParameters.addParameter(RenderParameter.h_idWorkitem.name(), idWorkitem);
        serviceParameters.addParameter(RenderParameter.h_idTask.name(), idTask);
        serviceParameters.addParameter(RenderParameter.h_contexttype.name(), contexttype);
        serviceParameters.addParameter(RenderParameter.h_guidEntity.name(), guidEntity);
        serviceParameters.addParameter(RenderParameter.h_pageCacheId.name(), pageCacheId);        
        RenderControllerAbstractFactory contollerAbstractFactory = RenderControllerAbstractFactory.getInstance();
        
        RenderFileController renderFileController = (RenderFileController) contollerAbstractFactory.getRenderFileController();
        RenderServiceControllerInvocator renderServiceExecutor = RenderServiceControllerInvocator.getInstace();
        return (String) renderServiceExecutor.processRequest(renderFileController, serviceParameters);
    }
    
    
    /**
     * Defaults fill absent fields: with no p_page and p_pageSize the query asks for page 1 of 10,
     * sorted "id asc", with searchFilter "undefined". Values use QueryRenderParameter names except
     * action and page cache id. The raw servlet request is also added under "httpRequest".
     */
    @Path("/Query")
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public String getSearchEntityForRender(@Context HttpServletRequest rq,
            @FormParam("h_idRender") @DefaultValue("") final String idRender,
            @FormParam("h_xpathContext") @DefaultValue("") final String xpathContext,
            @FormParam("h_pageCacheId") final Integer pageCacheId,
            @FormParam("p_searchForm") @DefaultValue("") final String searchForm,
            @FormParam("p_sort") @DefaultValue("id asc") final String sort,
            @FormParam("p_page") @DefaultValue("1") final Integer page,
            @FormParam("p_pageSize") @DefaultValue("10") final Integer pageSize,
            @FormParam("p_rows") @DefaultValue("10") final Integer rows,
            @FormParam("p_searchFilter") @DefaultValue("undefined") final String searchFilter,
            @FormParam("p_searchCriteria") @DefaultValue("") final String searchCriteria,
            @FormParam("h_action") final String action) {
        
        ServiceParameter serviceParameters = createServiceParameter(rq);
        // Upper-cased as elsewhere, so a missing or unknown action throws here, before the
        // comparison below.
        serviceParameters.addParameter(RenderParameter.h_action.name(), Action.valueOf(action.toUpperCase()));
        serviceParameters.addParameter(QueryRenderParameter.idRender.name(), idRender);
        serviceParameters.addParameter(QueryRenderParameter.xpathContext.name(), xpathContext);
        serviceParameters.addParameter(RenderParameter.h_pageCacheId.name(), pageCacheId);
        serviceParameters.addParameter(QueryRenderParameter.searchForm.name(), searchForm);
        serviceParameters.addParameter(QueryRenderParameter.sort.name(), sort);
        serviceParameters.addParameter(QueryRenderParameter.page.name(), page);
        serviceParameters.addParameter(QueryRenderParameter.pageSize.name(), pageSize);
        serviceParameters.addParameter(QueryRenderParameter.rows.name(), rows);
        serviceParameters.addParameter(QueryRenderParameter.searchFilter.name(), searchFilter);
        serviceParameters.addParameter(QueryRenderParameter.searchCriteria.name(), searchCriteria);
        serviceParameters.addParameter("httpRequest", rq);
        
        WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
        String queryResultJSON = "";
        
        // Compares against the raw form value, case-sensitively. Only SEARCHENTITYFORRENDER
        // written exactly reaches the query service; searchEntityForRender passes valueOf above
        // but returns the empty string.
        if (action.equals(Action.SEARCHENTITYFORRENDER.name())) {
            queryResultJSON = serviceIntegrationAbstractFactory.getQueryWorkPortalService().getSearchEntityForRender(serviceParameters);
        }
        
        return queryResultJSON;
    }
    
    /**
     * Scans the request's cookies for JSESSIONID, matched ignoring case, and for any cookie whose
     * name contains Ltpa. It stops once both are found. The Ltpa cookie is stored under the
     * session value so getCookies can later pair it with p_sessionId, and a later request on the
     * same session replaces it.
     */
    private void addLtpaCookie(HttpServletRequest rq) {
		Cookie[] cookies = rq.getCookies();
		if (cookies == null) {
			return;
		}
		String jSessionId = null;
		Cookie ltpaCookie = null;
		for (Cookie cookie : cookies) {
			if (cookie.getName().equalsIgnoreCase("JSESSIONID")) {
				jSessionId = cookie.getValue();
			}
			
			if (cookie.getName().contains("Ltpa")) {
				ltpaCookie = cookie;
			}
			
			// Stops early so the first JSESSIONID and the Ltpa cookie found up to that point are
			// the ones kept.
			if (jSessionId != null && ltpaCookie != null) {
				 break;
			}
				
		}
		
		// Stored whenever an Ltpa cookie exists, even without a JSESSIONID cookie, in which case
		// the key is null.
		if (ltpaCookie != null) {
			ltpaCookies.put(jSessionId, ltpaCookie);
		}
	}
    
    /**
     * Exact-key lookup; null when this session never posted to Render with an Ltpa cookie.
     */
    private Cookie getLtpaCookie(String sessionId){
    	return ltpaCookies.get(sessionId);
    }
    
    /**
     * Static so it can be called without an instance. Keys are matched by substring, not equality,
     * and only the first match in iteration order is removed. The break also stops iterating right
     * after the map is modified, which would otherwise throw ConcurrentModificationException.
     */
    public static void removeLtpaCookie(String sessionId){
    	// Iterating a synchronizedMap's key set requires holding the map's own lock; single get
    	// and put calls lock internally.
    	synchronized (ltpaCookies) {
    	for (String key : ltpaCookies.keySet()) {
			if (key.contains(sessionId)) {
				ltpaCookies.remove(key);
				break;
			}
		}
    	}
    }


	/**
	 * Builds a fresh array with a JSESSIONID cookie made from sessionId at index 0 and, when
	 * allowed, the stored Ltpa cookie at index 1.
	 */
	private Cookie[] getCookies(HttpServletRequest rq, String sessionId) {
		Cookie[] cookies;
    	// the stored authentication token goes only with the caller's own session
    	Cookie ltpaCookie = sessionId != null && sessionId.equals(rq.getRequestedSessionId()) ? getLtpaCookie(sessionId) : null;
    	// Example: p_sessionId equal to the requested session id with a stored token gives length
    	// 2; a different or null p_sessionId gives length 1 and the token stays out.
    	if (ltpaCookie != null) {
    		cookies = new Cookie[2];
    		cookies[0] = new Cookie("JSESSIONID", sessionId);
    		cookies[1] = ltpaCookie;
		} else {
			cookies = new Cookie[1];
    		cookies[0] = new Cookie("JSESSIONID", sessionId);				
		}
		return cookies;
	}
    
    

}
