package PriroVan.bpm.render.integration.workportal.impl.authentication;

import PriroVan.BL.CBLAuthentication;
import PriroVan.Defs.EInvalidPolicy;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.Defs.UserAuthenticationException;
import PriroVan.Defs.UserChangePasswordException;
import PriroVan.Defs.UserExpiredAccountException;
import PriroVan.Defs.UserInvalidCredentialException;
import PriroVan.Defs.UserLockedAccountException;
import PriroVan.Defs.UserNotEnabledException;
import PriroVan.Defs.UserNotFoundException;
import PriroVan.Organization.CUserManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.PasswordEncrypter;
import PriroVan.WFES.ExceptionManagement.WFE.MailerException;
import PriroVan.WFES.Messaging.CMailer;
import PriroVan.bpm.baas.AuthenticationFacadeLocal;
import PriroVan.bpm.baas.AuthenticationTypeGetter;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.AuthenticationType;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.util.DateUtil;

import com.prirovan.render.SiteHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.servlet.http.HttpServletRequest;

/**
 * Helpers for the login pages. They read authentication settings, build localized error messages,
 * and handle password change, password recovery and unlock requests.
 */
public class AuthenticationUtil {
	//Logging
	private Logger log = LoggerFactory.getLogger(AuthenticationUtil.class);
	
	//Singleton instance
	private static AuthenticationUtil instance;
	
	/**
	 * Default Constructor
	 */
	private AuthenticationUtil() {
	}
	
	/**
	 * Provides singleton instance of the class
	 * @return the Singleton instance
	 */
	public static AuthenticationUtil getInstance() {
		if (instance == null) {
			instance = new AuthenticationUtil();
		}
		return instance;
	}
	
	/**
	 * This method checks if the Quick login is enabled
	 * @return true if the Quick login is enabled, false c.c.
	 */
	public Boolean isQuickLoginEnabled() {
		log.logParameters("getQuickLoginEnabled");
		AuthenticationFacadeLocal facade = AuthenticationServiceLocator.getInstance().getAuthenticationFacade();
		Boolean quickLoginEnabled = facade.getEnabledQuickLogin();
		log.logReturnValue("getQuickLoginEnabled", quickLoginEnabled);
		return quickLoginEnabled;
	}

	/**
	 * True exactly when a non-empty default user is configured.
	 */
	public boolean isRemoteUser() {
		if (getRemoteUser() != null) {
			return true;
		}
		return false;
	}

   /**
    * This method gets the default user configured in PriroVan
    * @return the default user, null if it is not set or empty
    */
	public String getRemoteUser() {
		log.logParameters("getRemoteUser");		
		AuthenticationFacadeLocal facade = AuthenticationServiceLocator.getInstance().getAuthenticationFacade();
		// Gets the default user param
		String defaultUserParameter = facade.getDefaultUser();
		// An empty default user counts as no default user, so callers only need to check for null.
		if (defaultUserParameter != null && defaultUserParameter.length() == 0) {
			defaultUserParameter = null;
		}
		log.logReturnValue("getRemoteUser", defaultUserParameter);		
		return defaultUserParameter;
	}
	
	/**
	 * This method checks if the domain is required
	 * @return always true
	 */
	public Boolean isDomainRequired() {
		//TODO revisar si es necesario con quien validar las imagenes y demas elementos exclusivos del dominio (siempre se asume que está en el dominio)
		return true;
	}
	
   /**
    * This method gets the default domain
    *
    * @return the default domain, null if quick login is enabled or there is no default domain
    */
    public String getDefaultDomain() {
    	log.logParameters("getDefaultDomain");
        String result = null;
      	// When quick login is enabled, no default domain is offered.
      	if (!isQuickLoginEnabled()) {
      		if (hasDefaultDomain()) {
        		List<String> domains = getDomains();
        		// Reached only when hasDefaultDomain counted exactly one domain. getDomains is
        		// queried again here, and its first entry is taken.
        		result = domains.iterator().next();
            }
        }
      	log.logReturnValue("getDefaultDomain", result);
        return result;
    }

