/*
 * Stand-in for the engine platform's locator of the workflow engine facades (PriroVan.PAL.wfes.WFEServiceLocator):
 * looks them up through PriroVanContext, java:comp/env/ejb/NAME with NAME the facade's class name.
 */
package PriroVan.PAL.wfes;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.WFES.CApplicationFacade;
import PriroVan.bpm.wfe.ProcessManagerFacade;
import PriroVan.bpm.wfe.WFEFacade;

public class WFEServiceLocator {

	public static final String WFE_FACADE_JNDI = "java:comp/env/ejb/WFEFacade";
	public static final String PROCESS_MANAGER_FACADE_JNDI = "java:comp/env/ejb/ProcessManagerFacade";
	public static final String APPLICATION_FACADE_JNDI = "java:comp/env/ejb/CApplicationFacade";
	public static final String CASE_ACCESS_FACADE_JNDI = "java:comp/env/ejb/CaseAccessManagerFacade";

	private static WFEServiceLocator instance;

	private final InitialContext ic;

	private WFEServiceLocator() throws NamingException {
		ic = PriroVanContext.getContext();
	}

	public static synchronized WFEServiceLocator getInstance() {
		if (instance == null) {
			try {
				instance = new WFEServiceLocator();
			} catch (NamingException e) {
				throw new PriroVanRuntimeException(e);
			}
		}
		return instance;
	}

	private Object lookup(String jndiName) {
		try {
			return ic.lookup(jndiName);
		} catch (NamingException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	public WFEFacade getWFEFacade() {
		return (WFEFacade) lookup(WFE_FACADE_JNDI);
	}

	public ProcessManagerFacade getProcessManagerFacade() {
		return (ProcessManagerFacade) lookup(PROCESS_MANAGER_FACADE_JNDI);
	}

	public CApplicationFacade getCApplicationFacade() {
		return (CApplicationFacade) lookup(APPLICATION_FACADE_JNDI);
	}

	public CaseAccessManagerFacade getCaseAccessFacade() {
		return (CaseAccessManagerFacade) lookup(CASE_ACCESS_FACADE_JNDI);
	}
}
