/*
 * Holds the selections and lookup lists behind the analysis report page. On creation it reads the
 * current request. An idUserQuery parameter loads that saved query and fills the selected
 * workflow, class, task, labels, filter string and tree-node key from it. A CaseId parameter sets
 * the workflow from the request or from the case. The list getters query the report metadata
 * facade on every call. getWorkflowsVersion also fills hidWfVersions as a side effect, so that
 * value is set only after that getter has run.
 */
package PriroVan.bpm.render.analysis.model;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.defs.ProcessType;
import PriroVan.analysis.model.UserQueryAdminFacade;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.analysis.model.vo.UserQueryTO;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

public class ReportSetMetadataModel {

	private final static Logger log = LoggerFactory.getLogger(ReportSetMetadataModel.class);

	/**
	 * Pipe-separated "class,workflow,version" entries written by getWorkflowsVersion; null until
	 * that method is called.
	 */
	private String hidWfVersions; 
	private Integer idWorkflow;
	private Integer idWfClass;
	private String hidUserQuerySlicers;
	private String hidUserQueryNode;
	private int idUserQuery;
	private int idCase;
	/**
	 * -1 means no selection; it stays -1 unless a loaded query names a task or the setter changes
	 * it.
	 */
	private int selectedTaskId = -1;
	private boolean isQueryLoaded = false;
	private int selectedWorkflowId = -1;
	private String userNameLabel;
	private String countCaseLabel;

	public ReportSetMetadataModel() {
		FacesContext context = FacesContext.getCurrentInstance();
		
		// Without a current FacesContext, such as outside a JSF request, every field keeps its
		// default.
		if(context !=null){
			Map params = context.getExternalContext().getRequestParameterMap();
			
			// If idUserQuery is not null, the building of the tree depends on
			// its values
			if(params.get("idUserQuery") != null) {
				 // parseInt throws NumberFormatException on a non-numeric value, so a malformed
				 // parameter makes construction fail.
				 this.idUserQuery = Integer.parseInt((String) params.get("idUserQuery"));
				 this.processUserQuery();
			}
			
			// If CaseId is not null, the building of the tree depends on its
			// value
			if(params.get("CaseId") != null) {
				this.idCase = Integer.parseInt((String) params.get("CaseId"));
				
				if(params.get("idWorkflow") != null) {
					this.idWorkflow = Integer.parseInt((String) params.get("idWorkflow"));
				}
				else {
					// Relies on idCase, which is set just above.
					this.idWorkflow = getIdWorkflowByIdCase();
				}
			}
		}
	}

	private void processUserQuery(){
		UserQueryAdminFacade facade = AnalysisServiceLocator.getInstance().getUserQueryAdminFacade();
		final UserQueryTO query = facade.find(idUserQuery, true);

		isQueryLoaded = true;
		// Missing ids on the saved query become -1, the same "none" value the field defaults use.
		idWfClass = query.getIdWfclass() != null ? query.getIdWfclass() : -1;
		idWorkflow = query.getIdWorkflow() != null ? query.getIdWorkflow().intValue() : -1;
		selectedWorkflowId = idWorkflow;
		selectedTaskId = query.getIdTask() != null ? query.getIdTask() : -1;
		userNameLabel = CResourceManager.get_RM().GetString("User");
		countCaseLabel = CResourceManager.get_RM().GetString("Analytics_lbl_Workflow_CaseCount");

		String message = null;
		// The first dimension that is unavailable or invalid stops the scan. An unavailable one is
		// reported as not existing even if it is also invalid, and the filters are then replaced
		// by an error object.
		for(DimensionTO to : query.getDimensionList()){
			if(!to.isAvailable()){
				message = CResourceManager.get_RM().GetString("GRDimension_msg_FilterDimensionNotExists");
				break;
			}
			else if(!to.isValid()){
				message = CResourceManager.get_RM().GetString("GRDimension_msg_FilterDimensionNotValid");
				break;
			}
		}

		if(message != null){
			// The message is inserted as-is between the quotes, giving { "ERROR": "text"}.
			hidUserQuerySlicers = String.format("{ \"ERROR\": \"%s\"}", message);
		}
		else {
			hidUserQuerySlicers = query.getDimensionFilters();
		}
		
		// Picks the tree node to select: a positive stopwatch id comes first, then a positive
		// counter id, then the workflow. Stopwatch 7 gives "node_stopwatch_7"; counter 4 with no
		// stopwatch gives "node_counter_4".
		if (query.getIdStopwatch() != null && query.getIdStopwatch() > 0){
			setHidUserQueryNode(String.format("node_stopwatch_%s", query.getIdStopwatch()));
		}
		else if (query.getIdCounter() != null && query.getIdCounter() > 0){
			setHidUserQueryNode(String.format("node_counter_%s", query.getIdCounter()));
		}
		else{
			setHidUserQueryNode(String.format("node_proc_%s", query.getIdWorkflow()));
		}
	}
	
