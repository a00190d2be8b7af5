/*
 * Handles link actions for a rendered page. processRequest runs preProcessRequest, sets the button
 * type from the action, sends the request through the model facade unless the action is a return,
 * then runs postProcessRequest. Save actions take the form id from the parent page's cached
 * control before the request. Afterwards they write the response's form and messages back onto
 * that cached parent page. Return actions skip the facade and reuse the parent page's cached
 * response, while plain link actions copy popup settings from the clicked Link control.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Link;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLLink;
import PriroVan.bpm.render.view.html.PageCache;

public class LinkModel extends AbstractModel
{

	private static final Logger log = LoggerFactory.getLogger(LinkModel.class);

	public LinkModel(EContextType contextType, Actions action)
    {
        super(contextType, action);
    }

    @Override
	protected void preProcessRequest()
    {
    	log.logParameters("preProcessRequest");
        super.preProcessRequest();
        // Save actions submit the parent page's displayed form, so its id must be on the request
        // before the facade processes it.
        if (getAction() == Actions.SAVELINK || getAction() == Actions.SAVELINKFROMPOPUP)
        {
        	//obtiene la página padre para tomar el formulario
        	PageCache parentPageCache = this.getPageCache().getParentPage();
        	
        	int idForm = ((Page)parentPageCache.getHtmlPage().getControl()).getDisplayForm().getId();
        	this.getRequestInfo().setIdFormRequested(idForm);
        }
    }

    @Override
	protected void postProcessRequest()
    {
    	
    	log.logParameters("postProcessRequest");
        // Return actions never reach the facade, so the response is restored from the value cached
        // under "responseInfo" in the parent page.
        if (getAction() == Actions.RETURNLINK || getAction() == Actions.RETURNLINKFROMPOPUP)
        {
            PageCache pageCache = this.getPageCache();
            pageCache = pageCache.getParentPage();
            this.setResponseInfo((ResponseInfo)pageCache.getCachedValue("responseInfo"));

        }
        
        if (getAction() == Actions.SAVELINK || getAction() == Actions.SAVELINKFROMPOPUP)
        {
        	PageCache pageCache = this.getPageCache();
        	pageCache = pageCache.getParentPage();
    		
        	Page cachedPage = (Page)pageCache.getHtmlPage().getControl();		//obtiene la página padre cacheada
        	// Only the form and messages come from the new response; the cached parent page object
        	// itself becomes the response page, so its other state is kept.
        	cachedPage.setForm(this.getResponseInfo().getPage().getDisplayForm());	//dibuja los controles sobre la página cacheada
        	cachedPage.setMessages(this.getResponseInfo().getPage().getMessages());
        	this.getResponseInfo().setPage(cachedPage);
        }
        
        if (getAction().equals(Actions.LINK))
        {
        	try 
        	{
        		// The id of the control that triggered the request locates its HTMLLink in the
        		// page cache; a missing control is rethrown as an unchecked exception.
        		int idRender = this.getPageCache().getIdControlRequest();
				HTMLLink htmlLink = (HTMLLink)this.getPageCache().getControl(idRender);
				Link link = (Link)htmlLink.getControl();
				
				super.setOpenAsPopup(link.getOpenAsPopUp());
				
				// Popup height and width are copied only when the link opens as a popup.
				if (link.getOpenAsPopUp())
				{
					super.setPopupHeight(link.getPopupHeight());
					super.setPopupWidth(link.getPopupWidth());
				}
			} 
        	catch (ControlNotFoundException e) 
			{
				throw new RuntimeException(e);
			}        	
        }
    }

    @Override
	public void processRequest() throws RenderException
    {
    	log.logParameters("processRequest");

    	try
    	{
    		ProcessRequestFacade facade = this.getModelFacade();

    		this.preProcessRequest();

    		ResponseInfo responseInfo = null;

    		// Any action other than the six link actions throws IllegalArgumentException here,
    		// before the facade is called.
    		setButtonType();

    		/**Las acciones de retorno no procesan la solicitud; usan la respuesta cacheada de la página padre*/
    		if( !(this.getAction() == Actions.RETURNLINK 
    				|| this.getAction() == Actions.RETURNLINKFROMPOPUP))
    		{
    			RequestInfo requestInfo = this.getRequestInfo();
    			responseInfo = facade.processRequest(requestInfo);

    			this.setResponseInfo(responseInfo);
    		}

    		this.postProcessRequest();

    		// For return actions this logs null, because responseInfo is only assigned on the
    		// facade path.
    		log.logReturnValue("processRequest",responseInfo);
    	}
    	catch(InvalidCaseStateException e)
    	{
    		throw new RuntimeException(e);
    	}
    }

    @Override
	protected void setButtonType() {
       	// The popup and non-popup variants of return and save map to the same button type.
       	switch(this.getAction())
		{
    	case LINK:
    		this.getRequestInfo().setButtonType(ButtonType.LINK);
    		break;
    	case RETURNLINK:
    	case RETURNLINKFROMPOPUP:
    		this.getRequestInfo().setButtonType(ButtonType.RETURNFROMLINK);
    		
    		break;
    	case SAVELINK:
    	case SAVELINKFROMPOPUP:
    		this.getRequestInfo().setButtonType(ButtonType.SAVELINK);
    		break;    	
    	default:
    		throw new IllegalArgumentException(new StringBuilder("Action ").append(this.getAction()).append(" not supported").toString());
		}
    }

}
