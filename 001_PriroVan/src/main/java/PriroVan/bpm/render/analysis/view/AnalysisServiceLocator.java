/*
 * Looks up analysis service facades by JNDI name through one shared naming context. A single
 * instance is built when the class initializes and takes its context from PriroVanContext. Each
 * public getter passes an int code to the private switch, which maps the code to a java:comp/env
 * name, performs the lookup and lets the getter cast the result to its facade type. Nothing is
 * cached, so every getter call performs a new lookup.
 */
package PriroVan.bpm.render.analysis.view;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.model.CaseListModelFacade;
import PriroVan.analysis.model.CounterAdminFacade;
import PriroVan.analysis.model.CustomPhaseAdminFacade;
import PriroVan.analysis.model.DimensionAdminFacade;
import PriroVan.analysis.model.ReportSetModelFacade;
import PriroVan.analysis.model.UserQueryAdminFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AnalysisServiceLocator {
	private InitialContext ic;

	/**
	 * Each int code selects one JNDI name in the private switch and pairs with the _JNDI string of
	 * the same prefix. Adding a facade therefore needs a code, a name, a case and a getter.
	 */
	public final int REPORTMETADATAFACADE = 1;
	public final int REPORTSETMODELFACADE = 2;
	public final int USERQUERYADMINFACADE = 3;
	public final int CASELISTMODELFACADE = 4;
	public final int CUSTOMFACEADMINFACADE = 5;
	public final int DIMENSIONADMINFACADE = 6;
	public final int COUNTERADMINFACADE = 7;

	public final String REPORTMETADATAFACADE_JNDI = "java:comp/env/ejb/ReportMetadataFacade";
	public final String REPORTSETMODELFACADE_JNDI = "java:comp/env/ejb/ReportSetModelFacade";
	public final String USERQUERYADMINFACADE_JNDI = "java:comp/env/ejb/UserQueryAdminFacade";
	public final String CASELISTMODELFACADE_JNDI = "java:comp/env/ejb/CaseListModelFacade";
	public final String CUSTOMFACEADMINFACADE_JNDI = "java:comp/env/ejb/CustomPhaseAdminFacade";
	public final String DIMENSIONADMINFACADE_JNDI = "java:comp/env/ejb/DimensionAdminFacade";
	public final String COUNTERADMINFACADE_JNDI = "java:comp/env/ejb/CounterAdminFacade";


	private static AnalysisServiceLocator instance;
	static {
		// A NamingException while obtaining the context is rethrown unchecked, so class
		// initialization fails and the class cannot be used afterwards.
		try {
			instance = new AnalysisServiceLocator();
		} catch (NamingException se) {
			throw new RuntimeException(se);
		}
	}

	private AnalysisServiceLocator() throws NamingException {
		ic = PriroVanContext.getContext();
	}

	public static AnalysisServiceLocator getInstance() {
		return instance;
	}

	private Object lookup(String jndiName) throws NamingException {
		return ic.lookup(jndiName);
	}

	/**
	 * An unknown code raises a RuntimeException. A NamingException from the lookup is rethrown as
	 * a RuntimeException that carries only its message, so the original exception and its stack
	 * trace are not kept.
	 */
	private Object lookup(int resource) {
		try {
			switch (resource) {
			case REPORTMETADATAFACADE:
				return lookup(REPORTMETADATAFACADE_JNDI);
			case REPORTSETMODELFACADE:
				return lookup(REPORTSETMODELFACADE_JNDI);
			case USERQUERYADMINFACADE:
				return lookup(USERQUERYADMINFACADE_JNDI);
			case CASELISTMODELFACADE:
				return lookup(CASELISTMODELFACADE_JNDI);
			case CUSTOMFACEADMINFACADE:
				return lookup(CUSTOMFACEADMINFACADE_JNDI);
			case DIMENSIONADMINFACADE:
				return lookup(DIMENSIONADMINFACADE_JNDI);
			case COUNTERADMINFACADE:
				return lookup(COUNTERADMINFACADE_JNDI);
			default:
				throw new RuntimeException("The resource " + resource + " does not exists");
			}
		} catch (NamingException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * The cast is unchecked, so a name bound to another type surfaces here as a
	 * ClassCastException.
	 */
	public ReportMetadataFacade getReportMetadataFacade(){
		return (ReportMetadataFacade) lookup(REPORTMETADATAFACADE);
	}

	public ReportSetModelFacade getReportSetModelFacade(){
		return (ReportSetModelFacade) lookup(REPORTSETMODELFACADE);
	}

	public UserQueryAdminFacade getUserQueryAdminFacade(){
		return (UserQueryAdminFacade) lookup(USERQUERYADMINFACADE);
	}

	public CaseListModelFacade getCaseListModelFacade(){
		return (CaseListModelFacade) lookup(CASELISTMODELFACADE);
	}

	public CustomPhaseAdminFacade getCustomPhaseAdminFacade(){
		return (CustomPhaseAdminFacade) lookup(CUSTOMFACEADMINFACADE);
	}

	public DimensionAdminFacade getDimensionAdminFacade(){
		return (DimensionAdminFacade) lookup(DIMENSIONADMINFACADE);
	}

	public CounterAdminFacade getCounterAdminFacade(){
		return (CounterAdminFacade) lookup(COUNTERADMINFACADE);
	}
}
