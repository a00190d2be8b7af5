/*
 * Resolves the services the view layer uses by JNDI name, through one shared instance created when
 * the class loads. The constructor takes the InitialContext from PriroVanContext. Each public
 * getter passes an int resource code to lookup(int), which maps the code to a name under
 * "java:comp/env/ejb/" and asks the context for it. The getter then casts the untyped result.
 * Nothing is cached, so every getter call performs a new lookup, and any lookup failure reaches
 * the caller as an unchecked exception.
 */
package PriroVan.bpm.render.view;

import PriroVan.Defs.IBLBusinessPolicy;
import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.SOA.QuerySOAFacade;
import PriroVan.SOA.WFEQueryFacade;
import PriroVan.SOA.WorkflowEngineSOAFacade;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.bpm.catalog.test.CatalogFacadeTest;
import PriroVan.bpm.license.LicenseManager;
import PriroVan.bpm.render.contentmanager.ContentManagementModelFacade;
import PriroVan.bpm.render.jquery.metadata.test.RenderCatalogFacadeTest;
import PriroVan.bpm.render.metadata.MetadataService;
import PriroVan.bpm.render.model.ComboFavoritesBuilder;
import PriroVan.bpm.render.model.DynamicListBuilder;
import PriroVan.bpm.render.model.EntityManagementFacade;
import PriroVan.bpm.render.model.GridHandler;
import PriroVan.bpm.render.model.I18NAdmin.LocalizationAdminFacade;
import PriroVan.bpm.render.model.JoinSearchModelFacade;
import PriroVan.bpm.render.model.ListBuilder;
import PriroVan.bpm.render.model.ListFacade;
import PriroVan.bpm.render.model.ModelFacade;
import PriroVan.bpm.render.model.QueriesModelFacade;
import PriroVan.bpm.render.model.SearchDialogFacade;
import PriroVan.bpm.wfe.AsynchFacade;
import PriroVan.bpm.wfes.metadata.model.MDAdminFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/***
 * This is a facade to locate interfaces used in the view layer (PriroVan.bpm.render).
 * The View layer has one level of access to the model layer, and should use
 * this service locator in order to get those references.
 */
public class ViewServiceLocator
{
	/**
	 * Naming context shared by all lookups; assigned once in the private constructor and never
	 * replaced.
	 */
	private InitialContext ic;

	/**
	 * Resource codes used as case labels in lookup(int); because they are final and initialised
	 * with constants they count as constant expressions, which a switch label requires. No codes 9
	 * or 15 are defined, so passing either reaches the default branch.
	 */
	public final int MODEL_FACADE = 1;
	public final int GRIDHANDLER = 2;
	public final int SEARCHDIALOGFACADE = 3;
	public final int COMBOFAVORITESBUILDER = 4;
	public final int LISTFACADE = 5;
	public final int JOINSEARCHMODEL_FACADE = 6;
	public final int WORKFLOWFACADE_FACADE = 7;
	public final int ASYNC_FACADE = 8;
	public final int METADATA_SERVICE = 10;
	public final int DYNAMIC_LIST_BUILDER = 11;
	public final int WORKFLOWENGINE_SOA = 12;
	public final int ENTITYMANAGER_SOA = 13;
	public final int LIST_BUILDER = 14;
	public final int LOCALIZATIONADMINFACADE = 16;
	public final int WFEQUERY_FACADE = 17;
	public final int ENTITYMANAGEMENTFACADE = 18;
	public final int QUERIESMODELFACADE = 19;
	public final int QUERYSOAFACADE = 20;
	public final int LICENSEMANAGER = 21;
	public final int BLBusinessPolicy = 22;
	public final int CONTENTMANAGEMENTMODELFACADE = 23;
	public final int METADATA_ADMIN_FACADE = 24;

	public final int CATALOGFACADETEST = 25;
	public final int RENDERCATALOGFACADETEST = 26;

