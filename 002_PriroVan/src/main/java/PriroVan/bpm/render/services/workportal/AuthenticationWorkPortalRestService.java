/*
 * Exposes the work-portal authentication operations as a JAX-RS resource under /Authentication,
 * returning JSON strings: login configuration, user login, login users, logout, domains, password
 * change, forgotten password, secret question and account unlock. Each handler builds a
 * ServiceParameter from the HTTP request with the inherited createServiceParameter, adds path and
 * form values under AuthenticationParameter enum names, and hands it to the AuthenticationService
 * from the singleton WorkPortalServiceAbstractFactory, whose result is returned unchanged. Login
 * runs in two stages: UserWorkPortalRestService checks the credentials first, and its response is
 * then forwarded to the authentication service. The OPTIONS handlers answer browser preflight
 * requests through getAllowedmethods and return an empty body.
 */
package PriroVan.bpm.render.services.workportal;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.AuthenticationService;
import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;
import PriroVan.bpm.render.integration.workportal.parameter.AuthenticationParameter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.OPTIONS;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

@Path("/Authentication")
public class AuthenticationWorkPortalRestService extends BaseRenderService {
		
	/**
	 * Sends only the request-derived parameters, with no extra keys, so the service decides the
	 * configuration from the request context alone.
	 */
	@GET
    @Path("/PrirovanConfig")
    @Produces({ "application/json" })	
    public String getLoginConfig(@Context HttpServletRequest request) {    	
		AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();    		    	
    	ServiceParameter serviceParameter = createServiceParameter(request);
    	return authenticationService.getLoginConfig(serviceParameter);
    }		
    
	/**
	 * The login route: the credentials are checked by the user service, and the authentication
	 * service then builds the final response from that result.
	 */
	@POST
    @Path("/User")    
    @Produces({ "application/json" })	
    public String authenticateUser(@Context final HttpServletRequest request, 
    		@Context final HttpServletResponse response,    			
    		@FormParam("user") String user,     		
    		@FormParam("domain") String domain,     		
    		@FormParam("password") @DefaultValue("0") String password) {       
    		    	
    	// A new instance is made for each call. The servlet request and response are passed to it
    	// explicitly, so it can read the request and write to the response directly.
    	UserWorkPortalRestService userService = new UserWorkPortalRestService();    		
    	    	
    	// Argument order here is user, password, domain, which differs from the form order, so
    	// keep it in step with the callee's signature when editing.
    	final String authenticationResponse = userService.authenticateUser(request, response, user, password, domain); 
    	
    	// Only user and domain are copied into the parameter set. The password goes no further
    	// than the first stage; the second stage sees only that stage's result.
    	ServiceParameter serviceParameter = createServiceParameter(request);
    	
    	serviceParameter.addParameter(AuthenticationParameter.user.name(), user);
    	serviceParameter.addParameter(AuthenticationParameter.domain.name(), domain);
    	// The JSON from the first stage travels under the authenticationJson key, which lets the
    	// authentication service build its reply from the earlier login result.
    	serviceParameter.addParameter(AuthenticationParameter.authenticationJson.name(), authenticationResponse);
    	
    	AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();  
        return authenticationService.authenticateUser(serviceParameter);        
    }    
    
    /**
     * Preflight for POST /User; it must share the path of the login route so that browsers calling
     * from another origin can send the form.
     */
    @OPTIONS
    @Path("/User")    
    @Produces({ "application/json" })	
    public String authenticateUserPreflight(@Context final HttpServletRequest request, 
    		@Context final HttpServletResponse response) {   
    	// The answer is carried in the response headers; the returned body is empty.
    	return getAllowedmethods(request, response);
    }
    
	@GET
    @Path("/Users")
    @Produces({ "application/json" })	
    public String getLoginUsers(@Context HttpServletRequest request) {    	
    	AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();    		    		    	
        return authenticationService.getLoginUsers(createServiceParameter(request));        
    }
	
	/**
	 * Preflight for the root path, paired with the DELETE logout below. Both methods can be named
	 * logout because their parameter lists differ.
	 */
	@OPTIONS
    @Path("")    
    @Produces({ "application/json" })	
    public String logout(@Context final HttpServletRequest request, 
    		@Context final HttpServletResponse response) {   
    	return getAllowedmethods(request, response);
    }
	
	/**
	 * Logout adds no keys of its own, so whatever identifies the session must come from
	 * createServiceParameter.
	 */
	@DELETE
    @Path("")    
    @Produces({ "application/json" })	
    public String logout(@Context HttpServletRequest request) {    	
		
		AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();    		    		    	
        return authenticationService.logout(createServiceParameter(request));        
    }    
			
	@GET
    @Path("/Domains")
    @Produces({ "application/json" })	
    public String getDomains(@Context HttpServletRequest request) {    	
		AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();		    		
        return authenticationService.getDomains(createServiceParameter(request));        
    }	
	
	/**
	 * The path and form parameters are declared only to mirror the PUT route's signature. None of
	 * them is read; the method only sets the preflight headers.
	 */
	@OPTIONS
    @Path("/Domain/{domain}/User/{user}")
    @Produces({"application/json"})
    @Consumes("application/x-www-form-urlencoded")    
	public String changePassword(@Context final HttpServletRequest request, 
    		@Context final HttpServletResponse response,
    		@PathParam("domain")final String domain,
    		@PathParam("user") final String user,
    		@FormParam("password") final String password,
        	@FormParam("newPassword") final String newPassword,
        	@FormParam("passwordConfirmation") final String confirmPassword,
        	@FormParam("secretQuestion") final String secretQuestion,
        	@FormParam("secretAnswer") final String secretAnswer) {   
    	return getAllowedmethods(request, response);
    }
	
