/*
 * Builds the case list grid for a JSF analysis drill-down page from the parameters of the current
 * HTTP request. The constructor captures the request, and getGridModel calls loadGridModel the
 * first time it runs. loadGridModel calls getCaseList, which turns ReportId, Row, Col and related
 * parameters into a ParameterTO filter and queries the case list facade. loadGridModel then sorts
 * the rows by case number. Both methods set visibility flags and an error message that the page
 * reads through the getters, so those fields keep their defaults until the grid has been loaded.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.BL.CBLAuthorization;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.defs.CaseState;
import PriroVan.analysis.defs.CaseStatus;
import PriroVan.analysis.defs.CounterType;
import PriroVan.analysis.defs.ReportQueryType;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.CaseListModelFacade;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.analysis.controller.AnalysisUtil;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;
import PriroVan.bpm.render.myfaces.model.DynamicGridModel;

import java.util.List;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

/**
 * This class provides methods to load the model of the case list grid
 * used in the jsf page.
 */
public class CaseListModel {


  private final static Logger log = LoggerFactory.getLogger(CaseListModel.class);

  public static final String CASENUM = "idCase";

  public static final String PROCESS = "wfClassDisplayName";

  public static final String CREATIONDATE = "creationDate";

  public static final String SOLUTIONDATE = "solutionDate";

  /**The data table model used to generate the grid*/
  private DynamicGridModel<Case> gridModel;

  /**
   * Captured once in the constructor; it stays null when the model is created outside an active
   * JSF request.
   */
  private HttpServletRequest request;

  /**A boolean variable used for render the dataTable in the jsf view*/
  private boolean columnVisible = false;

  /**
   * Starts true and is cleared only when the search returns no rows.
   */
  private boolean tableVisible = true;

  /**
   * The wi flags start false and are switched on only by getCaseList, depending on the report
   * type.
   */
  private boolean wiVisible = false;

  private boolean wiUserVisible = false;

  private boolean wiReadOnlyVisible = false;

  /**
   * Stays empty unless loadGridModel gets a null or empty list, in which case it holds the
   * localized no-results text.
   */
  private String errorMsg = "";

  /**Constructor returns a new CaseListModel object*/
  public CaseListModel() {
    FacesContext context = FacesContext.getCurrentInstance();
    // Without a FacesContext the request is simply left unset.
    if (context != null)
      this.request = (HttpServletRequest) context.getExternalContext().getRequest();
  }

  /**Build an initialize the data table model*/
  public DynamicGridModel<Case> getGridModel() {
    // The grid is loaded only once, and later calls reuse it even if the request changes; setting
    // it back to null forces a reload on the next call.
    if (gridModel  == null)
      this.setGridModel(this.loadGridModel());
    return gridModel;
  }

  /**Returns the dataTable model with its data.
   * The returned value is used for populate the jsf view
   * by setting the returned value to the gridModel property.*/
  private DynamicGridModel<Case> loadGridModel() {
    log.logParameters("loadGridModel");

    CaseListRowTOComparator comparator = new CaseListRowTOComparator();
    DynamicGridModel<Case> caseListModel = new DynamicGridModel<Case>(comparator);

    List<Case> records = this.getCaseList();

    caseListModel.setRecords(records);

    // A null list, for example when ReportId is missing, falls into the else branch just like an
    // empty one: the page shows the no-results message and hides the table.
    if (records != null && records.size() > 0) {
      //Sort the default Column
      caseListModel.setSortColumnName(CaseListModel.CASENUM);
      caseListModel.sort();

      IBLAuthorization auth = new CBLAuthorization();
      AuthenticationManager authManager = new AuthenticationManager();

      //Check if the current user is allowed to access the case administration
      boolean hasAccess = auth.HasAccessToPage_IBLAuthorization(authManager.getCUser().get_Credential(), EAuthorizationPages.CaseAdmin);
      // The admin column appears only for users with CaseAdmin page access when the request has no
      // "history" parameter; an empty "history" value still counts as present.
      if (hasAccess && this.request.getParameter("history") == null)
        this.columnVisible = true;

    } else {
      errorMsg = CResourceManager.get_RM().GetString("SearchReturnedNoResults");
      this.tableVisible = false;
    }

    log.logReturnValue("loadGridModel", caseListModel);
    return caseListModel;
  }

