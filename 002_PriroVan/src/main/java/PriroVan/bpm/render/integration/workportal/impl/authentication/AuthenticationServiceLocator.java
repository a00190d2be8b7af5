/*
 * Resolves two authentication facades by their JNDI names through one lazily created, shared
 * locator. The first getInstance call builds the locator, which fetches the naming context once
 * and keeps it for later lookups. Each getter then looks up the name held in the private enum and
 * casts the result. A naming failure while building the locator becomes a RuntimeException that
 * wraps it; a failure during a lookup becomes a PriroVanRuntimeException that keeps only the
 * message.
 */
package PriroVan.bpm.render.integration.workportal.impl.authentication;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.baas.AuthenticationFacadeLocal;
import PriroVan.bpm.baas.entities.WFUserFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AuthenticationServiceLocator {
	//Singleton instance
    private static AuthenticationServiceLocator instance;
    
    private InitialContext initialContext;

    //Enum for mapping Facade name to JNDI name
    private enum Facade {
    	AUTH_FACADE("java:comp/env/ejb/AuthenticationFacadeLocal"),
    	WFUSER_FACADE("java:comp/env/ejb/WFUserFacade");
    	private Facade(final String jndi) {
            setJndi(jndi);
        }
		public String getJndi() {
			return jndi;
		}
		public void setJndi(String jndi) {
			this.jndi = jndi;
		}
    	private String jndi;
    }
    
    private AuthenticationServiceLocator() {
        try {
            initialContext = PriroVanContext.getContext();
        } catch (final NamingException ex) {
            throw new RuntimeException(ex);
        }
    }
	
    public static AuthenticationServiceLocator getInstance() {
        if (instance == null) {
            instance = new AuthenticationServiceLocator();
        }
        return instance;
    }
	public AuthenticationFacadeLocal getAuthenticationFacade() {
		return (AuthenticationFacadeLocal)lookup(Facade.AUTH_FACADE);
	}

	public WFUserFacade getWFUserFacade() {
		return (WFUserFacade)lookup(Facade.WFUSER_FACADE);
	}

    private Object lookup(Facade facade) {
    	Object obj;
		try {
			// The lookup runs on every call and nothing is cached here, so each getter returns
			// whatever the context yields for that name at that moment.
			obj = this.initialContext.lookup(facade.getJndi());
		} catch (NamingException ex) {
			 throw new PriroVanRuntimeException(ex.getMessage());
		}
		return obj;
    }
	
	
}