	/**
	 * Each name is paired with one code above by the switch in lookup(int); the pairing lives only
	 * in that switch, so a new service needs a code, a name and a case.
	 */
	public final String MODEL_FACADE_JNDI = "java:comp/env/ejb/ModelFacade";
	public final String GRIDHANDLER_JNDI = "java:comp/env/ejb/GridHandler";
	public final String SEARCHDIALOGFACADE_JNDI = "java:comp/env/ejb/SearchDialogFacade";
	public final String COMBOFAVORITESBUILDER_JNDI = "java:comp/env/ejb/ComboFavoritesBuilder";
	public final String LISTFACADE_JNDI = "java:comp/env/ejb/ListFacade";
	public final String JOINSEARCHMODEL_FACADE_JNDI = "java:comp/env/ejb/JoinSearchModelFacade";
	public final String WORKFLOWFACADE_JNDI = "java:comp/env/ejb/WorkflowFacade";
	public final String ASYNCFACADE_JNDI = "java:comp/env/ejb/AsynchFacade";
	public final String METADATA_SERVICE_JNDI = "java:comp/env/ejb/MetadataService";
	public final String DYNAMIC_LIST_BUILDER_JNDI = "java:comp/env/ejb/DynamicListBuilder";
	public final String WORKFLOWENGINE_SOA_JNDI = "java:comp/env/ejb/WorkflowEngineSOAFacade";
	public final String ENTITYMANAGER_SOA_JNDI = "java:comp/env/ejb/EntityManagerSOAFacade";
	public final String LISTBUILDER_JNDI = "java:comp/env/ejb/ListBuilder";
	public final String LOCALIZATIONADMINFACADE_JNDI = "java:comp/env/ejb/LocalizationAdminFacade";
	public final String WFEQUERY_FACADE_JNDI = "java:comp/env/ejb/WFEQueryFacade";
	public final String ENTITYMANAGEMENTFACADE_JNDI = "java:comp/env/ejb/EntityManagementFacade";
	public final String QUERIESMODELFACADE_JNDI = "java:comp/env/ejb/QueriesModelFacade";
	public final String QUERYSOAFACADE_JNDI = "java:comp/env/ejb/QuerySOAFacade";
	public final String LICENSEMANAGER_JNDI = "java:comp/env/ejb/LicenseManager";
	public final String CBLBUSINESSPOLICY_JNDI = "java:comp/env/ejb/CBLBusinessPolicy";
	public final String CONTENTMANAGEMENTMODELFACADE_JNDI = "java:comp/env/ejb/ContentManagementModelFacade";
	public final String METADATA_ADMIN_FACADE_JNDI = "java:comp/env/ejb/MDAdminFacade";

	/**
	 * Unlike the other names these are static and not final; they are only read as lookup
	 * arguments, never as case labels, so that compiles.
	 */
	private static String CATALOGFACADETEST_JNDI = "java:comp/env/ejb/CatalogFacadeTest";
	private static String RENDERCATALOGFACADETEST_JNDI = "java:comp/env/ejb/RenderCatalogFacadeTest";

	/**
	 * The single instance, assigned by the static block below and returned by getInstance.
	 */
	private static ViewServiceLocator me;

	// Retrieves the singleton reference
	static
	{
		// A NamingException is rethrown unchecked; thrown from a static initializer it fails class
		// initialisation with ExceptionInInitializerError, and later uses of the class then get
		// NoClassDefFoundError.
		try
		{
			me = new ViewServiceLocator();
		}
		catch (NamingException se)
		{
			throw new RuntimeException(se);
		}
	}

	/** Private Service Locator will retrieve the InitialContext*/
	private ViewServiceLocator() throws NamingException
	{
		ic = PriroVanContext.getContext();
	}

	/** Get singleton instance */
	public static ViewServiceLocator getInstance()
	{
		// Always returns the object built by the static initializer; no lazy creation or locking
		// is involved.
		return me;
	}

	/** Returns any interface given its JNDI name */
	private Object lookup(String jndiName) throws NamingException
	{
		// The reference comes back untyped and each public getter casts it, so a binding of the
		// wrong type shows up as ClassCastException in that getter.
		return ic.lookup(jndiName);
		// Returns a non typed reference. Let the invocation code to cast.

	}

