package com.prirovan.authorization.utils;

import PriroVan.BL.CBLAuthentication;
import PriroVan.Defs.IBLAuthentication;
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
import javax.servlet.http.HttpServletRequest;

import system.Convert;

/**
 * Backing bean for the password change form. The request is taken from the current FacesContext
 * when the bean is built. Outside a JSF request it stays null unless setRequest is called.
 */
public class ChangeAccountPasswordModel {
	
	private String domain;
	private String userName;
	private String oldPassword;
	private String newPassword;

	private String secretQuestion;
    private String secretAnswer;
    
	private static final Logger log = LoggerFactory.getLogger(ChangeAccountPasswordModel.class);
	
	private HttpServletRequest request;
	private String errorMsg = "";
	private List<String> domains;

	private String requestBaseUrl;
	private LoginInfo defaultUser = null;

	
	/**
	 * Default constructor
	 */
	public ChangeAccountPasswordModel()
	{		
		FacesContext context = FacesContext.getCurrentInstance(); 
		
		if (context != null)
		{	
			request = (HttpServletRequest) context.getExternalContext().getRequest();
		}
		
	}
	
	public String getDomain() 
	{
		return this.domain;
	}

	/**
	 * Sets the domain.
	 * 
	 * @param domain
	 *            The domain to set.
	 */
	public void setDomain(String domain) 
	{
		this.domain = domain;
	}
	/**
	 * Gets the error message for the given error code.
	 * 
	 * @return The localized message, or an empty string for unknown codes.
	 */
	public String getErrorMsg(String errorCode) 
	{
		String msg = "";
    	// Only code "1" produces text, formatted with domain then userName. Any other code gives
    	// "", and a null code throws NullPointerException.
    	if (errorCode.equals("1"))
		{
		    msg = String.format(getText("Login_Invalid_Password"), domain, userName);		
		}
    	
		return msg;
	}

	/**
	 * Sets the error string to user.
	 * @param errorMsg
	 *            The error string to use in the form.
	 */
	public void setErrorMsg(String errorMsg) 
	{
		this.errorMsg = errorMsg;
	}
	/**
	 * @return Returns the newPassword.
	 */
	public String getNewPassword() 
	{
		return this.newPassword;
	}

	/**
	 * @param  newPassword
	 *            The value to set.
	 */
	public void setNewPassword(String newPassword) 
	{
		this.newPassword = newPassword;
	}

	/**
	 * @return Returns the oldPassword.
	 */
	public String getOldPassword() 
	{
		return this.oldPassword;
	}
	/**
	 * @param oldPassword
	 *            The oldPassword to set.
	 */
	public void setOldPassword(String oldPassword) 
	{
		this.oldPassword = oldPassword;
	}
	/**
	 * @return Returns the request.
	 */
	public HttpServletRequest getRequest() 
	{
		return request;
	}

	/**
	 * @param request
	 *            The request to set.
	 */
	public void setRequest(HttpServletRequest request) 
	{
		this.request = request;
	}
	/**
	 * @return Returns the secretAnswer.
	 */
	
	public String getSecretAnswer() 
	{
		return this.secretAnswer;
	}

	/**
	 * @param secretAnswer
	 *            The secretAnswer to set.
	 */
	public void setSecretAnswer(String secretAnswer) 
	{
		this.secretAnswer = secretAnswer;
	}
	/**
	 * @return Returns the secretQuestion.
	 */
	public String getSecretQuestion() 
	{
		return secretQuestion;
	}

	/**
	 * @param secretQuestion
	 *            The secretQuestion to set.
	 */
	public void setSecretQuestion(String secretQuestion) 
	{
		this.secretQuestion = secretQuestion;
	}

	public String getUserName() 
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	public List<String> getDomains()
	{
		log.logParameters("getDomains");
		
		// The domain list is fetched once per instance and then reused. A null result is fetched
		// again on the next call.
		if (domains == null)
		{
			//lookup authentication
			AuthenticationFacadeLocal facade = SecurityServiceLocator.getInstance().getAuthFacade();
		
			domains = facade.getUsersDomains();
		}
		log.logReturnValue("getDomains", domains);
		
		return domains;
	}
	
	public void setRequestBaseUrl()
	{
		requestBaseUrl = request.getContextPath();
	}
	
	public String getRequestBaseUrl()
	{
		// Reads the context path from the request on each call, not from the requestBaseUrl field.
		return request.getContextPath();
	}
	
	/**
	 * Set application current culture
	 */
	public void setCulture()
	{
		SiteHelper.setAppCulture(request, false);
	}
	