  /**Returns the datatable data.
   * this is done by recollect the filter parameters
   * from the http request.*/
  public List<Case> getCaseList() {
    List<Case> caseList = null;
    // When ReportId is absent or empty, no query runs and the method returns null.
    if (request.getParameter("ReportId") != null && !request.getParameter("ReportId").isEmpty()) {
      ParameterTO paramTO = AnalysisUtil.getUserParameter(request);

      //Recover Report ID
      int queryTypeID = Integer.parseInt(request.getParameter("ReportId"));
      ReportQueryType queryType = ReportQueryType.parseType(queryTypeID);
      // A missing or empty Col or Row becomes -1, so the row > 0 test picks the branch for
      // row-based reports only when a positive Row was sent.
      int col = loadIntParameter("Col");
      int row = loadIntParameter("Row");

      if (row > 0) {
        switch (queryType) {
          case Onl_Wfl_GeneralAccomplishment:
            paramTO.setIdWorkFlow(row);
            paramTO.setCaseStatus(CaseStatus.parseType(col));
            break;

          case Onl_Wfl_OverdueHistogram:
          case Onl_Tsk_OverdueHistogram:
            paramTO.setDays(row);
            break;

          case Onl_Tsk_BasicMeasures:
            paramTO.setIdTask(row);
          	  // Col is shifted by one before parsing, so Col=0 is looked up as
          	  // CaseStatus.parseType(1).
          	  paramTO.setCaseStatus(CaseStatus.parseType(col + 1));
            
            break;

          case His_Wfl_Activity:
            paramTO.setCaseState(CaseState.parseType(row));            
            break;
          
          case His_Wfl_ActivationRank:
            paramTO.setIdWFClass(row);
            break;
            
          case His_Tsk_BasicMeasures:
        	paramTO.setIdTask(row);
        	// Only Col 0 (ONTIME) and Col 1 (OVERDUE) set a status; any other Col leaves it unset,
        	// which later keeps wiReadOnlyVisible false.
        	if(col == 0)
        		paramTO.setCaseStatus(CaseStatus.ONTIME);
        	else if(col == 1)
        		paramTO.setCaseStatus(CaseStatus.OVERDUE);
            break;
            
          default:
            break;

        }
      } else {
        switch (queryType) {
          case Onl_Wfl_AccompPie:
          case Onl_Tsk_AccompPie:
          case His_Wfl_AccompPie:
            paramTO.setCaseStatus(CaseStatus.parseType(col));
            break;
            
          case Onl_Res_WorkInProgress:
          case Onl_Res_WorkInProgressByUser:	
          case Onl_Res_WorkInProgressByUserMyTeam:
          case His_Sw_CycleTimeSummary:
          case His_Sw_CycleTimeSummary_Single:
          case His_Sw_LevelOfService:
          case His_Sw_LevelOfService_Single:
          	// These reports take the status from the "columnName" string rather than from Col, and
          	// read the day count from "units", which is -1 when absent.
          	String columnName = request.getParameter("columnName");
          	paramTO.setCaseStatus(CaseStatus.parseType(columnName));
          	paramTO.setDays(loadIntParameter("units"));          	
          	break;
            
          case His_Count_Summary:
          case His_Count_Instances:
          case His_Count_Summary_Single:
            paramTO.setCounterType(CounterType.CREATED_CASES);
            break;
            	
          case His_Count_Absolute_Instances:
        	paramTO.setCounterType(CounterType.ABSOLUTE_COUNTER);
        	break;

          default:
            break;

        }
      }
      
      // This check runs whichever branch was taken above, so a request without Row sets idFreqPath
      // to -1.
      if(queryType.equals(ReportQueryType.His_Tsk_ActivationPaths)) {
    	  paramTO.setReportSetType(ReportSetType.PROCESS_ANALYTICS);
    	  paramTO.setIdFreqPath(row);
      }
      
      // The three online task reports enable both work-item columns. The historical task measures
      // enable only the read-only column, and only when a status was chosen, e.g. Row=5, Col=1
      // gives OVERDUE.
      if(queryType.equals(ReportQueryType.Onl_Tsk_AccompPie) || queryType.equals(ReportQueryType.Onl_Tsk_BasicMeasures) || queryType.equals(ReportQueryType.Onl_Tsk_OverdueHistogram)) {
    	  this.wiVisible = true;
    	  this.wiUserVisible = true;
      } else if(queryType.equals(ReportQueryType.His_Tsk_BasicMeasures)) {
    	  if(paramTO.getCaseStatus() != null)
    		  this.wiReadOnlyVisible = true;
      }
      
	    CaseListModelFacade facade = AnalysisServiceLocator.getInstance().getCaseListModelFacade();
	    caseList = facade.getCaseList(queryType, paramTO);
    }

    log.logReturnValue("getCaseList", caseList);
    return caseList;

  }

  /** Parse the request int parameters*/
  private int loadIntParameter(String paramName) {
    // Returns -1 for a missing or empty parameter; a non-numeric value makes Integer.parseInt
    // throw NumberFormatException.
    return (request.getParameter(paramName) != null && !request.getParameter(paramName).isEmpty()) ? 
        Integer.parseInt(request.getParameter(paramName)): -1;


  }

  public void setGridModel(DynamicGridModel<Case> gridModel) {
    this.gridModel = gridModel;
  }

  public boolean isColumnVisible() {
    return columnVisible;
  }

  public void setColumnVisible(boolean columnVisible) {
    this.columnVisible = columnVisible;
  }

  public String getErrorMsg() {
    return this.errorMsg;
  }

  public boolean isTableVisible() {
    return this.tableVisible;
  }

  public boolean isWiVisible() {
	return wiVisible;
  }

  public void setWiVisible(boolean wiVisible) {
	this.wiVisible = wiVisible;
  }
  
  public boolean isWiUserVisible() {
	return wiUserVisible;
  }

  public void setWiUserVisible(boolean wiUserVisible) {
	this.wiUserVisible = wiUserVisible;
  }
  
  public boolean isWiReadOnlyVisible() {
	return wiReadOnlyVisible;
  }

  public void setWiReadOnlyVisible(boolean wiReadOnlyVisible) {
	this.wiReadOnlyVisible = wiReadOnlyVisible;
  }

}