	/** Gets any resource given its type
	 * @param resource Identifies the resource to lookup
	 * @return Interface pointing to the requested resource; an unknown resource throws a RuntimeException
	 */
	private Object lookup(int resource)
	{
		// Only NamingException is converted here, into PriroVanRuntimeException carrying its
		// message; the RuntimeException for an unknown code is not caught and propagates as it is.
		try
		{
			switch (resource)
			{
				case MODEL_FACADE:
					return lookup(MODEL_FACADE_JNDI);
				case GRIDHANDLER:
					return lookup(GRIDHANDLER_JNDI);
				// Example: getSearchDialogFacade passes 3, which selects the name
				// "java:comp/env/ejb/SearchDialogFacade".
				case SEARCHDIALOGFACADE:
					return lookup(SEARCHDIALOGFACADE_JNDI);
				case COMBOFAVORITESBUILDER:
					return lookup(COMBOFAVORITESBUILDER_JNDI);
				case LISTFACADE:
					return lookup(LISTFACADE_JNDI);
				case JOINSEARCHMODEL_FACADE:
					return lookup(JOINSEARCHMODEL_FACADE_JNDI);
				case WORKFLOWFACADE_FACADE:
					return lookup(WORKFLOWFACADE_JNDI);
				case ASYNC_FACADE:
					return lookup(ASYNCFACADE_JNDI);
				case METADATA_SERVICE:
					return lookup(METADATA_SERVICE_JNDI);
				case DYNAMIC_LIST_BUILDER:
					return lookup(DYNAMIC_LIST_BUILDER_JNDI);
				case WORKFLOWENGINE_SOA:
					return lookup(WORKFLOWENGINE_SOA_JNDI);
				case ENTITYMANAGER_SOA:
					return lookup(ENTITYMANAGER_SOA_JNDI);
				case LIST_BUILDER:
					return lookup(LISTBUILDER_JNDI);
				case LOCALIZATIONADMINFACADE:
					return lookup(LOCALIZATIONADMINFACADE_JNDI);
				case WFEQUERY_FACADE:
					return lookup(WFEQUERY_FACADE_JNDI);
				case ENTITYMANAGEMENTFACADE:
					return lookup(ENTITYMANAGEMENTFACADE_JNDI);
				case QUERIESMODELFACADE:
					return lookup(QUERIESMODELFACADE_JNDI);
				case QUERYSOAFACADE:
					return lookup(QUERYSOAFACADE_JNDI);
				case LICENSEMANAGER:
					return lookup(LICENSEMANAGER_JNDI);
				// Code 22 resolves through CBLBUSINESSPOLICY_JNDI, whose field name differs from
				// the code's name.
				case BLBusinessPolicy:
					return lookup(CBLBUSINESSPOLICY_JNDI);
				case CONTENTMANAGEMENTMODELFACADE:
					return lookup(CONTENTMANAGEMENTMODELFACADE_JNDI);
				case METADATA_ADMIN_FACADE:
					return lookup(METADATA_ADMIN_FACADE_JNDI);
				case CATALOGFACADETEST:
					return lookup(CATALOGFACADETEST_JNDI);
				case RENDERCATALOGFACADETEST:

					return lookup(RENDERCATALOGFACADETEST_JNDI);
				default:
					throw new RuntimeException("The resource " + resource + " does not exists");

			}
		}
		catch (NamingException e)
		{
			throw new PriroVanRuntimeException(e.getMessage());
		}
	}

	/**
	 * Gets an instance of the join search model facade
	 */
	public JoinSearchModelFacade getJoinSearchModelFacade()
	{
		// Like every getter below, this performs a fresh JNDI lookup on each call rather than
		// returning a stored reference.
		return (JoinSearchModelFacade) lookup(JOINSEARCHMODEL_FACADE);
	}

	/**
	 * Gets an instance of the model facade
	 */
	public ModelFacade getModelFacade()
	{
		return (ModelFacade) lookup(MODEL_FACADE);
	}

	/** Gets an instance of the GridHandler */
	public GridHandler getGridHandler()
	{
		return (GridHandler) lookup(GRIDHANDLER);
	}

	/**
	 * Gets an instance to the search dialog facade
	 * @return SearchDialogFacade
	 */
	public SearchDialogFacade getSearchDialogFacade()
	{
		// SearchModel calls this once per getSearchDialog or doSearch call, so each search request
		// performs its own lookup.
		return (SearchDialogFacade) lookup(SEARCHDIALOGFACADE);
	}