   /**
    * This method checks if there is a default domain
    *
    * @return true if the only domain is "domain", false o.c.c.
    */
	public boolean hasDefaultDomain() {
		log.logParameters("hasDefaultDomain");
		int domainsCount = getDomains().size();
		if (domainsCount == 1) {
        	if (!getDomains().get(0).toLowerCase().equals("domain")) { 
        		return false;
        	}
    		return true;
    	}
		return false;
	}
	
   /**
    * Gets the domains name.
    *
    * @return Domain name's.
    */
	public List<String> getDomains() {
		log.logParameters("getDomains");
		AuthenticationFacadeLocal facade = AuthenticationServiceLocator.getInstance().getAuthenticationFacade();
		// get the domains registered in PriroVan
		List<String> domains = facade.getUsersDomains();
		// get the default user (configured in PriroVan) 
		String defaultUserName = getRemoteUser();
		// if the default user is not null and quick login is not enabled
		if (defaultUserName != null && !defaultUserName.isEmpty() && !isQuickLoginEnabled()) {
			// get the default user domain
			String domain = CUserManager.getDomain(defaultUserName);
			// add the default user domain to the domains returned
	        if (!domains.contains(domain)) {
	        	
	        	domains.add(domain);
	        }
		}

		log.logReturnValue("getDomains", domains);
		return domains; 
	}
	
