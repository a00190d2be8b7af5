package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.render.view.html.PageCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Metodos comunes a todos los tipos de modelo
 * 
 * 
 */
@SuppressWarnings("serial")
public abstract class AbstractModel implements Serializable
{
	private static final Logger log = LoggerFactory.getLogger(AbstractModel.class);

	private Actions action;
	private RequestInfo requestInfo;
	private ResponseInfo responseInfo;
	private PageCache pageCache;
	private HashMap<String, Object> contextValues;
	private ArrayList<ValueTO> data;
	private EContextType contextType;

	/**
	 * Abrir el form en una ventana popup?
	 */
	private boolean openAsPopup;
	/**
	 * Alto de el form si se asbre en un popup
	 */
	private int popupHeight = 500;
	/**
	 * Ancho de el form si se asbre en un popup
	 */
	private int popupWidth = 700;

	/**
	 * Null until setI18nLocale is called. preProcessRequest copies it to the request on every
	 * call.
	 */
	private Locale i18nLocale;

	public AbstractModel(final EContextType contextType, final Actions action)
	{
		log.logParameters("AbstractModel", new Object[]
		{ contextType, action });
		this.action = action;
		this.contextType = contextType;
		// Only contextValues starts non-null. data, requestInfo, responseInfo and pageCache stay
		// null until their setters run.
		contextValues = new HashMap<String, Object>();
	}

	
	/**
	 * @return the action
	 */
	public Actions getAction()
	{
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(final Actions action)
	{
		this.action = action;
	}
	
	
	public Locale getI18nLocale()
	{
		return i18nLocale;
	}



	public void setI18nLocale(Locale i18nLocale)
	{
		this.i18nLocale = i18nLocale;
	}



	/**
	 * @return the pageCache
	 */
	public PageCache getPageCache()
	{
		return pageCache;
	}

	/**
	 * @param pageCache the pageCache to set
	 */
	public void setPageCache(final PageCache pageCache)
	{
		this.pageCache = pageCache;
	}
	

	//Model fa√ßade
	@SuppressWarnings("default-access")
	protected ProcessRequestFacade getModelFacade()
	{   
	    ProcessRequestFacade modelFacade = null;
	        
		// DOJOINSEARCH takes precedence: it always gets the join search facade whatever the
		// context type is. Any other action falls through to a choice by context type. A null
		// action or context type makes the switch throw NullPointerException.
		switch (action)
		{
			case DOJOINSEARCH:
				modelFacade = ViewServiceLocator.getInstance().getJoinSearchModelFacade();							
				break;
			default:	
				switch(contextType){
					case PROCESS:
						modelFacade = ViewServiceLocator.getInstance().getModelFacade();
						break;
					case ENTITYMANAGEMENT:
						modelFacade = ViewServiceLocator.getInstance().getEntityManagementFacade();
						break;
					case QUERIES:
						modelFacade = ViewServiceLocator.getInstance().getQueriesModelFacade();
						break;
					default:
						// Context types other than the three listed are rejected here, so this
						// method never returns a null facade.
						throw new UnsupportedOperationException(String.format("Context %s not supported",contextType));
				}
		}
		return modelFacade;
	}	
	

	protected void preProcessRequest()
	{
		// Precondition: requestInfo must be set before this runs, because the locale is copied
		// onto it unconditionally. A null locale is copied as is.
		log.logParameters("preProcessRequest");
		
		//Set locale information
		this.getRequestInfo().setI18nLocale(this.i18nLocale);
		
		// Without a page cache no current page is set, but the state is still saved below with the
		// null cache.
		if (this.getPageCache() != null)
			this.getRequestInfo().setCurrentPage(this.getPageCache().getHtmlPage().getPage());

		final StateManager stmanager = new StateManager();
		stmanager.saveState(this.getPageCache(), this.getAction());
		log.logReturnValue("preProcessRequest", null);
	}

	protected abstract void postProcessRequest();

	public abstract void processRequest() throws RenderException, InvalidCaseStateException;

	/**
	 * Metodo utilizado para realizar el mapeo del tipo de boton identificado con le @actionmap
	 * al canal de conexion a la capa de negocio .
	 */
	protected abstract void setButtonType();

	/**
	 * @return el responseInfo
	 */
	public ResponseInfo getResponseInfo()
	{
		return responseInfo;
	}

	/**
	 * @param responseInfo el responseInfo a establecer
	 */
	public void setResponseInfo(final ResponseInfo responseInfo)
	{
		this.responseInfo = responseInfo;
	}

	/**
	 * @return the requestInfo
	 */
	public RequestInfo getRequestInfo()
	{
		return requestInfo;
	}

	/**
	 * @param requestInfo the requestInfo to set
	 */
	public void setRequestInfo(final RequestInfo requestInfo)
	{
		this.requestInfo = requestInfo;
	}

	/**
	 * @return the data
	 */
	public ArrayList<ValueTO> getData()
	{
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(final ArrayList<ValueTO> data)
	{
		this.data = data;
	}

	/**
	 * @return the openAsPopup
	 */
	public boolean getOpenAsPopup()
	{
		return openAsPopup;
	}

	/**
	 * @param openAsPopup the openAsPopup to set
	 */
	public void setOpenAsPopup(final boolean openAsPopup)
	{
		this.openAsPopup = openAsPopup;
	}

	/**
	 * @return the popupHeight
	 */
	public int getPopupHeight()
	{
		return popupHeight;
	}

	/**
	 * @param popupHeight the popupHeight to set
	 */
	public void setPopupHeight(final int popupHeight)
	{
		this.popupHeight = popupHeight;
	}

	/**
	 * @return the popupWidth
	 */
	public int getPopupWidth()
	{
		return popupWidth;
	}

	/**
	 * @param popupWidth the popupWidth to set
	 */
	public void setPopupWidth(final int popupWidth)
	{
		this.popupWidth = popupWidth;
	}

	/**
	 * @return the contextType
	 */
	public EContextType getContextType()
	{
		return contextType;
	}

	/**
	 * @param contextType the contextType to set
	 */
	public void setContextType(final EContextType contextType)
	{
		this.contextType = contextType;
	}

	/**
	 * @return the contextValues
	 */
	public HashMap<String, Object> getContextValues()
	{
		return contextValues;
	}

	/**
	 * @param contextValues the contextValues to set
	 */
	public void setContextValues(final HashMap<String, Object> contextValues)
	{
		// Replaces the map built in the constructor. Passing null leaves getContextValues
		// returning null.
		this.contextValues = contextValues;
	}
	
}
