package PriroVan.bpm.render.admin;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Service locator of the administration facades.
 */
public class AdminServiceLocator {

	private static final String USER_ADMINISTRATION_JNDI = "java:comp/env/ejb/UserAdministration";

	private static AdminServiceLocator me;

	private InitialContext ic;

	private AdminServiceLocator() throws NamingException {
		ic = PriroVanContext.getContext();
	}

	/**
	 * Get the unique instance of the class
	 * @return the locator
	 */
	public static synchronized AdminServiceLocator getInstance() {
		if (me == null) {
			try {
				me = new AdminServiceLocator();
			} catch (NamingException ex) {
				throw new PriroVanRuntimeException(ex);
			}
		}
		return me;
	}

	private Object lookup(String jndiName) {
		try {
			return ic.lookup(jndiName);
		} catch (NamingException ex) {
			throw new PriroVanRuntimeException(ex.getMessage());
		}
	}

	/**
	 * Obtains the user administration facade
	 * @return the facade
	 */
	public UserAdministration getUserAdministration() {
		return (UserAdministration) lookup(USER_ADMINISTRATION_JNDI);
	}
}