	/**
	 * Translation resource
	 * @param key (translation resource key)
	 * @return (Translation text)
	 */
	public String getText(String key) {
		log.logParameters("getText", key);
		String value = null;		
		try
		{
			// If the resource lookup throws a RuntimeException, the key itself is returned, so the
			// page shows the key instead of nothing.
			value = CResourceManager.get_RM().GetString(key) ;
		}
		catch (RuntimeException e)
		{
			value = key ;
		}
		
		log.logReturnValue("getText", value);
		return value;
	}
	
	
	/**
	 * Returns true if the app uses the secret question functionality
	 * 
	 * @return
	 */
	public boolean isSecretQuestionEnabled()
	{
		// A new CBLAuthentication is built and the "UseSecretQuestion" option is read again on
		// every call.
		boolean bSecretQuestionEnabled = Convert.ToBoolean(this.get_oBLAuthentication().GetAuthenticationOptions_IBLAuthentication().get_Item("UseSecretQuestion"));
		
		return bSecretQuestionEnabled;
	}
	
	public IBLAuthentication get_oBLAuthentication() {

		IBLAuthentication auth = null;

		if (auth == null)
			auth = new CBLAuthentication();
		return auth;
	}

	/**
	 * Gets the default user parameter. Can be provided by cookies or by the REMOTE_USER paramater
	 * 
	 * @return
	 */
	public LoginInfo getDefaultUser()
	{
		log.logParameters("getDefaultUser");
		// Resolved once per instance. A remote user takes precedence over the cookies.
		if (this.defaultUser == null)
		{
			String defaultUserParameter = this.getRemoteUser();
			
			if (defaultUserParameter != null)
			{
				this.defaultUser = new LoginInfo();
				
				String userName = defaultUserParameter;
				String domain = "";
				try
				{
					//Search for the user name and domain
					int domainIndex = defaultUserParameter.indexOf("\\");
					
					if (domainIndex != -1)
					{
						domain = defaultUserParameter.substring(0, domainIndex);
						userName = defaultUserParameter.substring(domainIndex + 1);
					}
				}
				catch (RuntimeException ex)
				{
					throw new PriroVanRuntimeException("Invalid REMOTE_USER parameter", ex);
				}
				
				this.defaultUser.setIsRemoteUser(true);
				this.defaultUser.setDomain(domain);
				this.defaultUser.setName(userName);
				
				//Special password expression
				this.defaultUser.setPassword("xxxxxx");
			}
			else
			{
				// Cookie fallback. A missing cookie yields "", never null.
				this.defaultUser = new LoginInfo();
				this.defaultUser.setIsRemoteUser(false);
				this.defaultUser.setName(this.getCookieValue("BAJEEQPriroVanUserName"));
				this.defaultUser.setDomain(this.getCookieValue("BAJEEQPriroVanDomain"));					
				
				String password = this.getCookieValue("BAJEEQPriroVanPassword");					
				this.defaultUser.setPassword(password);
			}
		}
		
		log.logReturnValue("getDefaultUser", this.defaultUser);
		return defaultUser;
	}
	
	
	/**
	 * Gets the default user parameter
	 * 
	 * @return
	 */
	public String getRemoteUser()
	{
		log.logParameters("getRemoteUser");
		//lookup authentication
		AuthenticationFacadeLocal facade = SecurityServiceLocator.getInstance().getAuthFacade();

		String defaultUserParameter = facade.getDefaultUser();
		
		// An empty value becomes null, so callers only need a null check to fall back to cookies.
		if (defaultUserParameter != null && defaultUserParameter.length() == 0)
		{
			defaultUserParameter = null;
		}
		
		log.logReturnValue("getRemoteUser", defaultUserParameter);
		return defaultUserParameter;
	}
	
	/**
	 * Gets the value of a given cookie.
	 * 
	 * @param cookieName Name of the cookie to read.
	 * @return value of a given cookie if exist and "" otherwise
	 */
	private String getCookieValue(String cookieName) 
	{
		log.logParameters("getCookieValue", cookieName);
		String cookieValue = "";
		
		// getCookies returns null when the request has no cookies. When names repeat, the first
		// match wins.
		if (request.getCookies() != null)
		{
			for (Cookie cookie : request.getCookies())
			{
				if (cookie.getName().equals(cookieName))
				{
					cookieValue = cookie.getValue();
					break;
				}
			}
		}

		log.logReturnValue("getCookieValue", cookieValue);
		return cookieValue;
	}
	
}