	/**
	 * Also stores all versions (idWfClass,idWorkflow,Version) in hidWfVersions
	 *
	 * @return An [All] entry followed by the versions of the first workflow
	 * class
	 */
	public List<Workflow> getWorkflowsVersion() {
		// Get MAIN processes 
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		List<Workflow> workflows = (List<Workflow>) facade.getWorkflowsByProcessType(ProcessType.Process.getId());

		List<Workflow> wfVersions = new ArrayList<Workflow>();

		Workflow wfAll = new Workflow();
		wfAll.setIdWorkflow(-1);
		wfAll.setWfVersion("[All]");
		wfVersions.add(wfAll);

		StringBuilder sVersions = new StringBuilder();
		// The [All] entry is always written first, so every workflow entry below gets a "|" in
		// front of it. For example, workflows (class 3, id 10, v1), (3, 11, v2) and (5, 20, v1)
		// give "-1, -1, [All]|3,10,v1|3,11,v2|5,20,v1". The returned list is then [All], 10 and
		// 11.
		sVersions.append("-1, -1, [All]");

		if (workflows.size() > 0) {
			// The class of the first workflow in facade order decides which versions go into the
			// returned list. Every class still goes into hidWfVersions.
			Integer idWorkFlow = workflows.get(0).getIdWFClass().getIdWfClass();
			for (Workflow wf : workflows) {
				if (wf.getIdWFClass().getIdWfClass().equals(idWorkFlow))
					wfVersions.add(wf);

				String wfEntry = String.format("%s,%s,%s", wf.getIdWFClass().getIdWfClass(),
						wf.getIdWorkflow(), wf.getWfVersion());
				if (sVersions.length() > 0)
					sVersions.append("|");

				sVersions.append(wfEntry);
			}
		}

		// Save the workflows list in query string format
		hidWfVersions = sVersions.toString();

		log.logReturnValue("getWorkflowsVersion", workflows);
		return wfVersions;
	}

	/**
	 * Find the idWorkflow for a specified idCase
	 */
	private int getIdWorkflowByIdCase() {
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		int id = facade.getIdWorkflowByIdCase(idCase);
		
		log.logReturnValue("getIdWorkflowByIdCase", id);
		return id;
	}

	public void setHidUserQueryNode(String hidUserQueryNode) {
		this.hidUserQueryNode = hidUserQueryNode;
	}

	/**
	 * @return The selected task
	 */
	public int getSelectedTaskId() {
		return selectedTaskId;
	}

	public void setSelectedTaskId(int selectedTaskId) {
		this.selectedTaskId = selectedTaskId;
	}

	/**
	 * @return Returns if the query has been already loaded
	 */
	public boolean isIsQueryLoaded() {
		return isQueryLoaded;
	}

	public void setIsQueryLoaded(boolean isQueryLoaded) {
		this.isQueryLoaded = isQueryLoaded;
	}

	public int getSelectedWorkflowId() {
		return selectedWorkflowId;
	}

	public void setSelectedWorkflowId(int selectedWorkflowId) {
		this.selectedWorkflowId = selectedWorkflowId;
	}

	/**
	 * @return The User label for the tree
	 */
	public String getUserNameLabel() {
		return userNameLabel;
	}

	public void setUserNameLabel(String userNameLabel) {
		this.userNameLabel = userNameLabel;
	}

	/**
	 * @return The Count label for the tree
	 */
	public String getCountCaseLabel() {
		return countCaseLabel;
	}

	public void setCountCaseLabel(String countCaseLabel) {
		this.countCaseLabel = countCaseLabel;
	}

	/**
	 * Get the available workflows for creating analysis reports
	 */
	public List<Workflow> getActiveWorkflows() {
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		List<Workflow> workflows = (List<Workflow>) facade.getActiveWorkflows();

		// Sorts the facade's list in place by class display name. Collections.sort is stable, so
		// workflows of the same class keep the facade's order.
		Collections.sort(workflows, new Comparator<Workflow>() {

			public int compare(Workflow o1, Workflow o2) {
				return o1.getIdWFClass().getWfClsDisplayName()
						.compareTo(o2.getIdWFClass().getWfClsDisplayName());
			}
		});

		log.logReturnValue("getActiveWorkflows", workflows);
		return workflows;
	}
	
	/**
	 * Get the available process workflows for creating analysis reports
	 */
	public List<Workflow> getActiveWorkflowsProcess() {
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		List<Workflow> workflows = (List<Workflow>) facade.getActiveWorkflowsByProcessType(ProcessType.Process.getId());

		log.logReturnValue("getActiveWorkflows", workflows);
		return workflows;
	}

	/**
	 * Gets all the workflows available (including the inactive ones)
	 */
	public List<Workflow> getAllWorkflows() {
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		List<Workflow> workflows = (List<Workflow>) facade.getWorkflows();

		log.logReturnValue("getAllWorkflows", workflows);
		return workflows;
	}
	
	/**
	 * Get the available workflow classes for the proceses
	 */
	public List<Wfclass> getActiveWfClassesProcess() {
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		List<Wfclass> wfClasses = (List<Wfclass>) facade.getActiveWfClassByProcessType(ProcessType.Process.getId());

		log.logReturnValue("getActiveWfClassesProcess", wfClasses);
		return wfClasses;
	}

	/**
	 * Get the available workflow classes for creating analysis reports
	 */
	public List<Wfclass> getActiveWfClasses() {
		ReportMetadataFacade facade = AnalysisServiceLocator.getInstance().getReportMetadataFacade();
		List<Wfclass> wfClasses = (List<Wfclass>) facade.getActiveWfClasses();

		log.logReturnValue("getActiveWfClasses", wfClasses);
		return wfClasses;
	}

	public String getHidWfVersions() {
		return hidWfVersions;
	}

	public Integer getIdWorkflow() {
		return idWorkflow;
	}

	public String getHidUserQuerySlicers() {
		return hidUserQuerySlicers;
	}

	public String getHidUserQueryNode() {
		return hidUserQueryNode;
	}

	public Integer getIdWfClass() {
		return idWfClass;
	}
	
	public int getIdCase(){
		return idCase;
	}
}
