/* Stand-in for the engine's BAAS service locator (PriroVan.bpm.baas.BaasServiceLocator): looks the BAAS EJBs up by JNDI name. */
package PriroVan.bpm.baas;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.baas.entities.AuthOptionFacade;
import PriroVan.bpm.baas.entities.UserAuthFacade;
import PriroVan.bpm.baas.entities.WFUserFacade;

import javax.naming.NamingException;

public class BaasServiceLocator {

	private static final BaasServiceLocator INSTANCE = new BaasServiceLocator();

	public static BaasServiceLocator getInstance() {
		return INSTANCE;
	}

	private Object lookup(String name) {
		try {
			return PriroVanContext.getContext().lookup("java:comp/env/ejb/" + name);
		} catch (NamingException e) {
			throw new PriroVanRuntimeException(e.getMessage());
		}
	}

	public AuthOptionFacade getAuthOptionFacade() {
		return (AuthOptionFacade) lookup("AuthOptionFacade");
	}

	public UserAuthFacade getUserAuthFacade() {
		return (UserAuthFacade) lookup("UserAuthFacade");
	}

	public WFUserFacade getWFUserFacade() {
		return (WFUserFacade) lookup("WFUserFacade");
	}

	public BAUserGroupFacade getBAUserGroupFacade() {
		return (BAUserGroupFacade) lookup("BAUserGroupFacade");
	}

	public AuthorizationFacade getAuthorizationFacade() {
		return (AuthorizationFacade) lookup("AuthorizationFacade");
	}
}
