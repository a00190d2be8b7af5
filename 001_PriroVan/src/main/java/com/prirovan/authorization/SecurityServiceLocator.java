/*
 * Resolves the platform's facade EJBs through JNDI for the authorization code. One shared
 * instance, created when the class loads, holds the naming context. Each public getter maps an int
 * resource code to its java:comp/env name and looks the name up again on every call, so nothing is
 * cached. Naming failures surface as unchecked exceptions.
 */
package com.prirovan.authorization;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.baas.AuthenticationFacadeLocal;
import PriroVan.bpm.baas.entities.AuthOptionFacade;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.configuration.entities.EnvironmentParameterValueFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class SecurityServiceLocator 
{

	private InitialContext ic; 

	/**
	 * Resource codes for the lookup(int) switch; they are constant ints, so they can serve as case
	 * labels, and each needs a matching JNDI name below.
	 */
	public final int WFUSER_FACADE = 1; 
	public final int AUTH_OPTION_FACADE = 2;
	public final int ENV_PARAMETER_FACADE = 3; 
	public final int AUTH_FACADE = 4;
	
	public final String WFUSER_FACADE_JNDI = "java:comp/env/ejb/WFUserFacade"; 
	public final String AUTH_OPTION_FACADE_JNDI = "java:comp/env/ejb/AuthOptionFacade"; 
	public final String ENV_PARAMETER_FACADE_JNDI = "java:comp/env/ejb/EnvironmentParameterValueFacade";
	public final String AUTH_FACADE_JNDI = "java:comp/env/ejb/AuthenticationFacadeLocal";
	
	/**
	 * Built in the static block; if the context cannot be obtained, class initialization fails
	 * with the NamingException wrapped in a RuntimeException.
	 */
	private static SecurityServiceLocator me; 

	
	static {
		
		try {
			me = new SecurityServiceLocator(); 
		} catch (NamingException se) {
			throw new RuntimeException(se); 
		}
		
	}
	
	/**
	 * Singleton instance 
	 * @throws NamingException 
	 */
	
	private SecurityServiceLocator() throws NamingException
	{
		ic = PriroVanContext.getContext(); 
	}
	
	
	/**
	 * Get the unique instance of the class 
	 * @return
	 */
	
	public static SecurityServiceLocator getInstance()
	{
		return me; 
	}
	
	/**
	 * Obtain some resource  
	 * @return A suitable EJB reference 
	 * @throws NamingException 
	 */
	
	private Object lookup(String jndiName) throws NamingException
	{
		return ic.lookup(jndiName);
	}
	
	
	/**
	 * Maps a code to its JNDI name, for example 4 to the authentication facade. Any other code
	 * throws a RuntimeException, and a NamingException is rethrown as PriroVanRuntimeException
	 * carrying only its message.
	 */
	private Object lookup(int resource)
	{
		try 
		{
		
		  switch (resource)
		  {
		    case WFUSER_FACADE:
  		    return lookup(WFUSER_FACADE_JNDI);
  		   case AUTH_OPTION_FACADE:
  		    return lookup(AUTH_OPTION_FACADE_JNDI);
  		   case ENV_PARAMETER_FACADE:
  		     return lookup(ENV_PARAMETER_FACADE_JNDI);
  		  case AUTH_FACADE:
		      return lookup(AUTH_FACADE_JNDI);
		     default:
	  	    throw new RuntimeException("(SecurityServiceLocator)The resource " + resource + " does not exists");
  		    
		  }
		
	   
		} catch (NamingException e) {
			throw new PriroVanRuntimeException(e.getMessage()); 
		}
	}
	
	
	/**
	 * Obtains WorkflowUserFacade
	 * @return 
	 */
	
	public WFUserFacade getWFUserFacade()
	{
		return (WFUserFacade) lookup(WFUSER_FACADE);  		
	}

	/**
     * Obtains AuthOptionFacade
     * @return 
     */
    
    public AuthOptionFacade getAuthOptionFacade()
    {
        return (AuthOptionFacade) lookup(AUTH_OPTION_FACADE);       
    }


	public EnvironmentParameterValueFacade getEnvironmentParameterValueFacade() {
		return (EnvironmentParameterValueFacade) lookup(ENV_PARAMETER_FACADE);
	}
	
	public  AuthenticationFacadeLocal getAuthFacade(){
  	    	return (AuthenticationFacadeLocal)lookup(AUTH_FACADE);
  	   }
	
	
	
}