	/**
	 * Gets an instance to the Combo Favorites Builder
	 * @return ComboFavoritesBuilder
	 */
	public ComboFavoritesBuilder getComboFavoritesBuilder()
	{
		// SearchModel.addFavoritesInformation fetches the builder through this getter on every
		// call.
		return (ComboFavoritesBuilder) lookup(COMBOFAVORITESBUILDER);
	}

	/**
	 * Gets an instance to the Dynamic List Builder
	 * @return DynamicListBuilder
	 */
	public DynamicListBuilder getDynamicListBuilder()
	{
		return (DynamicListBuilder) lookup(DYNAMIC_LIST_BUILDER);
	}

	/**
	 * Gets an instance to the List Facade
	 * @return ListFacade
	 */
	public ListFacade getListFacade()
	{
		return (ListFacade) lookup(LISTFACADE);
	}

	/**
	 * Gets an instance to the List Builder
	 * @return ListBuilder
	 */
	public ListBuilder getListBuilder()
	{
		return (ListBuilder) lookup(LIST_BUILDER);
	}

	public WorkflowFacade getWorkflowFacade()
	{
		// Code 7 resolves through WORKFLOWFACADE_JNDI, whose name differs from the code's name
		// WORKFLOWFACADE_FACADE.
		return (WorkflowFacade) lookup(WORKFLOWFACADE_FACADE);
	}

	public AsynchFacade getAsyncFacade()
	{
		// Code 8 resolves the name "java:comp/env/ejb/AsynchFacade".
		return (AsynchFacade) lookup(ASYNC_FACADE);
	}

	public MetadataService getMetadataService()
	{
		return (MetadataService) lookup(METADATA_SERVICE);
	}

	public WorkflowEngineSOAFacade getWorkflowEngineSOAFacade()
	{
		return (WorkflowEngineSOAFacade) lookup(WORKFLOWENGINE_SOA);
	}

	public EntityManagerSOAFacade getEntityManagerSOAFacade()
	{
		return (EntityManagerSOAFacade) lookup(ENTITYMANAGER_SOA);
	}

	public LocalizationAdminFacade getLocalizationAdminFacade()
	{
		return (LocalizationAdminFacade) lookup(LOCALIZATIONADMINFACADE);
	}

	public EntityManagementFacade getEntityManagementFacade()
	{
		return (EntityManagementFacade) lookup(ENTITYMANAGEMENTFACADE);
	}

	public WFEQueryFacade getWFEQueryFacade()
	{
		return (WFEQueryFacade) lookup(WFEQUERY_FACADE);
	}

	/**
	 * Gets an instance to the queries model facade
	 * @return QueriesModelFacade
	 */
	public QueriesModelFacade getQueriesModelFacade()
	{
		return (QueriesModelFacade) lookup(QUERIESMODELFACADE);
	}

	/**
	 * Gets an instance to the SOA query facade
	 * @return QuerySOAFacade
	 */
	public QuerySOAFacade getQuerySOAFacade()
	{
		return (QuerySOAFacade) lookup(QUERYSOAFACADE);
	}

	public LicenseManager getLicenseManager()
	{
		return (LicenseManager) lookup(LICENSEMANAGER);
	}

	public IBLBusinessPolicy getBLBusinessPolcy()
	{
		// Looks up code 22 and casts the result to IBLBusinessPolicy.
		return (IBLBusinessPolicy) lookup(BLBusinessPolicy);
	}

	public ContentManagementModelFacade getContentManagementModelFacade()
	{
		return (ContentManagementModelFacade) lookup(CONTENTMANAGEMENTMODELFACADE);
	}

	public MDAdminFacade getMDAdminFacade()
	{
		return (MDAdminFacade) lookup(METADATA_ADMIN_FACADE);
	}

	public CatalogFacadeTest getCatalogFacadeTest()
	{
		// The two test facades resolve codes 25 and 26 through the static name fields.
		return (CatalogFacadeTest) lookup(CATALOGFACADETEST);
	}

	public RenderCatalogFacadeTest getRenderCatalogFacadeTest()
	{
		return (RenderCatalogFacadeTest) lookup(RENDERCATALOGFACADETEST);
	}
}
