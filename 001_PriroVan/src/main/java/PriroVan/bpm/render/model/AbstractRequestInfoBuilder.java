package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.PageCache;

import java.util.ArrayList;
import java.util.HashMap;

/***********************************************************************
 * Class that represents common logic for fill request info object
 */
public abstract class AbstractRequestInfoBuilder {

    protected RequestInfo requestInfo;
    private Actions action;
    protected HashMap<String, Object> contextValues;
    protected ArrayList<ValueTO> data;

    private EContextType contextType;
    private PageCache pageCache;

    public AbstractRequestInfoBuilder(EContextType contextType, Actions action) {
        this.contextType = contextType;
        this.action = action;
    }

    /**
     * ******************************************************************
     * Builds the request info object
     */
    protected abstract void buildRequestInfo();

    /**
     * ******************************************************************
     * Build common information for requests
     */
    protected void buildCommon() {
        // Only this step checks requestInfo for null; the steps below call getRequestInfo()
        // directly, so createRequestInfo() must already have run.
        if (requestInfo != null && getPageCache() != null) {
            requestInfo.setCurrentPage(getPageCache().getHtmlPage().getPage());
        }
        // contextValues must be non-null. Both button branches read the same h_buttonXPath key;
        // when rule and interface keys are both present, the interface button is the one set last.
        if (contextValues.get("h_idRuleToExecute") != null) {
            RequestButtonInfo requestButton = new RequestButtonInfo();
            // The values must be an Integer and a String, otherwise the casts throw
            // ClassCastException.
            requestButton.setIdRule((Integer) contextValues.get("h_idRuleToExecute"));
            requestButton.setXPath((String) contextValues.get("h_buttonXPath"));
            getRequestInfo().setRequestButtonInfo(requestButton);
        }
        if (contextValues.get("h_idInterfaceToExecute") != null) {
            RequestButtonInfo requestButton = new RequestButtonInfo();
            requestButton.setIdInterface((Integer) contextValues.get("h_idInterfaceToExecute"));
            requestButton.setXPath((String) contextValues.get("h_buttonXPath"));
            getRequestInfo().setRequestButtonInfo(requestButton);
        }
        // Comparing toString() accepts both Boolean.TRUE and the string "true", case-sensitive;
        // any other value leaves the summary flag as it was and never sets it to false.
        if (contextValues.get("h_isSummary") != null && contextValues.get("h_isSummary").toString().equals("true")) {
            getRequestInfo().setSummary(true);
        }
        // data is passed on as given, null or empty included.
        getRequestInfo().setRequestData(data);
    }

    /**
     * ******************************************************************
     * Method that creates the RequestInfo object according to
     * the specified action
     */
    protected void createRequestInfo() {
        // Verify the action to generate the request info object
        switch (getAction()) {
            // A null action throws NullPointerException at the switch; any action not listed
            // reaches the default and throws IllegalArgumentException.
            case NEWCASE:
            case NEXT:
            case ASYNCHRETRY:
            case SAVE:
            case JOINSEARCHSUBMIT:
            case LOADTASK:
            case SUBMITONCHANGE:
            case RETURNTOCHILD:
                this.requestInfo = new RequestInfo();
                break;
            case ADDGRID:
            case EDITGRID:
            case SAVEGRID:
            case RETURNADDGRID:
            case RETURNEDITGRID:
            case SETGRIDPAGE:
            case SAVEGRIDFROMPOPUP:
            case RETURNADDGRIDFROMPOPUP:
            case RETURNEDITGRIDFROMPOPUP:
            case SAVEGRIDWITHOUTRETURN:
                this.requestInfo = new GridRecordRequestInfo();
                break;
            case SAVELINK:
            case SAVELINKFROMPOPUP:
            case RETURNLINK:
            case RETURNLINKFROMPOPUP:
            case LINK:
                this.requestInfo = new LinkRequestInfo();
                break;
            case REMOVEGRID:
                this.requestInfo = new RemoveRequestInfo();
                break;
            case NEXTWIZARDFORM:
            case PREVIOUSWIZARDFORM:
            case SAVEWIZARD:
                this.requestInfo = new WizardRequestInfo();
                break;
            case DOJOINSEARCH:
                this.requestInfo = new JoinSearchRequestInfo();
                break;
            case LOADPARENT:
                this.requestInfo = new ParentProcessRequestInfo();
                break;
            // Query and entity actions get the plain RequestInfo, the same type as the process
            // actions above.
            case EXECUTEQUERY:
            case LOADEDITQUERYFORM:
            case LOADEDITGRAPHICALANALYSIS:
            case EDITQUERY:
            case EDITENTITY:
            case DELETEQUERY:
            case LOADSAVEQUERYFORM:
            case LOADQUERYFORM:
            case SAVEQUERY:
            case RETURNENTITY:
            case NEWENTITY:
            case REMOVEENTITY:
            case SAVEENTITY:
            case SAVEGRAPHICALANALYSIS:
                this.requestInfo = new RequestInfo();
                break;
            default:
                throw new IllegalArgumentException("Action " + getAction() + " not supported");
        }
    }

    /**
     * ******************************************************************
     * Build the request info taking the information of the html page
     *
     * @param pageCache the cached page of the request.
     * @param contextValues the context values of the request.
     * @param data the request data.
     */
    public void build(PageCache pageCache, HashMap<String, Object> contextValues, ArrayList<ValueTO> data) {

        // Order matters: createRequestInfo() must run before buildCommon() and buildContext(),
        // which both dereference requestInfo, and buildRequestInfo() runs last so subclasses see
        // the common and context fields already filled. Fields are stored first because every step
        // reads them from the fields.
        this.pageCache = pageCache;
        this.contextValues = contextValues;
        this.data = data;

        // Based on to the value of the action to execute create
        // an specific request info
        createRequestInfo();

        // Fill common request attributes
        buildCommon();

        // Fill context information
        buildContext();

        //Build the requestInfo depend of action
        buildRequestInfo();
    }

    /**
     * ******************************************************************
     * Build the request info context
     */
    protected void buildContext() {
        // Throws UnsupportedOperationException for a context type the factory does not handle.
        AbstractContextBuilder contextBuilder = ContextBuilderFactory.getContext(contextType, action, contextValues);
        contextBuilder.build();
        requestInfo.setRequestContext(contextBuilder.getRequestContext());
    }

    /**
     * ******************************************************************
     * Gets the request info constructed by the handler.
     *
     * @return the request info to use.
     */
    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public Actions getAction() {
        return action;
    }

    /**
     * @return the page cache
     */
    public PageCache getPageCache() {
        return pageCache;
    }
}
