/*
 * Exposes REST endpoints under /Users. Most of them build a ServiceParameter from the request and
 * hand it to the user service obtained from WorkPortalServiceAbstractFactory. The form-login
 * endpoint instead makes HTTP calls through one Jersey Client: it fetches the inbox summary, then
 * the login page, then posts credentials to j_security_check. The cookies from each step are
 * gathered into one list and given to a WorkPortalClientFilter attached to that client. Those
 * cookies and cross-origin headers are then written to the servlet response, and the reply from a
 * final UserProperties request is returned.
 */
package PriroVan.bpm.render.services.workportal;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;
import PriroVan.bpm.render.integration.workportal.parameter.UserRenderParameter;
import PriroVan.bpm.render.jquery.services.filter.RestResponseFilter;
import PriroVan.bpm.render.services.workportal.util.WorkPortalClientFilter;
import PriroVan.bpm.render.services.workportal.util.WorkPortalClientUtil;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.representation.Form;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;

@Path("/Users")
public class UserWorkPortalRestService extends BaseRenderService {

	/**
	 * Used by invokePage, invokeSecurityCheck and invokeUserProperties. authenticateUser
	 * reconfigures it on every call, so these helpers run with the redirect setting and filter
	 * from the most recent login.
	 */
	private Client client = Client.create();

	@GET
	@Path("/CurrentUser")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCurrentUser(@Context HttpServletRequest request) {
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory
				.getInstance();
		return serviceIntegrationAbstractFactory.getUserWorkPortalService()
				.getCurrentUser(createServiceParameter(request));

	}

	@GET
	@Path("/Users")
	@Produces(MediaType.APPLICATION_JSON)
	public String getAllUsers(@Context HttpServletRequest request) {
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory
				.getInstance();
		return serviceIntegrationAbstractFactory.getUserWorkPortalService()
				.getCurrentUser(createServiceParameter(request));
	}
	
	@POST
	@Path("/disableDelegateUser")
	@Produces(MediaType.APPLICATION_JSON)
	public String disableDelegateUser(
			@Context HttpServletRequest request) {
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory
				.getInstance();
		return serviceIntegrationAbstractFactory.getUserWorkPortalService()
				.disableDelegateUser(createServiceParameter(request));
	}

	@POST
	@Path("/UserProperties")
	@Produces(MediaType.APPLICATION_JSON)
	public String getUserProperties(@Context HttpServletRequest request,
			@Context HttpServletResponse response,
			@FormParam("authenticate") boolean authenticate) {
		ServiceParameter serviceParameter = createServiceParameter(request);
		// The submitted flag goes to the service under the authenticated key before
		// authenticateUser is called.
		serviceParameter.addParameter(
				UserRenderParameter.authenticated.name(), authenticate);
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory
				.getInstance();
		return serviceIntegrationAbstractFactory.getUserWorkPortalService()
				.authenticateUser(serviceParameter);

	}

	@POST
	@Path("/UserAuthentication")
	@Produces(MediaType.APPLICATION_JSON)
	public String authenticateUser(@Context HttpServletRequest request,
			@Context HttpServletResponse response,
			@FormParam("userName") String userName,
			@FormParam("password") String password,
			@FormParam("domain") String domain) {
		
		
		// Redirects are not followed, so the 302 from j_security_check reaches isLoginSuccesful
		// instead of being resolved. Removing all filters drops any filter left from an earlier
		// call before this request's filter is added.
		client.setFollowRedirects(false);
		client.removeAllFilters();
		WorkPortalClientUtil clientUtil = WorkPortalClientUtil.getInstance();
		String requestUrl =  clientUtil.getRestUrlContext(request);
		WorkPortalClientFilter filter = new WorkPortalClientFilter(request);
		
		// Walk through the login pages, collecting the session cookies set along the way
		client.addFilter(filter);
		ClientResponse clientResponse = invokePage(requestUrl + "Rest/Inbox/Summary");
		// The first response's cookie list becomes the accumulator. Cookies from later steps are
		// appended to it, and the filter is reset with the grown list after each step.
		List<NewCookie> sessionCookie = clientResponse.getCookies();
		filter.setCookies(sessionCookie);
		clientResponse = invokePage(requestUrl + "prirovan/authentication/login.jsp");
		sessionCookie.addAll(clientResponse.getCookies());
		filter.setCookies(sessionCookie);
		// Its cookies are kept whether or not the login succeeded.
		clientResponse = invokeSecurityCheck(requestUrl, userName, password, domain);
		sessionCookie.addAll(clientResponse.getCookies());
		filter.setCookies(sessionCookie);
		boolean authenticate = false;
		if (isLoginSuccesful(clientResponse)) {
			authenticate = true;
			// The second inbox request's response is discarded, and its cookies are not added to
			// the list.
			invokePage(requestUrl + "Rest/Inbox/Summary");
		}
		addCrossDomainHeaders(request, response);
		clientUtil.addCookiesToResponse(sessionCookie,response, request);
		// The returned body comes from a further request through the same client, with the login
		// outcome sent as the authenticate form field.
		return invokeUserProperties(requestUrl,authenticate);
	}

	// A successful form login redirects back to the inbox
	private boolean isLoginSuccesful(ClientResponse clientResponse) {
		// For example, a 302 whose Location path is /Rest/Inbox/Summary counts as success. A 200
		// or a 302 to any other path counts as failure.
		return clientResponse.getStatus() == 302
				&& clientResponse.getLocation().getPath()
						.contains("Rest/Inbox");
	}

	private void addCrossDomainHeaders(HttpServletRequest request,
			HttpServletResponse response) {
		response.setHeader("Cache-Control", "private");
		// The request's Origin is echoed only when RestResponseFilter accepts it; otherwise the
		// wildcard is sent.
		String origin = RestResponseFilter.isAllowedOrigin(request.getHeader("Origin")) ? request.getHeader("Origin") : null;
		response.setHeader("Access-Control-Allow-Origin",
				origin != null ? origin : "*");
		response.setHeader("Access-Control-Allow-Credentials", "true");
	}

	private ClientResponse invokePage(String requestUrl) {
		WebResource webResource = client.resource(requestUrl);
		ClientResponse clientResponse = webResource.get(ClientResponse.class);
		return clientResponse;
	}

	private ClientResponse invokeSecurityCheck(String requestUrl,
			String userName, String password, String domain) {
		WebResource webResource = client.resource(requestUrl
				+ "prirovan/authentication/j_security_check");
		// With domain SALES and user ann, the submitted name is SALES\ann. A null or empty domain
		// leaves the name unchanged.
		if (domain != null && !domain.isEmpty()){
			userName = domain + "\\" + userName;
		}
		Form form = new Form();
		form.putSingle("j_username", userName);
		form.putSingle("j_password", password);
		return webResource.type("application/x-www-form-urlencoded").post(ClientResponse.class, form);
	}
	
	private String invokeUserProperties(String requestUrl,boolean authenticate) {
		WebResource webResource = client.resource(requestUrl
				+ "Rest/Users/UserProperties");
		Form form = new Form();
		form.putSingle("authenticate", authenticate);
		return webResource.type("application/x-www-form-urlencoded").post(String.class, form);
	}
}
