/*
 * Holds the state behind the locked-account reset form: user name, domain and new password, plus
 * the HTTP request taken from the JSF context when the object is built. Facade lookups for
 * domains, the default user and the quick-login flag run on first call and are cached in fields
 * for the object's lifetime. getDefaultUser prefers the remote user reported by the authentication
 * facade and otherwise reads name, domain and password from request cookies. getErrorMsg turns
 * result codes into localized text through getText and inserts domain and userName, so those
 * should be set before it is called.
 */
package com.prirovan.authorization.utils;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationFacadeLocal;

import com.prirovan.authorization.LoginInfo;
import com.prirovan.authorization.SecurityServiceLocator;
import com.prirovan.render.SiteHelper;

import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

/**
 * Clase cargada de todas las variables utilizadas en la nueva forma de reseteo
 *
 */
@SuppressWarnings("serial")
public class LockedAccountModel extends HttpServlet {

	private String domain;
	private String userName;
	private String newPassword;

	
	private static final Logger log = LoggerFactory.getLogger(LockedAccountModel.class);

	
	private HttpServletRequest request;
	private String errorMsg = "";

	private List<String> domains;

	private String requestBaseUrl;
	
	private LoginInfo defaultUser = null;
	
	private Boolean quickLoginEnabled;
	
	/**
	 * Constructor, Set request
	 */
	public LockedAccountModel() {
		// With no current FacesContext, request stays null and must be supplied through setRequest
		// before getCookieValue, setRequestBaseUrl, getRequestBaseUrl or setCulture, which all
		// dereference it.
		FacesContext context = FacesContext.getCurrentInstance();
		if (context != null) {
			this.request = (HttpServletRequest) context.getExternalContext().getRequest();
		}
		
	}

			
	String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		
		this.domain = domain;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}


	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public HttpServletRequest getRequest() {
		return this.request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<String> getDomains() {

		log.logParameters("getDomains ChangePassword");
		// The facade is asked only while the cached list is null, so a null answer leads to
		// another lookup on the next call.
		if (domains == null) {
			AuthenticationFacadeLocal facade = SecurityServiceLocator.getInstance().getAuthFacade();
			domains = facade.getUsersDomains();
		}

		log.logReturnValue("getDomains in ChangePassword", domains);
		return domains;
	}

	public void setRequestBaseUrl() {
		this.requestBaseUrl = request.getContextPath();
	}

	public String getRequestBaseUrl() {
		return request.getContextPath();
	}

	public void setCulture() {
		SiteHelper.setAppCulture(this.request, false);
	}

	/**
	 * Gets a message from the culture specified by the user
	 * 
	 * @param key
	 *            Resource key of the message
	 * @return The string in requested key, or the key itself if it cannot be resolved
	 */
	public String getText(String key) {


		log.logParameters("getText");
		String value = null;
		try {
			 // Any runtime failure while resolving the key falls back to returning the key itself
			 // instead of propagating.
			 value = CResourceManager.get_RM().GetString(key);
		} catch (RuntimeException e) {
			 value = key;
		}
		log.logReturnValue("getText", value);
		return value;
	}


	public LoginInfo getDefaultUser()
	{
		log.logParameters("getDefaultUser");
		// The result is built once, from either the remote user or the cookies, and reused on
		// later calls even if those sources change.
		if(defaultUser == null)
		{
			// Check whether remote user info is available
			String defaultUserParameter = getRemoteUser();
			if(defaultUserParameter != null)
			{
				// Extract user name and domain from remote user message
				defaultUser = new LoginInfo();
				String userName = defaultUserParameter;
				String domain = "";
				try{
					int domainIndex = defaultUserParameter.indexOf("\\");
					if(domainIndex != -1)
					{
						domain = defaultUserParameter.substring(0, domainIndex);
						userName = defaultUserParameter.substring(domainIndex + 1);
					}
				}
				catch(RuntimeException ex)
				{
					throw new PriroVanRuntimeException("Invalid REMOTE_USER parameter", ex);
				}
				defaultUser.setIsRemoteUser(true);
				defaultUser.setDomain(domain);
				defaultUser.setName(userName);
				defaultUser.setPassword("xxxxxx");
			}
			else
			{
				// Get default credential
				defaultUser = new LoginInfo();
				// Each missing cookie yields an empty string, so name, domain and password are
				// never null here.
				defaultUser.setIsRemoteUser(false);

				// Read credentials from cookies
				defaultUser.setName(getCookieValue("BAJEEQPriroVanUserName"));
				defaultUser.setDomain(getCookieValue("BAJEEQPriroVanDomain"));
				
				String password = getCookieValue("BAJEEQPriroVanPassword");
				
				defaultUser.setPassword(password);
			}
		}
		log.logReturnValue("getDefaultUser", defaultUser);
		return defaultUser;
	}	


	public String getRemoteUser()
	{
		log.logParameters("getRemoteUser");
		AuthenticationFacadeLocal facade = SecurityServiceLocator.getInstance().getAuthFacade();

		String defaultUserParameter = facade.getDefaultUser();
		
		// An empty string is turned into null, so getDefaultUser treats it the same as having no
		// remote user and falls back to cookies.
		if (defaultUserParameter != null && defaultUserParameter.length() == 0)
		{
			defaultUserParameter = null;
		}

		log.logReturnValue("getRemoteUser", defaultUserParameter);
		return defaultUserParameter;
	}

	private String getCookieValue(String cookieName)
	{
		log.logParameters("getCookieValue");
		// The value stays empty when the request has no cookies or none has the given name. When
		// several cookies share the name, the first one wins.
		String cookieValue = "";
		if(request.getCookies() != null)
		{
			for(Cookie cookie:request.getCookies())
			{
				if(cookie.getName().equals(cookieName))
				{
					cookieValue = cookie.getValue(); 
					break;
				}
			}
		}
		log.logReturnValue("getCookieValue", cookieValue);
		return cookieValue;
	}

	public boolean isDomainRequired() {

		log.logParameters("isDomainRequired");
		
		return true;
	}
	
	public String getErrorMsg(String errorCode){
		String msg = "";
		
		if (errorCode.equals("1")){
			msg = getText("CAuthenticManager_InvalidCredential");
			msg = msg.replace("{0}", domain + "\\" + userName);
		}
		else if (errorCode.equals("2")) {
			msg = getText("CAuthenticManager_NoUserSystem");
			msg = msg.replace("{0}", domain + "\\" + userName);
		}
		else if (errorCode.equals("3")) 
			msg = getText("CAuthenticManager_RequestSentButCantSendMail");
		
		else if (errorCode.equals("-1")){
			msg = getText("CLogin_UnlockAccountSuccesfully");
		}
		else
			msg = errorCode;
		return msg;
	}
	
	public boolean getQuickLoginEnabled()
	{
		log.logParameters("getQuickLoginEnabled");
	
		// A null Boolean marks "not fetched yet", so the facade is asked only until it returns a
		// value.
		if(quickLoginEnabled == null)
		{
			AuthenticationFacadeLocal facade = SecurityServiceLocator.getInstance().getAuthFacade();
			quickLoginEnabled = facade.getEnabledQuickLogin();
		}
		log.logReturnValue("getQuickLoginEnabled", quickLoginEnabled);

		return quickLoginEnabled;
	}
	
}
