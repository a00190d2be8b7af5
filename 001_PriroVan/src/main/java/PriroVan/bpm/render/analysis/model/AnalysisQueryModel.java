/*
 * Backs the panel that saves, edits and lists a user's analysis queries. The constructor reads the
 * request parameters: an idUserQuery parameter selects edit mode, which loads the stored query and
 * fills querySource with caption/value rows for its report set, process and dimension filters.
 * Without that parameter the panel is in save mode, and getQuerySource builds the same kind of
 * rows lazily from the ReportSetId, WorkflowName and userFilters parameters. saveQuery and
 * deleteQuery go through UserQueryAdminFacade after checkOwner matches the stored owner against
 * the current user. getContentTree rebuilds one folder component per query of the current user,
 * each linking to the cockpit page for its report set.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.da.query.vo.Member;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.UserQueryAdminFacade;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.analysis.model.vo.UserQueryTO;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;
import PriroVan.bpm.render.myfaces.view.ui.UIHtmlPriroVanQueryFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import org.apache.myfaces.component.html.ext.HtmlPanelGroup;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisQueryModel
{
    private static final Logger log = LoggerFactory.getLogger(AnalysisQueryModel.class);
    /**
     * Request parameter map captured by the constructor; it stays null when no FacesContext is
     * current, and getTimeFilter and getQuerySource read it.
     */
    Map<String, String> params;
    private HtmlPanelGroup contentTree = new HtmlPanelGroup();
    /**
     * Starts true and is only ever cleared, for PROCESS_BAM and TASK_BAM report sets, by
     * loadSaveQueryPanelInfo or getTimeFilter.
     */
    private boolean timeFilter = true;
    private String txtQueryName;
    private String txtQueryDescription;
    /**
     * Rows shown in the panel, filled by loadSaveQueryPanelInfo in edit mode or by the first
     * getQuerySource call.
     */
    private ArrayList<QuerySource> querySource = new ArrayList<QuerySource>();
    /**
     * Set on the first getQuerySource call so later calls return the list without appending the
     * request-derived rows again.
     */
    private boolean querySourceLoaded = false;
    private int idUserQuery;
    private String action;
    private String lblTitle;
    /**
     * Caps how many members are listed per dimension; a filter with seven members shows the first
     * five followed by "...".
     */
    private static final int MAX_MEMBERS_VIEW = 5;
    private String confirmationMessage;
    
    /**
     * Picks edit or save mode from the request, setting the title and action; in save mode it also
     * sets the confirmation message.
     */
    public AnalysisQueryModel()
    {
        FacesContext context = FacesContext.getCurrentInstance();
        
        if (context != null)
        {
            params = context.getExternalContext().getRequestParameterMap();
            
            if (params.get("idUserQuery") != null)
            {
                // parseInt throws NumberFormatException if the parameter is not a decimal integer.
                idUserQuery = Integer.parseInt(params.get("idUserQuery"));
                lblTitle = CResourceManager.get_RM().GetString("GRQueries_EditQuery");
                
                // Runs before action is set, so a failure while loading the stored query leaves
                // action unset.
                loadSaveQueryPanelInfo();
                action = "Edit";
            }
            else
            {
                action = "Save";
                lblTitle = CResourceManager.get_RM().GetString("GRQueries_SaveQuery");
                confirmationMessage = CResourceManager.get_RM().GetString("GRQueries_SaveQueryConfirmationMessage");
            }
        }
    }
    
    /**
     * Appends the report set row, then the process row, then one row per dimension filter, in that
     * order; the list is not cleared first, so a second call adds the rows again.
     */
    public void loadSaveQueryPanelInfo()
    {
        UserQueryAdminFacade facade = AnalysisServiceLocator.getInstance().getUserQueryAdminFacade();
        UserQueryTO queryTO = facade.find(idUserQuery);
        txtQueryName = queryTO.getQryName();
        txtQueryDescription = queryTO.getQryDescription();
        
        ReportSetType type = ReportSetType.parseType(queryTO.getIdReportSet());
        // BAM report sets hide the time filter.
        if (type.equals(ReportSetType.PROCESS_BAM) || type.equals(ReportSetType.TASK_BAM))
        {
            timeFilter = false;
        }
        
        // Captions end with a colon; String.valueOf turns a missing resource into the text "null"
        // rather than failing.
        String lblReport = new StringBuilder(String.valueOf(CResourceManager.get_RM().GetString("GRQueries_lblReportSet"))).append(":").toString();
        String lblProcess = new StringBuilder(String.valueOf(CResourceManager.get_RM().GetString("GRQueries_lblProcess"))).append(":").toString();
        
        querySource.add(new QuerySource(lblReport, getReportSetName(type)));
        querySource.add(new QuerySource(lblProcess, getProcessDisplayValue(queryTO)));
        
        parseDimensionFilters(queryTO.getDimensionFilters());
    }
    
    /**
     * A non-null id means an update of an existing query, otherwise a new query owned by the
     * current user is created.
     */
    public void saveQuery(UserQueryTO newQueryTO)
    {
        log.logParameters("saveQuery", newQueryTO);
        UserQueryAdminFacade facade = AnalysisServiceLocator.getInstance().getUserQueryAdminFacade();
        
        if (newQueryTO.getIdQuery() != null)
        {
            UserQueryTO oldQueryTO = facade.find(newQueryTO.getIdQuery());
            // Throws before any field is copied if the current user does not own the stored query,
            // so nothing is edited.
            checkOwner(oldQueryTO);
            
            // These fields always come from the stored record, whatever the caller set, so an edit
            // keeps the report set, process, owner, stopwatch, counter and dimension filters; the
            // remaining fields come from newQueryTO.
            newQueryTO.setIdReportSet(oldQueryTO.getIdReportSet());
            newQueryTO.setIdWorkflow(oldQueryTO.getIdWorkflow());
            newQueryTO.setIdWfclass(oldQueryTO.getIdWfclass());
            newQueryTO.setIdUser(oldQueryTO.getIdUser());
            newQueryTO.setIdStopwatch(oldQueryTO.getIdStopwatch());
            newQueryTO.setIdCounter(oldQueryTO.getIdCounter());
            newQueryTO.setDimensionFilters(oldQueryTO.getDimensionFilters());
            
            facade.edit(newQueryTO);
        }
        else
        {
            AuthenticationManager authManager = new AuthenticationManager();
            // The owner of a new query is always the current user, overriding any id the caller
            // put in newQueryTO.
            newQueryTO.setIdUser(authManager.getCurrentUserInfo().getId());
            facade.create(newQueryTO);
        }
    }
    
    /**
     * Owner check runs before removal, so a query of another user is never removed here.
     */
    public void deleteQuery(int idQuery)
    {
    	log.logParameters("deleteQuery", idQuery);
        UserQueryAdminFacade facade = AnalysisServiceLocator.getInstance().getUserQueryAdminFacade();
        checkOwner(facade.find(idQuery));
        facade.remove(idQuery);
    }
    
    /** Refuses a query that the current user does not own. */
    private void checkOwner(UserQueryTO query)
    {
        if (!query.getIdUser().equals(new AuthenticationManager().getCurrentUserInfo().getId()))
        {
            throw new PriroVanRuntimeException("The query " + query.getIdQuery() + " is not the user's");
        }
    }
    
    private void loadQueryFolders()
    {
        UIHtmlPriroVanQueryFolder queryFolder = null;
        // Clearing first keeps repeated calls from stacking duplicate folders in the tree.
        contentTree.getChildren().clear();
        
        for (UserQueryTO query : getUserQueries())
        {
            queryFolder = new UIHtmlPriroVanQueryFolder();
            queryFolder.getAttributes().put("idFolder", String.valueOf(query.getIdQuery()));
            queryFolder.getAttributes().put("queryName", query.getQryName());
            
            // The description attribute is set only for a non-empty description, so the folder has
            // no such attribute otherwise.
            if (query.getQryDescription() != null && !query.getQryDescription().isEmpty())
            {
                queryFolder.getAttributes().put("queryDescription", query.getQryDescription());
            }
            
            queryFolder.getAttributes().put("url", getURL(query));
            contentTree.getChildren().add(queryFolder);
        }
    }
    
    private List<UserQueryTO> getUserQueries()
    {
        UserQueryAdminFacade facade = AnalysisServiceLocator.getInstance().getUserQueryAdminFacade();
        AuthenticationManager authManager = new AuthenticationManager();
        int idUser = authManager.getCurrentUserInfo().getId();
        List<UserQueryTO> queries = facade.findByIdUser(idUser);
        
        log.logReturnValue("getUserQueries", queries);
        
        return queries;
    }
    
    /**
     * Builds a relative link to the cockpit page for the query's report set; for a PROCESS_BAM
     * query with id 42 the result is "../Cockpit/ProcessBAM.jsf?idUserQuery=42". A type with no
     * case here, such as RESOURCE_MONITOR_BAM, adds no page name.
     */
    private String getURL(UserQueryTO query)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("../Cockpit/");
        
        int idQuery = query.getIdQuery();
        
        switch (ReportSetType.parseType(query.getIdReportSet()))
        {
            case PROCESS_BAM:
                sb.append("ProcessBAM.jsf");
                break;
            
            case TASK_BAM:
                sb.append("TaskBAM.jsf");
                break;
            
            case PROCESS_ANALYTICS:
                sb.append("ProcessAnalytics.jsf");
                break;
            
            case TASK_ANALYTICS:
                sb.append("TaskAnalytics.jsf");
                break;
                
            case SENSOR_ANALYTICS:
            	sb.append("SensorAnalytics.jsf");
            	break;
        }
        
        sb.append(String.format("?idUserQuery=%d", idQuery));
        
        return sb.toString();
    }
    
    /**
     * Maps a report set to its localized name; any type without a case gives an empty string.
     */
    private String getReportSetName(ReportSetType type)
    {
        switch (type)
        {
            case PROCESS_BAM:
                return CResourceManager.get_RM().GetString("BAM_Rep_ProcessInstances");
                
            case TASK_BAM:
                return CResourceManager.get_RM().GetString("BAM_Rep_Tasks");
                
            case PROCESS_ANALYTICS:
                return CResourceManager.get_RM().GetString("Analytics_Rep_ProcessInstances");
                
            case TASK_ANALYTICS:
                return CResourceManager.get_RM().GetString("Analytics_Rep_Tasks");
                
            case SENSOR_ANALYTICS:
                return CResourceManager.get_RM().GetString("Analytics_Rep_Phases");
                
            case RESOURCE_MONITOR_BAM:
                return CResourceManager.get_RM().GetString("BAM_Rep_Resource");
                
            default:
                return "";
        }
    }
    
    /**
     * BAM report sets show only the process class name; analytics sets show the class name and the
     * version separated by a space.
     */
    private String getProcessDisplayValue(UserQueryTO queryTO)
    {
    	log.logParameters("getProcessDisplayValue", queryTO);
        String displayName = "";
        ReportSetType type = ReportSetType.parseType(queryTO.getIdReportSet());
        ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
        
        switch (type)
        {
            case PROCESS_BAM:
            case TASK_BAM:
            case RESOURCE_MONITOR_BAM:
                displayName = facade.getWorkflowById(queryTO.getIdWorkflow()).getIdWFClass().getWfClsDisplayName();
                break;
            
            case PROCESS_ANALYTICS:
                // A process analytics query may be stored against a whole class with no workflow
                // id, and then shows the class name without a version.
                if (queryTO.getIdWorkflow() != null)
                {
                    Workflow wf = facade.getWorkflowById(queryTO.getIdWorkflow());
                    displayName = String.format("%s %s", wf.getIdWFClass().getWfClsDisplayName(), wf.getWfVersion());
                }
                else
                {
                    displayName = facade.getWfClassById(queryTO.getIdWfclass()).getWfClsDisplayName();
                }
                break;
                
            case TASK_ANALYTICS:
            case SENSOR_ANALYTICS:
                Workflow wf = facade.getWorkflowById(queryTO.getIdWorkflow());
                displayName = String.format("%s %s", wf.getIdWFClass().getWfClsDisplayName(), wf.getWfVersion());
                break;
        }
        
        // Any type without a case returns the empty string it started with.
        log.logReturnValue("getProcessDisplayValue", displayName);
        
        return displayName;
    }
    
    /**
     * Accepts either an object whose "Slicers" key holds the filter array or a bare JSON array; if
     * neither parses, the second parse error is rethrown wrapped in PriroVanRuntimeException.
     */
    private void parseDimensionFilters(String value)
    {
        JSONArray userFiltersJSON = null;
        
        try
        {
            userFiltersJSON = new JSONObject(value).getJSONArray("Slicers");
        }
        catch (JSONException e)
        {
            try
            {
                userFiltersJSON = new JSONArray(value);
            }
            catch (JSONException ex)
            {
                throw new PriroVanRuntimeException(ex);
            }
        }
        
        try
        {
            JSONObject filter = null;
            QuerySource qs = null;
            
            for (int i = 0; i < userFiltersJSON.length(); i++)
            {
                filter = userFiltersJSON.getJSONObject(i);
                
                int idDimension = -1;
                boolean isAdministrable = false;
                JSONArray membersJSON = null;
                
                // optInt gives -1 when DimensionId is absent or not numeric; that selects the
                // second form, whose dimension data sits in a nested "dimension" object and whose
                // members are objects with an "id".
                if (filter.optInt("DimensionId", -1) != -1)
                {
                    idDimension = filter.getInt("DimensionId");
                    // IsAdministrable is optional in this form and defaults to false, unlike the
                    // second form where it is required.
                    isAdministrable = filter.has("IsAdministrable") ? filter.getBoolean("IsAdministrable") : false;
                    membersJSON = filter.getJSONArray("MemberIdArray");
                    qs = buildQuerySource(idDimension, isAdministrable, membersJSON, false);
                }
                else
                {
                    idDimension = filter.getJSONObject("dimension").getInt("id");
                    isAdministrable = filter.getJSONObject("dimension").getBoolean("isAdministrable");
                    membersJSON = filter.getJSONArray("values");
                    qs = buildQuerySource(idDimension, isAdministrable, membersJSON, true);
                }
                
                querySource.add(qs);
            }
        }
        catch (JSONException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    /**
     * Produces one row for a dimension filter: an error row with an empty caption when the
     * dimension is not found, a not-valid message when it is invalid, or else up to five member
     * names joined by commas.
     */
    private QuerySource buildQuerySource(int idDimension, boolean isAdministrable, JSONArray membersJSON, boolean hasInnerId)
    {
        ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
        DimensionTO dimensionTO = facade.getDimension(idDimension, isAdministrable, true);
        QuerySource qs = null;
        
        try
        {
            if (dimensionTO == null)
            {
                qs = new QuerySource("", new StringBuilder("ERROR: ").append(CResourceManager.get_RM().GetString("GRDimension_msg_DimensionNotExist")).toString());
            }
            else if (!dimensionTO.isValid())
            {
                qs = new QuerySource(new StringBuilder(String.valueOf(dimensionTO.getDimDisplayName())).append(":").toString(), CResourceManager.get_RM().GetString("GRDimension_msg_DimensionNotValid"));
            }
            else
            {
                // Counts the dot-separated parts of the source entity path: four parts give (4 -
                // 1) % 3 == 0, a business dimension whose members are looked up by id, while two
                // parts give 1, and the member values are shown as true or false labels.
                String[] tokens = dimensionTO.getSrcEntityPath().split("\\.");
                boolean isBusinessDim = (tokens.length - 1) % 3 == 0;
                
                String value = null;
                StringBuilder sDisplayText = new StringBuilder();
                
                for (int j = 0; j < membersJSON.length() && j < MAX_MEMBERS_VIEW; j++)
                {
                    if (sDisplayText.length() > 0)
                    {
                        sDisplayText.append(", ");
                    }
                    
                    // With hasInnerId each member is an object and its "id" is read; otherwise
                    // each member is the id string itself.
                    value = hasInnerId ? membersJSON.getJSONObject(j).getString("id") : membersJSON.getString(j);
                    
                    // These values get the "none" label and are checked first, so "NULL" never
                    // reaches parseInt in the business branch.
                    if (value.equals("NULL") || value.equals("0"))
                    {
                        sDisplayText.append(CResourceManager.get_RM().GetString("GRDimension_lbl_None"));
                    }
                    else if (isBusinessDim)
                    {
                        // A non-numeric member id here throws NumberFormatException, which the
                        // JSONException catch does not wrap.
                        Member member = facade.getDimensionMemberById(dimensionTO.getSrcEntityPath(), Integer.parseInt(value));
                        sDisplayText.append(member.getDisplayAttribute());
                    }
                    else
                    {
                        // Only "1" shows the true label; any other value shows the false label.
                        sDisplayText.append(value.equals("1") ? CResourceManager.get_RM().GetString("GRDimension_lbl_True") :
                            CResourceManager.get_RM().GetString("GRDimension_lbl_False"));
                    }
                }
                
                // The ellipsis marks members left out by the five-member cap.
                if (membersJSON.length() > MAX_MEMBERS_VIEW)
                {
                    sDisplayText.append("...");
                }
                
                qs = new QuerySource(new StringBuilder(String.valueOf(dimensionTO.getDimDisplayName())).append(":").toString(), sDisplayText.toString());
            }
            return qs;
        }
        catch (JSONException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    /**
     * Rebuilds the tree on every call, so each call queries the facade for the user's queries
     * again.
     */
    public HtmlPanelGroup getContentTree()
    {
        loadQueryFolders();
        return contentTree;
    }

    public String getTxtQueryName()
    {
        return txtQueryName;
    }

    public String getTxtQueryDescription()
    {
        return txtQueryDescription;
    }

    /**
     * In save mode the ReportSetId parameter decides the flag; once cleared it stays false for
     * this object.
     */
    public boolean getTimeFilter()
    {
        if (params.get("ReportSetId") != null)
        {
            ReportSetType type = ReportSetType.parseType(Integer.parseInt(params.get("ReportSetId")));
            if (type.equals(ReportSetType.PROCESS_BAM) || type.equals(ReportSetType.TASK_BAM))
            {
                timeFilter = false;
            }
        }
        
        return timeFilter;
    }

    public String getAction()
    {
        return action;
    }

    /**
     * Runs the request-driven fill only once; in edit mode any rows built here are appended after
     * those the constructor already added.
     */
    public ArrayList<QuerySource> getQuerySource()
    {
        if (querySourceLoaded)
        {
            return querySource;
        }
        querySourceLoaded = true;
        
        if (params.get("ReportSetId") != null)
        {
            ReportSetType type = ReportSetType.parseType(Integer.parseInt(params.get("ReportSetId")));
            String lblReport = new StringBuilder(String.valueOf(CResourceManager.get_RM().GetString("GRQueries_lblReportSet"))).append(":").toString();
            querySource.add(new QuerySource(lblReport, getReportSetName(type)));
        }
        
        if (params.get("WorkflowName") != null)
        {
            String lblProcess = new StringBuilder(String.valueOf(CResourceManager.get_RM().GetString("GRQueries_lblProcess"))).append(":").toString();
            querySource.add(new QuerySource(lblProcess, params.get("WorkflowName")));
        }
        
        if (params.get("userFilters") != null)
        {
            parseDimensionFilters(params.get("userFilters"));
        }
        
        return querySource;
    }

    public String getLblTitle()
    {
        return lblTitle;
    }
    
    /**
     * Returns the stored flag without consulting the request, so it reflects ReportSetId only
     * after getTimeFilter has run.
     */
    public boolean isIsRendered()
    {
        return timeFilter;
    }
    
    public String getConfirmationMessage()
    {
        return confirmationMessage;
    }

    public void setConfirmationMessage(String confirmationMessage)
    {
        this.confirmationMessage = confirmationMessage;
    }
    
    /**
     * Immutable caption/value pair for one panel row; captions built in this class end with a
     * colon, except the empty caption of the missing-dimension row.
     */
    public static class QuerySource
    {
        private String caption;
        private String value;
        
        public QuerySource(String caption, String value)
        {
            this.caption = caption;
            this.value = value;
        }

        public String getCaption()
        {
            return caption;
        }

        public String getValue()
        {
            return value;
        }
    }
}