	/**
	 * Changes a password. The current password arrives in the "password" form field and is stored
	 * under the oldPassword key. The new password and the secret question and answer go with it in
	 * the same call.
	 */
	@PUT
    @Path("/Domain/{domain}/User/{user}")
    @Produces({"application/json"})
    @Consumes("application/x-www-form-urlencoded")    
	public String changePassword(@Context HttpServletRequest request,  
    		@PathParam("domain")String domain,
    		@PathParam("user") String user,
    		@FormParam("password") String password,
        	@FormParam("newPassword") String newPassword,
        	@FormParam("passwordConfirmation") String confirmPassword,
        	@FormParam("secretQuestion") String secretQuestion,
        	@FormParam("secretAnswer") String secretAnswer) {   
    	    	
    	ServiceParameter serviceParameter = createServiceParameter(request);
		serviceParameter.addParameter(AuthenticationParameter.domain.name(), domain);
    	serviceParameter.addParameter(AuthenticationParameter.user.name(), user);
    	serviceParameter.addParameter(AuthenticationParameter.oldPassword.name(), password);
    	serviceParameter.addParameter(AuthenticationParameter.newPassword.name(), newPassword);
    	serviceParameter.addParameter(AuthenticationParameter.secretQuestion.name(), secretQuestion);
		serviceParameter.addParameter(AuthenticationParameter.secretAnswer.name(), secretAnswer);
        
		AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();  
    	return authenticationService.changePassword(serviceParameter);            	        
    }
    
    /**
     * Sends the user's secret answer with domain and user taken from the URL; the service decides
     * from these what to return.
     */
    @POST
    @Path("/ForgottenPassord/Domain/{domain}/User/{user}")
    @Produces({ "application/json" })
    public String getForgottenPassword(
    		@Context HttpServletRequest request,
    		@PathParam("domain") String domain, 
    		@PathParam("user") String user,
    		@FormParam("secretAnswer") String secretAnswer) {    
    	    
    	ServiceParameter serviceParameter = createServiceParameter(request);
		serviceParameter.addParameter(AuthenticationParameter.domain.name(), domain);
    	serviceParameter.addParameter(AuthenticationParameter.user.name(), user);
    	serviceParameter.addParameter(AuthenticationParameter.secretAnswer.name(), secretAnswer);
        
		AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();    		
        return authenticationService.getForgottenPassword(serviceParameter);                
    }
    
    /**
     * A read-only lookup keyed by user and domain, both taken from the URL path, which the
     * password-recovery flow uses before it posts an answer.
     */
    @GET
    @Path("/SecretQuestion/Domain/{domain}/User/{user}")
    @Produces({ "application/json" })
    public String getSecretQuestion(
    		@Context HttpServletRequest request,
    		@PathParam("domain") String domain, 
    		@PathParam("user") String user) {  
    	    	
    	ServiceParameter serviceParameter = createServiceParameter(request);
    	serviceParameter.addParameter(AuthenticationParameter.user.name(), user);
    	serviceParameter.addParameter(AuthenticationParameter.domain.name(), domain);
    	
    	AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();    	
        return authenticationService.getSecretQuestion(serviceParameter);   
    }
    
    /**
     * Unlocks an account. The observation text comes from a URL path segment, not from the form
     * body, so it must fit in a path; the password from the form is stored under the password key,
     * not oldPassword.
     */
    @PUT
    @Path("/Domain/{domain}/User/{user}/Observation/{observation}")
    @Produces({ "application/json" })
    public String unlockAccount(@Context HttpServletRequest request,    		 
    		@PathParam("domain") String domain,
    		@PathParam("user") String user,    		
    		@PathParam("observation") String observation,
    		@FormParam("password") String password) {  

    	ServiceParameter serviceParameter = createServiceParameter(request);  	
		serviceParameter.addParameter(AuthenticationParameter.domain.name(), domain);
    	serviceParameter.addParameter(AuthenticationParameter.user.name(), user);
    	serviceParameter.addParameter(AuthenticationParameter.password.name(), password);
    	serviceParameter.addParameter(AuthenticationParameter.observation.name(), observation);
		
    	AuthenticationService authenticationService = WorkPortalServiceAbstractFactory.getInstance().getAuthenticationService();
        return authenticationService.unlockAccount(serviceParameter);        
    }
    
    /**
     * Preflight twin of the unlock PUT; the extra parameters are declared to match the route but
     * are not read.
     */
    @OPTIONS
    @Path("/Domain/{domain}/User/{user}/Observation/{observation}")
    @Produces({ "application/json" })
    public String unlockAccount(@Context final HttpServletRequest request, 
    		@Context final HttpServletResponse response,
    		@PathParam("domain") String domain,
    		@PathParam("user") String user,    		
    		@PathParam("observation") String observation,
    		@FormParam("password") String password) {   
    	return getAllowedmethods(request, response);
    }

    
    /** Allowed Methods **/
    public String getAllowedmethods(HttpServletRequest request, HttpServletResponse response){
    	response.addHeader("Access-Control-Allow-Headers", request.getHeader("Access-Control-Request-Headers"));
    	response.addHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, PUT, DELETE");
		// An empty body is enough for a preflight, because browsers read only the headers.
		return "";    	
    }
}