	/**
	 * Checks if user has PriroVan authentication
	 * @return true if user has PriroVan Authentication, false if user no
	 */
	public boolean isPriroVanAuthentication() {
		log.logParameters("isPriroVanAuthentication");
		if (AuthenticationTypeGetter.getInstance().getAuthenticationType().equals(AuthenticationType.PriroVan)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the admin login is required
	 * @return true if quick login is disabled and PriroVan authentication is used, false o.c.c.
	 */
	public boolean isAdminLoginRequired() {
		if (!isQuickLoginEnabled() && AuthenticationTypeGetter.getInstance().getAuthenticationType().equals(AuthenticationType.PriroVan)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the use a secret question
	 * @return true if use the secret question option, false o.c.c.
	 */
	public boolean isSecretQuestionEnabled() {
		IBLAuthentication oBLAuthentication = null;
		Map<String, Object> values;
		// Create Authentication BL
		oBLAuthentication = new CBLAuthentication();
		values = (Map<String, Object>) BAPropertyUtils.net2java(oBLAuthentication.GetAuthenticationOptions_IBLAuthentication());
		Boolean result = (Boolean) BAPropertyUtils.net2java(values.get("UseSecretQuestion"));
		return result;
	}


	/**
	 * Constructs, given the input, an error message
	 * @param request HttpServletRequest object, used for the idioma
	 * @param user, user name of the account, can contain the domain
	 * @param domain, domain of the account, can be empty
	 * @return the message of the error
	 */
	public String getAuthenticationErrorMessage(HttpServletRequest request, String user, String domain) {
		if (user != null && !user.isEmpty()) {
			int separatorIndex = user.indexOf("\\") == -1? user.indexOf("/"): user.indexOf("\\");
			if (separatorIndex != -1) {
				domain = user.substring(0, separatorIndex);
				user = user.substring(separatorIndex + 1);
			}
		}
		// A null domain falls back to "domain", the same name that hasDefaultDomain checks for.
		if (domain == null) {
			domain = "domain";
		}
		//Inicializa el mensaje por defecto
		String errorMessage = getMessage(request, "CAuthenticManager_InvalidCredential");
		
		WFUserFacade wFUserFacade = AuthenticationServiceLocator.getInstance().getWFUserFacade();
		WFUser wfUser = wFUserFacade.findBy(domain, user);

		// Si existe el usuario 
		if (wfUser != null) {
			// Si no esta activo el usuario
			if (!wfUser.getEnabled()) {
				errorMessage = getMessage(request, "CAuthenticManager_NoUserEnabled");
			// Si la cuenta esta bloqueda
			} else if (wfUser.getUserAuth() != null && wfUser.getUserAuth().getLocked()) {
				errorMessage = getMessage(request, "CAuthenticManager_LockedAccount");			
				// Si la cuenta ha expirado
			} else if (wfUser.getUserAuth() != null && wfUser.getUserAuth().getExpired()) {
				errorMessage = getMessage(request, "CAuthenticManager_ExpiredAccount");
			// Si no es valida la credencial de cualquier otra manera
			} else {
				errorMessage = getMessage(request, "CAuthenticManager_InvalidCredential");
			}
			
		}
		
		String separator = (!domain.isEmpty())?"\\":"";
		errorMessage = errorMessage.replace("{0}", domain + separator + user);
		return errorMessage;
	}
	
	/**
	 * Reads from the resource Manager a given key
	 * @param request HttpServletRequest, need it to get the language
	 * @param key the message identifier
	 * @return the message value of the identifier, returns the message key if it is not found
	 */
	public String getMessage(HttpServletRequest request, String key) {
		// The culture is set on the current thread first, so the lookup uses the request's
		// language.
		setCulture(request);
		log.logParameters("getText");
		String value;
		try {
			value = CResourceManager.get_RM().GetString(key);
		} catch (RuntimeException ex) {
			value = key;
		}
		log.logReturnValue("getText", value);
		return value;
	}
	
    /**
     * Obtains the current request culture and sets 
     * the culture to the current thread.
     * @param request HttpServletRequest
     */
    public void setCulture(HttpServletRequest request){
    	SiteHelper.setAppCulture(request, false);
    } 
    
	/**
	 * Provides a list with the quickLogin accounts
	 * @return the list of QuickLogin accounts
	 */
	public List<String> getUsersQuickLogin(){
		log.logParameters("getUsersQuickLogin");
		AuthenticationFacadeLocal facade = AuthenticationServiceLocator.getInstance().getAuthenticationFacade();
		List<String> users = facade.getUsersQuickLogin();
		log.logReturnValue("getUsersQuickLogin", users);
		return users;
	}
	
    /**
     * This method tries to change the user password.
     * @param domain Account domain
     * @param usermane Account name
     * @param oldPassword Current account password
     * @param newPassword New account password
     * @param secretQuestion Secret question
     * @param secretAnswer Secret answer
     * @return true if the password was changed, false o.c.c.
     */
	public boolean changeAccountPassword(String domain, String usermane, String oldPassword, String newPassword,
			String secretQuestion, String secretAnswer) {
		// Starts as true. Only an EJBException whose cause is not a RuntimeException turns it to
		// false. Any other exception from ChangePassword propagates.
		Boolean changed = Boolean.TRUE;
		IBLAuthentication oBLAuthentication = null;

        // Create Authentication BL
        oBLAuthentication = new CBLAuthentication();
        
        try
        {
	        oBLAuthentication
			.ChangePassword_IBLAuthentication(domain, usermane, oldPassword,
					newPassword, secretQuestion, secretAnswer);
        }
        catch (EJBException ex)
        {
        	// A runtime cause is rethrown without its EJB wrapper, so callers see the underlying
        	// exception. A checked cause or a missing cause is reported as false.
        	java.lang.Throwable cause = ex.getCause();
        	if (cause instanceof java.lang.RuntimeException)
        	{
        		throw (java.lang.RuntimeException) cause;
        	}
        
        	changed = Boolean.FALSE;
        }
        
		return changed;
	}	
	
	/*
	 * Returns the authentication error message according to the type of exception given as parameter
	 * @param exception
	 * Exception
	 * @return Message
	 */
	public String getAuthenticationErrorMessage(HttpServletRequest request, UserAuthenticationException ex) {
		String sErrorMessage;
		
		// Invalid credential and unknown user share one message, so the text does not tell the two
		// cases apart.
		if (ex instanceof UserInvalidCredentialException || ex instanceof UserNotFoundException) {
			sErrorMessage = getMessage(request, "CAuthenticManager_InvalidCredential");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
		} else if (ex instanceof UserNotEnabledException) {
			sErrorMessage = getMessage(request, "CAuthenticManager_NoUserEnabled");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());				
		} else if (ex instanceof UserExpiredAccountException) {
			sErrorMessage = getMessage(request, "CAuthenticManager_ExpiredAccount");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
		} else if (ex instanceof UserLockedAccountException) {
			sErrorMessage = getMessage(request, "CAuthenticManager_LockedAccount");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
		} else if (ex instanceof UserChangePasswordException) {
            // The policy text fills {1}, and the account name fills {0}. Exception types not
            // listed here use their own message.
            String sInvalidPolicyMessage  = getInvalidPolicyMessage(request, (UserChangePasswordException)ex);			
			sErrorMessage = getMessage(request, "CAuthenticManager_ErrorChangingPassword");
			sErrorMessage = sErrorMessage.replace("{0}", ex.get_SAMAccount());
			sErrorMessage = sErrorMessage.replace("{1}", sInvalidPolicyMessage);
		} else {	
			sErrorMessage = ex.get_Message();
		}
		
		return sErrorMessage;
	}
	
	/**
	 * Returns the authentication error message according to the type of 
	 * Exception. If the Exception is UserInvalidCredentialException, using the
	 * key "Login_Invalid_Password," it computes the local error message. In any other case
	 * the exception message is used, cut to at most 600 characters.
	 * @param request
	 * HttpServletRequest object used for getting the idiom
	 * @param throwable
	 * Throwable 
	 * @return String
	 * Error message
	 */
	public String getAuthenticationErrorMessage(HttpServletRequest request, Throwable throwable) {
		// Only an invalid credential is localized. A password-change failure uses toString, which
		// is the class name plus the message. Other messages are cut to 600 characters; for
		// example, 750 characters keep the first 600, and null stays null.
		if (throwable instanceof UserInvalidCredentialException) {
			return getMessage(request, "Login_Invalid_Password");
		} else if (throwable instanceof UserChangePasswordException) {
			return throwable.toString();
		} else {	
			String sErrorMessage = throwable.getMessage();
			if (sErrorMessage == null) {
				return null;
			}
			
			int maxPermittedLength = 600;
			int actualLength = sErrorMessage.length(); 
			
			// Taking the smaller of the length and 600 keeps substring in range for short
			// messages.
			if ( actualLength < maxPermittedLength)
				maxPermittedLength = actualLength;
			
			sErrorMessage = sErrorMessage.substring(0, maxPermittedLength);
			
			return sErrorMessage;
		}
	}


   /**
    * Gets the invalid password policy message.
    * @param request HttpServletRequest object used for getting the idiom
    * @param ex UserChangePasswordException holding the invalid policy.
    * @return Invalid password policy message.	
    * 
    */

    public String getInvalidPolicyMessage(HttpServletRequest request, UserChangePasswordException ex)
    {
      String strResultMessage =  "";
      EInvalidPolicy invalidPolicy= new EInvalidPolicy();
      IBLAuthentication oBLAuthentication = null;

      // Create Authentication BL
      oBLAuthentication = new CBLAuthentication();	
      
      // The policy is cloned before its code is read. Code 2 means a letter is required, 3 means a
      // number is required, and 0 and 1 fill {0} with the configured minimum or maximum length.
      // Any other code uses the exception's message.
      invalidPolicy = (EInvalidPolicy)ex.get_InvalidPolicy().MemberwiseClone();      
      
      switch (invalidPolicy.value__)
      {
        case 2: 
        	strResultMessage = getMessage(request, "CAuthenticManager_RequiredLetter");
            break;
        case 3:            
        	strResultMessage = getMessage(request, "CAuthenticManager_RequiredNumber");
            break;
        case 0:  
            // Cases 0 and 1 read the resource manager directly, so no culture is set here and
            // there is no fallback to the key.
            strResultMessage = CResourceManager.get_RM().GetString("CAuthenticManager_InvalidPolicyMinimumLength");
            strResultMessage = strResultMessage.replace("{0}", oBLAuthentication.GetAuthenticationOptions_IBLAuthentication().get_Item("PasswordMinLength").toString());
            break;
        case 1:
            strResultMessage = CResourceManager.get_RM().GetString("CAuthenticManager_InvalidPolicyMaximumLength");
            strResultMessage = strResultMessage.replace("{0}", oBLAuthentication.GetAuthenticationOptions_IBLAuthentication().get_Item("PasswordMaxLength").toString());
            break;
        default:
            strResultMessage = ex.get_Message();
            break;
      }
      return strResultMessage;
    }
    
	/**
	 * Search the secret question, used to recover the password 
	 * @param domain, the domain of the account
	 * @param userName, the name of the account
	 * @return the secret question 
	 */
	public String searchSecretQuestion(String domain, String userName){
		
		String encryptedQuestion = null;
		String question = "";
		
		// An unknown user throws UserNotFoundException. A user with no stored question gets "".
		WFUserFacade facade = BaasServiceLocator.getInstance().getWFUserFacade();
		WFUser user = facade.findBy(domain, userName);
		if (user == null) {
			throw new UserNotFoundException(domain, userName);
		}
		PasswordEncrypter passwordEncrypter = new PasswordEncrypter();
		encryptedQuestion = user.getUserAuth().getSecretQuestion();
		if (encryptedQuestion != null) {
			question = passwordEncrypter.decrypt(encryptedQuestion);
		}
		
		return question;
	}
	
    /**
     * This method does send an email to the user e-mail
     * @param request, used for getting the idiom
     * @param domain - domain of the user
     * @param userName - user name
     * @param secretAnswer - secret answer to recover the password 
     * @return the user e-mail to send the password
     * @throws ForgottenPasswordException 
     */
	
	public String recoverPassword(HttpServletRequest request, String domain, String userName,  String secretAnswer) throws ForgottenPasswordException {
		 // Returns the contact address the reminder was sent to. A wrong or empty secret answer
		 // throws ForgottenPasswordException with a localized message.
		 WFUserFacade facade;
		 WFUser oUser;

		 IBLAuthentication oBLAuthentication = null;
		 String subject;
		 String body;	

		try {
		
			facade = BaasServiceLocator.getInstance().getWFUserFacade();
			// User lookup
			oUser = facade.findBy(domain, userName);    			

            if (oUser == null)
            {
              throw new UserNotFoundException(domain, userName);
            }
                                         
            oBLAuthentication = new CBLAuthentication();
            
            //  Secret answer check                         
            Boolean changed = (Boolean)BAPropertyUtils.net2java(oBLAuthentication
            		.GetAuthenticationOptions_IBLAuthentication()
            		.get_Item("UseSecretQuestion"));
            
            // The secret-answer check applies only when both reads of UseSecretQuestion are true.
            // When it applies, a null or empty answer is always rejected.
            if (isSecretQuestionEnabled() && changed)
            {
              
              PasswordEncrypter passwordEncrypter = new PasswordEncrypter();
              
              if (secretAnswer == null || secretAnswer.isEmpty() || secretAnswer.equals(passwordEncrypter.decrypt(oUser.getUserAuth().getSecretAnswer())) == false){
              	String message = getMessage(request, "CForgotPassword_InvalidAnswer");
              	throw new ForgottenPasswordException(message);
              }                       
                              
            }      
            
            // Get properties parameters
            subject = (String) oBLAuthentication.GetAuthenticationOptions_IBLAuthentication().get_Item("PasswordReminderNotificationSubject");
            body = (String) oBLAuthentication.GetAuthenticationOptions_IBLAuthentication().get_Item("PasswordReminderNotificationBody");                    
            
            // Subject and body are filled from the user record before sending.
            subject = replaceTokens(subject,oUser);
            body = replaceTokens(body,oUser);
                      
            String email =  oUser.getContactEmail();
			CMailer.sendEmail(email, subject, body);
			return email;
		} catch(MailerException exMail) {						
			throw exMail;			
		}		
	}

   /**
    * Replaces the tokens in the mail string for the real values.
    * @param sString String that must be replaced.    
    * @param oUser WFUser Logged user.
    * @return New string with tokens values.
    */

    private String replaceTokens(String sString, WFUser oUser)
    {
      String domainUsername =  null;
      StringBuilder sbString = null;
      String result = "";
      Date now = new Date();
      
      sbString = new StringBuilder(sString);
      
      if (oUser.getDomain().toString().length() <= 0)
      {
        domainUsername = oUser.getUserName();
      }
      else
      {
        domainUsername = oUser.getDomain() + "\\" + oUser.getUserName();
      }
      
      result = sbString.toString();
       
      result = result.replace("<username>", oUser.getUserName());
      result = result.replace("<domain>", oUser.getDomain());
      result = result.replace("<usernameAndDomain>", domainUsername);
      result = result.replace("<fullName>", oUser.getFullName());

      PasswordEncrypter passwordEncrypter = new PasswordEncrypter();
        
      result = result.replace("<password>", passwordEncrypter.decrypt(oUser.getUserAuth().getPassword()));
       
      // Date token
      result = result.replace("<date>", DateUtil.transformDateToString(now, "dd/MM/yyyy hh:mm a"));
            

      return result;
    }
    
    
    /**
     * Method to unlook log in account password
     * @param sDomain String domain
     * @param sUsername String userName
     * @param sPassword String password of user
     * @param sObservation String observations
     */
    public boolean unlookAccountPassword(String sDomain, String sUsername, String sPassword, String sObservation) {

    	boolean result = false;
		IBLAuthentication oBLAuthentication = null;

        // Create Authentication BL
        oBLAuthentication = new CBLAuthentication();
        oBLAuthentication.SendUnlockAccountRequest_IBLAuthentication(sDomain, sUsername, sPassword, sObservation);

        WFUser oUser = null;
        String sSubject = "";
        String sBody = "";
        String sEmail = "";
        String sError = "";
        String sChangeSuccesfullyButMailError = "";
        MailerException ex = null;

        WFUserFacade facade = BaasServiceLocator.getInstance().getWFUserFacade();
		// User lookup
		oUser = facade.findBy(sDomain, sUsername);
        Map<String, Object> authProperties = (Map<String, Object>)BAPropertyUtils.net2java(oBLAuthentication.GetAuthenticationOptions_IBLAuthentication());
        Object subject = authProperties.get("UnlockRequestNotificationSubject");
        Object body = authProperties.get("UnlockRequestNotificationBody");
        Object admonEmail = authProperties.get("UserAdminMail");

        // Missing options become empty strings, so an unset admin address is passed to CMailer as
        // "".
        sSubject = replaceTokens(subject != null ? subject.toString() : "",oUser, sObservation);
        sBody = replaceTokens(body != null ? body.toString() : "",oUser, sObservation);
        sEmail = admonEmail != null ? admonEmail.toString() : "" ;

			CMailer.sendEmail(sEmail, sSubject, sBody);
			result = true;

		return result;
    }
    
    /**
     * Replaces the tokens in the mail string for the real values.
     * @param sString String that must be replaced.    
     * @param oUser WFUser Logged user.
     * @param sObservation String observations.
     * @return String with tokens values.
     */
    private String replaceTokens(String sString, WFUser oUser, String sObservation)
    {
      String domainUsername = null;
      StringBuilder sbString = null;
      String result = "";
      Date now = new Date();
      
      sbString = new StringBuilder(sString);
      
      if (oUser.getDomain().toString().length() <= 0)
      {
        domainUsername = oUser.getUserName();
      }
      else
      {
        domainUsername = oUser.getDomain() + "\\" + oUser.getUserName();
      }
      
      result = sbString.toString();
      
      result = result.replace("<usernameAndDomain>", domainUsername);

      result = result.replace("<username>", oUser.getUserName());
      
      result = result.replace("<domain>", oUser.getDomain());
      
      result = result.replace("<fullname>", oUser.getFullName());

      result = result.replace("<observation>", sObservation);
      
      result = result.replace("<date>", DateUtil.transformDateToString(now, "dd/MM/yyyy hh:mm a"));
      
      return result;
    }
    
   /**
    * Returns the authentication error message according to the type of exception given as parameter
 * @param exception
 * Exception
 * @return Message
 * @param domain 
 * @param user 
 * @param request 
 */

	public String getUnclokErrorMessage(Throwable exception, HttpServletRequest request, String user, String domain)
	{
		// Maps unlock failures to messages. A MailerException gets the "request sent but mail
		// failed" text, because unlockAccountPassword sends the request before mailing.
		String message = null;

		AuthenticationUtil authenticationUtil = AuthenticationUtil.getInstance();
		
		if (exception instanceof UserInvalidCredentialException)
		{
			message = getUserInvalidCredentialMessage(message, authenticationUtil, request, domain, user);
		}
		else if (exception instanceof UserNotFoundException)
		{
			message = getUserNotFoundMessage(message, authenticationUtil, request, domain, user);
		}
		else if (exception instanceof MailerException)
		{
			message = getMailErrorMessage(authenticationUtil, request);
		}
		else if (exception instanceof UserNotEnabledException)
		{
			message = getUserNotEnableMessage(message, authenticationUtil, request, domain, user);
		} 
		else
		{
			message = getDefaultUnlockErrorMessage(message, exception);	
		}
		
		return message;
	}

	/**
	 * The message argument is ignored and overwritten. Unlike the login message, {0} is always
	 * domain + "\" + user, so an empty domain gives "\jdoe".
	 */
	private String getUserInvalidCredentialMessage(String message,
			AuthenticationUtil authenticationUtil, HttpServletRequest request, String domain, String user)
	{
		message = authenticationUtil.getMessage(request, "CAuthenticManager_InvalidCredential");
		message = message.replace("{0}", domain + "\\" + user);
		return message;
	}

	private String getUserNotFoundMessage(String message,
			AuthenticationUtil authenticationUtil, HttpServletRequest request, String domain, String user)
	{
		message = authenticationUtil.getMessage(request, "CAuthenticManager_NoUserSystem");
		message = message.replace("{0}", domain + "\\" + user);
		return message;
	}
	
	private String getUserNotEnableMessage(String message,
			AuthenticationUtil authenticationUtil, HttpServletRequest request, String domain, String user)
	{
		message = authenticationUtil.getMessage(request, "CAuthenticManager_NoUserEnabled");
		message = message.replace("{0}", domain + "\\" + user);
		return message;
	}

	/**
	 * Same 600-character cap as the login error path. A null message stays null.
	 */
	private String getDefaultUnlockErrorMessage(String message, Throwable exception) {
		final int maxLength = 600;
		message = exception.getMessage();
		if (message != null ) {
			int maxPermittedLength = maxLength;
			int actualLength = message.length(); 
			if ( actualLength < maxPermittedLength) {
				maxPermittedLength = actualLength;
			}
			message = message.substring(0, maxPermittedLength);
		}
		return message;
	}

	private String getMailErrorMessage(AuthenticationUtil authenticationUtil, HttpServletRequest request)
	{
		String message;
		message = authenticationUtil.getMessage(request, "CAuthenticManager_RequestSentButCantSendMail");
		return message;
	}
}
