package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLJoinGrid;
import PriroVan.bpm.render.view.html.PageCache;
import PriroVan.bpm.validator.LicenseValidatorWeb;

public class GridModel extends AbstractModel {

    private static final Logger log = LoggerFactory.getLogger(GridModel.class);

    /**
     * This is set from the cached page on return actions, and set again in setButtonType for
     * SAVEGRIDWITHOUTRETURN and DOJOINSEARCH.
     */
    private String xpathBase;
    
    /**
     * This stays null unless a SETGRIDPAGE request or setCurrentPage sets it.
     */
    private Integer currentPage = null;

    public GridModel(EContextType eContextType, Actions actions) {
        super(eContextType, actions);
    }

    @Override
    protected void preProcessRequest() {
        log.logParameters("preProcessRequest");

        super.preProcessRequest();

        // Set id validationrule Grid
        if (getAction() == Actions.SAVEGRID
        || getAction() == Actions.SAVEGRIDFROMPOPUP) {
            // A rule that is not cached arrives here as null and is passed on unchanged.
            Integer validationRule = (Integer) this.getPageCache().getCachedValue("validationRule");
            this.getRequestInfo().setValidationRule(validationRule);

            // Get requested form id
            PageCache parentPageCache = this.getPageCache().getParentPage();
            // This assumes the grid page has a parent page whose control is a Page with a display
            // form. Otherwise this throws.
            int idForm = ((Page) parentPageCache.getHtmlPage().getControl()).getDisplayForm().getId();
            if (log.isDebugEnabled()) {
                log.debug("Requested form id: %d", idForm);
            }

            this.getRequestInfo().setIdFormRequested(idForm);
        }

        // if returning from add/edit grid, set grid Xpath value
        if (getAction() == Actions.RETURNADDGRID
        || getAction() == Actions.RETURNEDITGRID
        || getAction() == Actions.RETURNADDGRIDFROMPOPUP
        || getAction() == Actions.RETURNEDITGRIDFROMPOPUP) {
            this.xpathBase = ((Page) this.getPageCache().getHtmlPage().getControl()).getXPath();

            if (log.isDebugEnabled()) {
                log.debug("xpathBase: %s", xpathBase);
            }
        }
        
        if (getAction() == Actions.SETGRIDPAGE) {
            // SETGRIDPAGE requests must carry a GridRecordRequestInfo, or this cast throws
            // ClassCastException.
            GridRecordRequestInfo gridRequest = (GridRecordRequestInfo)getRequestInfo();
            this.currentPage = gridRequest.getPageRequested();
            
            if (log.isDebugEnabled()) {
                log.debug("RequestedPage: %d", this.currentPage);
            }
        }
    }
    
    private void validateResponseAction() {
    	//si deseo guardar los datos del pop-up, pero la respuesta es guardar sin retorno, ajustar la acción para que guarde
    	if (getAction().equals(Actions.SAVEGRID)
        && getResponseInfo().getResponseButtonType().equals(ButtonType.SAVEGRIDRECORDWITHOUTRETURN)) {
    		if (log.isDebugEnabled()) {            	
                log.debug("Throw validation changes grid button response");
            }

    		getRequestInfo().setButtonType(ButtonType.SAVEGRIDRECORDWITHOUTRETURN);
            setAction(Actions.SAVEGRIDWITHOUTRETURN);
    	} 
    }

    @Override
    protected void postProcessRequest() {
        log.logParameters("postProcessRequest");

        // This must run before the branches below. It turns a SAVEGRID whose response asks for no
        // return into SAVEGRIDWITHOUTRETURN, so that the current page is refreshed instead of the
        // parent page.
        validateResponseAction();

        if (getAction() == Actions.RETURNADDGRID
        || getAction() == Actions.RETURNEDITGRID
        || getAction() == Actions.RETURNADDGRIDFROMPOPUP
        || getAction() == Actions.RETURNEDITGRIDFROMPOPUP) {
            // Must set the current form fields

            // Get the form
            PageCache pageCache = this.getPageCache();

            // Get the parent page
            pageCache = pageCache.getParentPage();

            // Get the parent page form
            Page cachedPage = (Page) pageCache.getHtmlPage().getControl();

            // Set the current form on the cached page
            cachedPage.setForm(getResponseInfo().getPage().getPageForm());

            // Set the form into the responseInfo (render)
            getResponseInfo().setPage(cachedPage);
        }

        // Unlike the SAVEGRID branch, this updates the current page's cached control, not the
        // parent's, and copies the messages too.
        if (getAction() == Actions.SAVEGRIDWITHOUTRETURN || getAction() == Actions.DOJOINSEARCH) {
            // Must set the current form fields
            // Get the form
            PageCache pageCache = this.getPageCache();

            // Get the page form
            Page cachedPage = (Page) pageCache.getHtmlPage().getControl();

            // Set the current form on the cached page
            cachedPage.setForm(getResponseInfo().getPage().getDisplayForm());

            // Set messages
            cachedPage.setMessages(getResponseInfo().getPage().getMessages());

            // Set the page into the responseInfo (render)
            getResponseInfo().setPage(cachedPage);
        }
        
        if (getAction() == Actions.SAVEGRID
        || getAction() == Actions.SAVEGRIDFROMPOPUP) {
            // Must set the current form fields
            // Get the form
            PageCache pageCache = this.getPageCache();

            // Get the parent page
            pageCache = pageCache.getParentPage();

            // Get the parent page form
            Page cachedPage = (Page) pageCache.getHtmlPage().getControl();

            // Set the current form on the cached page
            cachedPage.setForm(getResponseInfo().getPage().getDisplayForm());
            
            // Set messages
            cachedPage.setMessages(getResponseInfo().getPage().getMessages());
                        
            // Set the page into the responseInfo (render)
            getResponseInfo().setPage(cachedPage);
        }

        // Like the branch above, but no messages are copied.
        if (getAction() == Actions.REMOVEGRID) {
            // Must set the current form fields
            // Get the form
            PageCache pageCache = this.getPageCache();

            // Get the page form
            Page cachedPage = (Page) pageCache.getHtmlPage().getControl();

            // Set the current form on the cached page
            cachedPage.setForm(getResponseInfo().getPage().getDisplayForm());

            // Set the page into the responseInfo (render)
            getResponseInfo().setPage(cachedPage);
        }

        // if is open as popup
        if (getAction().equals(Actions.ADDGRID)
        || getAction().equals(Actions.EDITGRID)) {
            // Get the current JoinGrid Control
            int idRenderGrid = (Integer) this.getRequestInfo().getRequestContext().getContextValue("h_idrendergrid");
            // The h_idrendergrid context value is unboxed to int, so a missing value throws
            // NullPointerException. A grid id with no matching control is rethrown unchecked.
            HTMLJoinGrid htmljoinGrid;
            try {
                htmljoinGrid = (HTMLJoinGrid) this.getPageCache().getControl(idRenderGrid);
            } catch (ControlNotFoundException ex) {
                throw new RuntimeException(ex);
            }

            JoinGridSM joinGrid = (JoinGridSM) htmljoinGrid.getControl();

            if (getAction().equals(Actions.ADDGRID)) {
                this.getResponseInfo().setValidationRule(joinGrid.getIdAddValidationRule());
            } else {
                this.getResponseInfo().setValidationRule(joinGrid.getIdEditValidationRule());
            }

            // Open as popup
            this.setOpenAsPopup(joinGrid.getOpenAsPopUp());
            // Popup size is copied only for popup grids. Otherwise the earlier height and width
            // stay as they were.
            if (joinGrid.getOpenAsPopUp()) {
                this.setPopupHeight(joinGrid.getPopupHeight());
                this.setPopupWidth(joinGrid.getPopupWidth());
            }
        }
    }

