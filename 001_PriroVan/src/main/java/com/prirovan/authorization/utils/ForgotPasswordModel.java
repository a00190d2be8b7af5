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
import javax.servlet.http.HttpServletRequest;

/**
 * Backing bean for the forgot password form. The request is captured from FacesContext at
 * construction, as in ChangeAccountPasswordModel.
 */
public class ForgotPasswordModel {

	private static final Logger log = LoggerFactory.getLogger(ForgotPasswordModel.class);

	private String domain;
	private String userName;
	private String oldPassword;
	private String newPassword;
	
	private String secretQuestion;
    private String secretAnswer;
	
	private HttpServletRequest request;
	private String errorMsg = "";
	private List<String> domains;

	private String requestBaseUrl;
	private LoginInfo defaultUser = null;

	private Boolean quickLoginEnabled;
	private String email;

	
	/**
	 * Default constructor
	 */
	public ForgotPasswordModel()
	{
		FacesContext context = FacesContext.getCurrentInstance(); 
		
		if (context != null)
		{	
			request = (HttpServletRequest) context.getExternalContext().getRequest(); 
		}
	}
	
	/**
	 * Package-private, unlike the other accessors.
	 */
	String getDomain() 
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
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public List<String> getDomains()
	{
		log.logParameters("getDomains ChangePassword");
		
		// Fetched once per instance and cached. A null result is fetched again on the next call.
		if (domains == null)
		{
			//lookup authentication
			AuthenticationFacadeLocal facade = SecurityServiceLocator.getInstance().getAuthFacade();
		
			domains = facade.getUsersDomains();
		}
	
		log.logReturnValue("getDomains in ChangePassword", domains);
		
		return domains;
	}
	
	public void setRequestBaseUrl()
	{
		requestBaseUrl = request.getContextPath();
	}
	
	public String getRequestBaseUrl()
	{
		// Reads the context path from the request on each call, not from the requestBaseUrl field.
		return  request.getContextPath();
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
				
		log.logParameters("getText");
		
		String value = null;
		
		try
		{
			// Any RuntimeException from the resource manager falls back to returning the key.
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
	 * Gets the default user parameter. Can be provided by cookies or by the REMOTE_USER paramater
	 * 
	 * @return
	 */
	public LoginInfo getDefaultUser()
	{
		log.logParameters("getDefaultUser");
		
		// Resolved once per instance. A non-empty remote user is used before the cookies are
		// consulted.
		if (defaultUser == null)
		{
			String defaultUserParameter = getRemoteUser();
			if (defaultUserParameter != null)
			{
				defaultUser = new LoginInfo();
				
				String userName = "";
				String domain = defaultUserParameter;
				
				try
				{
					//Search for the user name and domain
					int domainIndex = defaultUserParameter.indexOf("\\");
					if (domainIndex != -1)
					{
						userName = defaultUserParameter.substring(0, domainIndex);
						domain = defaultUserParameter.substring(domainIndex + 1);
					}
				}
				catch (RuntimeException ex)
				{
					throw new PriroVanRuntimeException("Invalid REMOTE_USER parameter", ex);
				}
				
				defaultUser.setIsRemoteUser(true);
				defaultUser.setDomain(userName);
				defaultUser.setName(domain);
				
				//Special password expression
				defaultUser.setPassword("xxxxxx");
			}
			else
			{
				// Cookie fallback. Each missing cookie yields "".
				defaultUser = new LoginInfo();
				defaultUser.setIsRemoteUser(false);
				defaultUser.setName(getCookieValue("BAJEEQPriroVanUserName"));
				defaultUser.setDomain(getCookieValue("BAJEEQPriroVanDomain"));					
				
				String password = getCookieValue("BAJEEQPriroVanPassword");					
				defaultUser.setPassword(password);
			}
		}
		
		log.logReturnValue("getDefaultUser", defaultUser);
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

		AuthenticationFacadeLocal facade = SecurityServiceLocator.getInstance().getAuthFacade();

		String defaultUserParameter = facade.getDefaultUser();
		
		// An empty value becomes null, so only null means "no remote user".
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
		log.logParameters("getCookieValue");
		String cookieValue = "";
		
		// getCookies may return null. When names repeat, the first cookie with the name wins.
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
	
	/**
	 * Always true, so the form always asks for a domain.
	 */
	public boolean isDomainRequired()
	{
		log.logParameters("isDomainRequired");
		return true;
	}

	/**
	 * Maps form result codes to text. "1" is an invalid password, "2" an unknown user, "3" no
	 * secret question, "4" a wrong answer (shown with email), "-1" a reminder sent, and "0" a
	 * fixed message. Other codes give "". A null code throws NullPointerException.
	 */
	public String getErrorMsg(String errorCode)
	{
		String msg = "";
    	if (errorCode.equals("1"))
		{
		    msg = String.format(getText("Login_Invalid_Password"), domain, userName);		
		}
		
		else if (errorCode.equals("2"))
	    {
			msg = getText("CAuthenticManager_NoUserSystem");
			msg = msg.replace("{0}", domain + "\\" + userName);	    	
	    }
		
		else if (errorCode.equals("3"))
	    {
			msg = getText("CAuthenticManager_NoSecretQuestion");    	
	    }
		
		else if (errorCode.equals("-1"))
	    {
			msg = getText("CForgotPassword_ReminderSuccessfully");
	    }
		
		else if (errorCode.equals("4"))
	    {
			msg = String.format(getText("CForgotPassword_InvalidAnswer"), email);	    	
	    }
		
		else if (errorCode.equals("0"))
	    {
			msg = "Error solicitando contraseña de cuenta.";		
	    }
		
		return msg;
	}
	
	/**
	 * Returns whether the quick login option is enabled or not
	 * 
	 * @return
	 */
	public boolean getQuickLoginEnabled()
	{
		log.logParameters("getQuickLoginEnabled");
		
		// A null Boolean means not fetched yet. Once a value is fetched, the facade is not called
		// again.
		if (quickLoginEnabled == null)
		{
			//lookup authentication
			AuthenticationFacadeLocal facade = SecurityServiceLocator.getInstance().getAuthFacade();
		
			quickLoginEnabled = facade.getEnabledQuickLogin();
		}
      
        log.logReturnValue("getQuickLoginEnabled", quickLoginEnabled);
        
        // Unboxing here throws NullPointerException if the facade returned null.
        return quickLoginEnabled;		
	}
}