    @Override
    public void processRequest() throws RenderException, InvalidCaseStateException {
        try {
            log.logParameters("processRequest");

            // get model to request
            ProcessRequestFacade facade = getModelFacade();

            // if record was saved we must update model
            boolean saveModel = false;

            // get request info
            RequestInfo gridRequestInfo = this.getRequestInfo();

            // if request has changes we need save the changes
            if (gridRequestInfo instanceof GridRecordRequestInfo) {
                GridRecordRequestInfo gridRequest = (GridRecordRequestInfo) getRequestInfo();
                // saveModel is read before preProcessRequest and setButtonType run. A
                // RemoveRequestInfo always forces a save.
                saveModel = gridRequest.getSave();
            } else if (gridRequestInfo instanceof RemoveRequestInfo){  // remove record
                // force save model
                saveModel = true;
            }

            // pre process request
            preProcessRequest();

            // response
            ResponseInfo responseInfo = null;

            // set button type
            setButtonType();

            // Paging alone never calls the facade: for SETGRIDPAGE without a pending save,
            // responseInfo stays null and setResponseInfo is skipped, so postProcessRequest sees
            // the response info that was already set.
            if (this.getAction() != Actions.SETGRIDPAGE
                    || saveModel) {

                RequestInfo requestInfo = this.getRequestInfo();

                // validate access to process request
                LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();

                // call facade
                responseInfo = facade.processRequest(requestInfo);

                setResponseInfo(responseInfo);            
            }

            // Post process request
            postProcessRequest();

            log.logReturnValue("processRequest", responseInfo);
        } catch (InvalidCaseStateException ex) {
            // The checked exception is rethrown unchecked, so callers get a RuntimeException
            // wrapping it.
            throw new RuntimeException(ex);
        }
    }

    @Override
    protected void setButtonType() {
        switch (getAction()) {
            case SETGRIDPAGE:
                getRequestInfo().setButtonType(ButtonType.SAVE);
                break;
            case ADDGRID:
                getRequestInfo().setButtonType(ButtonType.ADDGRIDRECORD);
                break;
            case RETURNADDGRID:
            case RETURNADDGRIDFROMPOPUP:
                getRequestInfo().setButtonType(ButtonType.RETURNFROMADDGRID);
                break;
            case RETURNEDITGRID:
            case RETURNEDITGRIDFROMPOPUP:                
                getRequestInfo().setButtonType(ButtonType.RETURNFROMAEDITGRID);
                break;
            case SAVEGRID:
            case SAVEGRIDFROMPOPUP:
                getRequestInfo().setButtonType(ButtonType.SAVEGRIDRECORD);
                break;
            case SAVEGRIDWITHOUTRETURN:
            case DOJOINSEARCH:
                // This overwrites any xpathBase set in preProcessRequest. A null or empty XPath
                // means the grid form is the root page, so it is saved as a plain SAVE.
                xpathBase = getRequestInfo().getCurrentPage().getXPath();
                if (xpathBase != null && xpathBase.length() > 0) {
                    getRequestInfo().setButtonType(ButtonType.SAVEGRIDRECORDWITHOUTRETURN);
                } else {
                    // render grid form as root
                    getRequestInfo().setButtonType(ButtonType.SAVE);
                }
                break;
            case EDITGRID:
                getRequestInfo().setButtonType(ButtonType.EDITGRIDRECORD);
                break;
            case REMOVEGRID:
                this.getRequestInfo().setButtonType(ButtonType.REMOVEGRIDRECORD);
                break;
            default:
                // processRequest calls this before the facade, so an unsupported action fails
                // before anything is saved.
                throw new IllegalArgumentException("Action " + getAction() + " not supported");
        }
    }
    
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
