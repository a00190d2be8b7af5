/*
 * Serves the case screens of a work portal. Each public method reads ids and flags from a
 * ServiceParameter, loads the case as a CProcess through WFEServiceLocator, gathers its work
 * items, assignees, subprocesses, parent and creator into summary objects, and returns them as
 * JSON text built by CaseJsonAdapter. Every public method that needs localized task or workflow
 * names first replaces the shared resourceManager field, and the private helpers read that field,
 * so those helpers depend on a public method having run first. Work items come from WorkitemFacade
 * by case id and are narrowed to the current user by active assignee rows, then by the delegators
 * in the user's credential. Subprocesses are grouped by workflow class, filtered by case access,
 * and given customized column values read from each subprocess's case scope.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.Authentication.CCredential;
import PriroVan.BL.CBLAuthorization;
import PriroVan.BL.Item.CItemWFBiz;
import PriroVan.CaseAccess.CaseAccessManagerFacade;
import PriroVan.CaseAccess.CaseAccessType;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.CAsynchExecutionDTO;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.ICUser;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Organization.CUser;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.WFES.CApplicationFacade;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessDefinition;
import PriroVan.WFES.CTask;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.CommentFacade;
import PriroVan.WFES.DA.entities.Currentassignee;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.Transition;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.defs.TaskType;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.AsynchState;
import PriroVan.bpm.render.integration.vo.Comment;
import PriroVan.bpm.render.integration.vo.ParentProcess;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;
import PriroVan.bpm.render.integration.vo.summary.AsynchExecutionSummary;
import PriroVan.bpm.render.integration.vo.summary.CaseSummary;
import PriroVan.bpm.render.integration.vo.summary.CurrentAssigneeSummary;
import PriroVan.bpm.render.integration.vo.summary.ProcessSummary;
import PriroVan.bpm.render.integration.vo.summary.SubProcessSummaryList;
import PriroVan.bpm.render.integration.vo.summary.TaskSummary;
import PriroVan.bpm.render.integration.vo.summary.TransitionSummary;
import PriroVan.bpm.render.integration.vo.summary.UserSummary;
import PriroVan.bpm.render.integration.vo.summary.WorkItemSummary;
import PriroVan.bpm.render.integration.workportal.adapter.CaseJsonAdapter;
import PriroVan.bpm.render.integration.workportal.adapter.MessageJsonAdapter;
import PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService;
import PriroVan.bpm.render.integration.workportal.parameter.CaseRenderParameter;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.model.CustomizedColumnsAssembler;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.wfe.ProcessManagerFacade;

import Vision.Settings.CSettingsFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import system.Collections.arrayList;

/**
 * getCUser is called unqualified but not declared here, so it comes from BaseRestServiceImpl.
 * Helpers call it more than once per request, so each call asks the base class again for the
 * current user.
 */
public class DefaultCaseWorkPortalService extends BaseRestServiceImpl implements CaseWorkPortalService {
    /**
     * Replaced with a new ResourceManager at the top of the public methods. getWorkItemSummary,
     * fillProcessInfo, fillWorkItemsInfo, getTransitionSummary, getProcessSummaryList,
     * getSubProcessesSummaryList and getParentProcessSummary read it for localized metadata
     * values, so they must run after one of those assignments.
     */
    private ResourceManager resourceManager;

    /**
     * Shares its whole result with getTaskAssignees. When the parameters carry no idTask, that
     * method takes its branch over every work item of the case.
     */
    @Override
    public String getCaseAssignees(ServiceParameter parameters){
        return getTaskAssignees(parameters);
    }

    @Override
    public String getTaskAssignees(ServiceParameter parameters){
        resourceManager = new ResourceManager();
        // idCase is required because it is passed straight to getCProcess. idTask is optional and
        // only selects the branch below.
        Integer idCase = (Integer) parameters.getTypeParameter(CaseRenderParameter.idCase.name());
        Integer idTask = (Integer) parameters.getTypeParameter(CaseRenderParameter.idTask.name());
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(idCase);
        List<CurrentAssigneeSummary> currentAssigneeSummarys;
        if(idTask != null){
            // getCurrentWorkitem searches only the work items on which the current user, or one of
            // the user's delegators, is an active assignee. It returns the first one whose task id
            // equals idTask.
            Workitem currentWorkitem = getCurrentWorkitem(cprocess.get_Id(), idTask);
            // The facade is asked once for the assignee rows of the chosen work item, with a short
            // zero as the second argument. fillCurrentAssignees then turns each row into a summary
            // with names looked up in the WFUSER entity.
            List<Currentassignee> currentAssignees = WorkFlowServiceLocator.getInstance()
                    .getCurrentassigneeFacade().findBy(currentWorkitem,(short) 0);
            currentAssigneeSummarys = fillCurrentAssignees(currentAssignees);
        }
        else{
            // No user filter applies here. Every work item of the case contributes its assignees
            // in the order the facade returns the items. A user assigned to two items appears
            // twice, once per item.
            List<Workitem> currentWorkitems = getWorkitems(cprocess.get_Id());
            currentAssigneeSummarys = new ArrayList<CurrentAssigneeSummary>();
            for (Workitem currentWorkitem : currentWorkitems) {
                List<Currentassignee> currentAssignees = WorkFlowServiceLocator.getInstance()
                        .getCurrentassigneeFacade().findBy(currentWorkitem,(short) 0);
                currentAssigneeSummarys.addAll(fillCurrentAssignees(currentAssignees));
            }
        }
        // Either branch hands a flat list to the adapter. An empty list is passed through as is
        // when no assignee rows were found.
        return CaseJsonAdapter.getInstance().getTaskAssigneesJSON(currentAssigneeSummarys).toString();
    }

    @Override
    public String getCaseSummary(ServiceParameter parameters) {
        resourceManager = new ResourceManager();
        Integer idCase = (Integer) parameters.getTypeParameter(CaseRenderParameter.idCase.name());
        // Both flags are unboxed inside getWorkItems(CProcess, Boolean, Boolean), so the
        // parameters must carry non-null values for them.
        Boolean onlyUserWorkItems = (Boolean) parameters.getTypeParameter(CaseRenderParameter.onlyUserWorkItems.name());
        Boolean eventAsTasks = (Boolean) parameters.getTypeParameter(CaseRenderParameter.eventAsTasks.name());
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(idCase);
        // This filtered list feeds both the estimated solution date and fillWorkItemsInfo.
        // fillCurrentAssignees further down reloads every work item and ignores these flags.
        List<Workitem> currentWorkitems = getWorkItems(cprocess, onlyUserWorkItems, eventAsTasks);
        CaseSummary summary = new CaseSummary();
        summary.setIdCase(idCase);
        summary.setRadicationNumber(cprocess.get_RadicationNumber());
        // net2java converts the platform date values into java.util.Date so the summary holds
        // plain Java types.
        summary.setSolutionDate((Date)BAPropertyUtils.net2java(cprocess.get_SolutionDate()));
        summary.setCreationDate((Date)BAPropertyUtils.net2java(cprocess.get_CreationDate()));
        summary.setIsOpen(!cprocess.get_IsClosed());
        // The state's numeric value__ is widened to Long and narrowed back to int, because
        // ProcessState.parseType takes an int.
        summary.setProcessState(ProcessState.parseType(Long.valueOf(cprocess.get_ProcessState().value__).intValue()));
        summary.setAbortCause(cprocess.get_AbortReason());
        summary.setHasGlobalForm(cprocess.get_ProcessDefinition().get_SummaryForm() != null);
        // The case id goes in as a string, and a null id becomes the empty string. hasComments
        // returns FALSE when the facade finds no comment record for that string.
        summary.setHasComments(hasComments(idCase != null ? idCase.toString() : ""));
        // Takes the estimated date of the first work item in list order, or null for an empty
        // list. No earliest or latest date is chosen.
        summary.setEstimatedSolutionDate(getEstimatedSolutionDate(currentWorkitems));
        fillParentProcessInfo(cprocess,summary);
        fillUserCreatorInfo(cprocess,summary);
        fillProcessInfo(cprocess,summary);
        // The work item details come first, and the assignee names follow. The assignee step
        // queries every work item of the case by id, so the two parts can cover different sets of
        // items.
        fillWorkItemsInfo(summary, currentWorkitems);
        fillCurrentAssignees(summary, cprocess.get_Id());
        // The subprocess list is built from the same parameters. The case is loaded a second time,
        // and access rules and customized columns are applied there.
        SubProcessSummaryList subProcessSummary = getCaseSubProcessesList(parameters);
        return CaseJsonAdapter.getInstance().getCaseSummaryJSON(summary, subProcessSummary).toString();
    }

    @Override
    public String addNewCase(ServiceParameter parameters) {
        resourceManager = new ResourceManager();
        Integer idWfClass = (Integer) parameters.getTypeParameter(CaseRenderParameter.idWfClass.name());
        Integer defaultWeight = (Integer) parameters.getTypeParameter(CaseRenderParameter.defaultWeight.name());
        // newCase creates a case of the workflow class given by idWfClass. The returned process
        // already carries the work items that are read below.
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().newCase(idWfClass);
        CaseSummary caseSummary = new CaseSummary();
        // This two-argument overload passes TRUE for both flags. Work items not assigned to the
        // current user are kept only when they are asynchronous with feedback while the process
        // has a current asynchronous execution.
        List<WorkItemSummary> workItemsSummary = getWorkItemSummaryList(cprocess, caseSummary);
        caseSummary.setWorkItems(workItemsSummary);
        caseSummary.setIdCase(cprocess.get_Id());
        // The flag here tests get_GlobalForm, whereas getCaseSummary sets the same flag from
        // get_SummaryForm.
        caseSummary.setHasGlobalForm(cprocess.get_ProcessDefinition().get_GlobalForm() != null);
        caseSummary.setFormRenderVersion(cprocess.get_ProcessDefinition().getFormsRenderVersion().getInternalValue());
        ProcessSummary processSummary = new ProcessSummary();
        // getProcessSummaryList lists every child case with no case-access check, unlike
        // getCaseSubProcessesList.
        List<ProcessSummary> subProcessList = getProcessSummaryList(cprocess, caseSummary);
        processSummary.setSubProcessList(subProcessList);
        caseSummary.setProcessInfo(processSummary);
        // Usage statistics are stored only after the summary is built. A failure while building
        // the summary therefore leaves the statistics untouched.
        saveRecentProcess(idWfClass, defaultWeight);
        return CaseJsonAdapter.getInstance().getAddNewCaseJSON(caseSummary).toString();
    }

    @Override
    public String getWorkItems(ServiceParameter parameters) {
        resourceManager = new ResourceManager();
        Integer idCase = (Integer) parameters.getTypeParameter(CaseRenderParameter.idCase.name());
        Boolean onlyUserWorkItems = (Boolean) parameters.getTypeParameter(CaseRenderParameter.onlyUserWorkItems.name());
        // The onlyRunningAsyncWorkItems parameter becomes the onlyRunning flag. A null value, like
        // FALSE, lets every asynchronous work item with feedback through.
        Boolean onlyRunning = (Boolean) parameters.getTypeParameter(CaseRenderParameter.onlyRunningAsyncWorkItems.name());
        CaseSummary caseSummary = new CaseSummary();
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(idCase);
        // Unlike getCaseSummary, null flags are accepted here. A null onlyUserWorkItems disables
        // the current-user filter, because the filter checks for null before unboxing.
        List<WorkItemSummary> workItemsSummary = getWorkItemSummaryList(cprocess, caseSummary, onlyUserWorkItems, onlyRunning);
        caseSummary.setWorkItems(workItemsSummary);
        caseSummary.setIdCase(cprocess.get_Id());
        caseSummary.setHasGlobalForm(cprocess.get_ProcessDefinition().get_GlobalForm() != null);
        caseSummary.setFormRenderVersion(cprocess.get_ProcessDefinition().getFormsRenderVersion().getInternalValue());
        ProcessSummary processSummary = new ProcessSummary();
        List<ProcessSummary> subProcessList = getProcessSummaryList(cprocess, caseSummary);
        if (processSummary.getSubProcessList() != null && !processSummary.getSubProcessList().isEmpty()) {
            //Build the customized columns map
            CustomizedColumnsAssembler custColumnsAssembler = ModelServiceLocator.getInstance()
                    .getCustColumnsAssembler();
            Map<Integer, Collection<CustomizedColumnInfo>> custColumnsMap = new HashMap<Integer, Collection<CustomizedColumnInfo>>();
            for (ProcessSummary subprocess : subProcessList) {
                Integer idWFClass = subprocess.getIdWFClass();
                // Get Customized Columns from cache
                Collection<CustomizedColumnInfo> custColumns = custColumnsAssembler.GetSubProcessCustomizedColumns(idWFClass);
                if (custColumns != null) {
                    custColumnsMap.put(idWFClass, custColumns);
                }
            }
        }
        // The flat subprocess list is attached whatever happened in the block above.
        processSummary.setSubProcessList(subProcessList);
        caseSummary.setProcessInfo(processSummary);
        // Reuses the JSON shape of addNewCase, so both calls give the client the same structure.
        return CaseJsonAdapter.getInstance().getAddNewCaseJSON(caseSummary).toString();
    }

    @Override
    public String getCaseSubprocesses(ServiceParameter parameters) {
        resourceManager = new ResourceManager();
        Integer idCase = (Integer) parameters.getTypeParameter(CaseRenderParameter.idCase.name());
        CaseSummary caseSummary = new CaseSummary();
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(idCase);
        // This reloads the case inside getCaseSubProcessesList. Inaccessible child cases are
        // dropped there and customized column values are filled in.
        SubProcessSummaryList list = getCaseSubProcessesList(parameters);
        ProcessSummary parentProcess = null;
        // A case without a parent sends a null parent summary to the adapter.
        if(cprocess.getParentProcess() != null) {
            parentProcess = getParentProcessSummary(cprocess.getParentProcess(), caseSummary);
        }
        return CaseJsonAdapter.getInstance().getCaseSubprocessesJSON(list,parentProcess,idCase).toString();
    }


    @Override
    public String getCaseFormsRenderVersion(ServiceParameter parameters){
        resourceManager = new ResourceManager();
        Integer idCase = (Integer)parameters.getTypeParameter(CaseRenderParameter.idCase.name());
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(idCase);
        // Only the forms render version's internal value leaves this method. No other case data is
        // read.
        return CaseJsonAdapter.getInstance().getCaseFormsRenderVersionJSON(cprocess.get_ProcessDefinition().getFormsRenderVersion().getInternalValue()).toString();
    }

    @Override
    public String getCaseEvents(ServiceParameter parameters) {
        resourceManager = new ResourceManager();
        Integer idCase = (Integer)parameters.getTypeParameter(CaseRenderParameter.idCase.name());
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(idCase);
        // Every work item of the case is loaded with no user filter, so events assigned to other
        // users are listed too.
        List<Workitem> workItems = getWorkitems(cprocess.get_Id());
        CaseSummary caseSummary = new CaseSummary();
        caseSummary.setIdCase(idCase);
        if (!workItems.isEmpty()) {
            for (Workitem workitem : workItems) {
                // Only Wait and Event task types are shown here. For example, a UserInteraction
                // item is skipped while a Wait item is listed.
                if (TaskType.parseType(workitem.getIdTask().getIdTaskType()) != TaskType.Wait && TaskType.parseType(workitem.getIdTask().getIdTaskType()) != TaskType.Event) {
                    // This work item is not for show
                    continue;
                }
                WorkItemSummary workItemSummary = new WorkItemSummary();
                TaskSummary taskSummary = new TaskSummary();
                taskSummary.setId(workitem.getIdTask().getIdTask());
                workItemSummary.setId(workitem.getIdWorkItem());
                // The display name is looked up by metadata type TASK, the field key
                // tskDisplayName and the task id, and the stored display name is passed along as
                // the last argument.
                taskSummary.setDisplayName(resourceManager.getMetadataResourceValue(
                        EMetadataType.TASK,
                        "tskDisplayName",
                        workitem.getIdTask().getIdTask(),
                        workitem.getIdTask().getTskDisplayName()));
                workItemSummary.setTask(taskSummary);
                caseSummary.getWorkItems().add(workItemSummary);
            }
        }
        return CaseJsonAdapter.getInstance().getCaseEventsJSON(caseSummary).toString();
    }

    @Override
    public String getAsynchExecutionState(ServiceParameter parameters) {
        resourceManager = new ResourceManager();
        Integer idCase = (Integer)parameters.getTypeParameter(CaseRenderParameter.idCase.name());
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(idCase);

        AsynchExecutionSummary asynchExecutionSummary = new AsynchExecutionSummary();
        // A non-null DTO means the process has a current asynchronous execution. Its ids,
        // radication number and task name are copied into the summary.
        CAsynchExecutionDTO currentAsynchExecution = cprocess.getCurrentAsynchExecution();
        if(currentAsynchExecution != null){
            asynchExecutionSummary.setIdCase(currentAsynchExecution.get_IdCase());
            asynchExecutionSummary.setIdTask(currentAsynchExecution.get_IdTask());
            asynchExecutionSummary.setIdWorkItem(currentAsynchExecution.get_IdWorkitem());
            asynchExecutionSummary.setRadicationNumber(currentAsynchExecution.get_RadicationNumber());
            asynchExecutionSummary.setTaskDisplayName(currentAsynchExecution.get_TaskDisplayName());
            // Error needs a non-null and non-empty last exception. An empty string counts as no
            // error, so the state stays Processing.
            if((currentAsynchExecution.get_LastException() != null  && !currentAsynchExecution.get_LastException().isEmpty())){
                asynchExecutionSummary.setState(AsynchState.Error.name());
            }
            else{
                asynchExecutionSummary.setState(AsynchState.Processing.name());
            }
            asynchExecutionSummary.setLastException(currentAsynchExecution.get_LastException());
        }
        else{
            // Finished is reported only when the process has no current asynchronous execution at
            // all.
            asynchExecutionSummary.setState(AsynchState.Finished.name());
        }
        return CaseJsonAdapter.getInstance().getAsynchExecutionStateJSON(asynchExecutionSummary).toString();
    }

    /**
     * Collects the work items of the case on which the current user is an active assignee, either
     * directly or through one of the delegators in the credential. The result keeps the facade's
     * order.
     */
    private List<Workitem> getCurrentUserWorkitems(int idCProcess) {
        AuthenticationManager authManager = new AuthenticationManager();
        ICUser currentUser = authManager.getCUser();
        List<Workitem> currentUserWorkitems = new ArrayList<Workitem>();
        for(Workitem workitem : getWorkitems(idCProcess)){
            if(isCurrentUserInWorkitem(workitem , currentUser)){
                currentUserWorkitems.add(workitem);
            }
        }
        return currentUserWorkitems;
    }

    /**
     * The facade result is copied into a new ArrayList, so callers can change the returned list
     * without touching the facade's list.
     */
    private List<Workitem> getWorkitems(int idCProcess){
        List<Workitem> currentWorkitems = new ArrayList<Workitem>();
        WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance()
                .getWorkitemFacade();
        List<Workitem> caseWorkitems = workitemFacade.findBy(idCProcess);

        // Finally fill the list of current work items returning
        currentWorkitems.addAll(caseWorkitems);
        return currentWorkitems;
    }

    /**
     * Direct assignment is checked first. The delegator lookup runs only when the user is not an
     * active assignee, which saves a query for each delegator on the common path.
     */
    private boolean isCurrentUserInWorkitem(Workitem workitem , ICUser user ){
        int idUser = user.get_idUser();
        boolean allowed = isCurrentUserInWorkitem(workitem , idUser );
        if (!allowed){
            if(isDelegateOfCurrentWorkItem(workitem,  user)){
                allowed = true;
            }
        }
        return allowed;
    }

    /**
     * Counts as assigned only when an assignee row exists for this work item and user and its
     * deleted value is zero. A missing row or any non-zero deleted value gives false.
     */
    private boolean isCurrentUserInWorkitem(Workitem workitem , int idUser ){
        Currentassignee assignee = WorkFlowServiceLocator.getInstance()
                .getCurrentassigneeFacade().findBy(workitem , idUser);
        if (assignee != null && assignee.getDeleted().shortValue() == 0)
            return true;
        return false;
    }


    /**
     * The credential's delegator table is converted to a java Hashtable, and each key is taken as
     * a delegator's user id. The method returns true at the first delegator who is an active
     * assignee of the work item, and false when there are no delegators.
     */
    public  boolean isDelegateOfCurrentWorkItem(Workitem workitem, ICUser user) {

            Hashtable delegators = (Hashtable) BAPropertyUtils.net2java (user.get_Credential().get_Delegators());
            Enumeration keys = delegators.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                Integer idDelegator = (Integer) BAPropertyUtils.net2java (key);
                if (isCurrentUserInWorkitem(workitem , idDelegator.intValue())){
                    return true;
               }
            }
            return false;
    }

    /**
     * Returns the first of the current user's work items whose task id equals idTask, or null when
     * none matches.
     */
    private Workitem getCurrentWorkitem(int idCProcess, int idTask) {
        Workitem currentWorkitem = null;
        List<Workitem> workitems = getCurrentUserWorkitems(idCProcess);
        for (Workitem workitem : workitems) {
            // intValue() compares by value, so two equal Integer objects still match even though
            // they are separate instances.
            if (workitem.getIdTask().getIdTask().intValue() == idTask) {
                currentWorkitem = workitem;
                break;
            }
        }
        return currentWorkitem;
    }

    private void fillCurrentAssignees(CaseSummary summary, int idCProcess){
        // TreeSet keeps the names sorted and drops duplicates. For example, assignees named b, a
        // and a across two work items end up as the list a, b.
        java.util.TreeSet<String> taskUsers = new java.util.TreeSet<String>();
        java.util.TreeSet<String> eventUsers = new java.util.TreeSet<String>();
        String param = CSettingsFactory.getSettings().get_Item_CAppSettings("ShowEventAssignees");
        // Event assignees are collected only when the application setting ShowEventAssignees is
        // exactly "1". A missing setting counts as off.
        Boolean bEvents = (param != null) && (param.equals("1") );
        for(Workitem workitem : getWorkitems(idCProcess)){
            // Only the Event type goes to the event branch. Wait tasks and every other type count
            // as tasks, so their assignees always land in taskUsers.
            if( workitem.getIdTask().getIdTaskType() != ETaskType.Event.value__ ){
                // Get task assignees
                List<String> users = getUsersName(workitem.getCurrentAssignees());
                taskUsers.addAll(users);
            }
            else if(bEvents){
                // Get event assignees
                List<String> users = getUsersName(workitem.getCurrentAssignees());
                eventUsers.addAll(users);

            }
        }
        // Going through an Enumeration keeps the TreeSet's sorted order when the sets are copied
        // into the lists that the summary stores.
        Enumeration<String> taskUsersEn = java.util.Collections.enumeration(taskUsers);
        Enumeration<String> eventUsersEn = java.util.Collections.enumeration(eventUsers);
        summary.setCurrentAssignees(java.util.Collections.list(taskUsersEn));
        summary.setCurrentEventAssignees(java.util.Collections.list(eventUsersEn));
    }

    /**
     * Returns full names, not login names, one per assignee row in row order. Duplicates are kept
     * here and removed later by the TreeSet in the caller.
     */
    private List<String> getUsersName(List<Currentassignee> assignees){
        PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
        List<String> users = new ArrayList<String>();
        for(Currentassignee assignee : assignees){
            String userName = getFullName(persistenceManager, assignee);
            users.add(userName);
        }
        return users;
    }

	/**
	 * Maps an estimated solution date to a traffic-light color against the current time. A null
	 * date returns the empty string.
	 */
	public  String getState(Date estimatedSolutionDate) {
        if(estimatedSolutionDate == null ){
            return "";
        }
		// For example, with now at 10:00 a date at 09:00 today gives Red, 15:00 today gives
		// Yellow, and any time tomorrow gives Green. A date exactly equal to now or to the end of
		// the day matches none of these and returns the empty string.
		Date now = Calendar.getInstance().getTime();

		// Calculate The End Of Day
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);

		// The end of day is 23:59:59.999 of today in the default Calendar's time zone, so Yellow
		// covers the rest of the current day.
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		cal.set(Calendar.MILLISECOND, 999);
		Date endDay = cal.getTime();

		String val = "";
		if (estimatedSolutionDate.before(now)) {
			val = "Red";
		} else if ((estimatedSolutionDate.after(now))
				&& (estimatedSolutionDate.before(endDay))) {
			val = "Yellow";
		} else if (estimatedSolutionDate.after(endDay)) {
			val = "Green";
		} else if(CWorkflowManager.get_ExtendedDurationEnabled()) {
			if((estimatedSolutionDate.before(now))) {
				val = "Black";
			}
		}

		return val;
	}

    /**
     * The parent comes from ProcessManagerFacade, while the id shown is the child's stored parent
     * id. Both the access flag and the delegation flag are computed for the credential of the user
     * returned by getCUser.
     */
    private void fillParentProcessInfo(CProcess cprocess, CaseSummary summary) {
        CProcess cparentProcess = WFEServiceLocator.getInstance().getProcessManagerFacade().getParentProcess(cprocess);
        if(cparentProcess != null){
            ParentProcess parentProcess = new ParentProcess();
            parentProcess.setParentDisplayName(cparentProcess.get_ProcessDefinition().get_DisplayName());
            parentProcess.setParentId(cprocess.get_ParentProcessId());
            parentProcess.setParentRadicationNumber(cparentProcess.get_RadicationNumber());
            CCredential credential = getCUser().get_Credential();
            parentProcess.setCanAccesToParentProcess(CanAccesToParentProcess(credential, cparentProcess));
            parentProcess.setIsDelegatedCase(IsDelegatedCase(cprocess, credential));
            summary.setParentProcess(parentProcess);
        }

    }

    /**
     * Creator details are added only when ProcessManagerFacade finds a creator. Otherwise the
     * summary keeps no creator info.
     */
    private void fillUserCreatorInfo(CProcess cprocess, CaseSummary summary) {
        ProcessManagerFacade processManagerFacade = WFEServiceLocator.getInstance().getProcessManagerFacade();
        CUser cUser = processManagerFacade.getCreator(cprocess);
        if(cUser != null){
            UserSummary creatorInfo = new UserSummary();
            creatorInfo.setId(cUser.get_Id());
            creatorInfo.setUsername(cUser.get_UserName());
            creatorInfo.setDomain(cUser.get_Domain());
            creatorInfo.setFullName(cUser.get_FullName());
            summary.setCreatorInfo(creatorInfo);
        }
    }

    /**
     * Name, display name, description and help text are each looked up under WFCLASS with their
     * own key and the definition id. The help URL is copied as is.
     */
    private void fillProcessInfo(CProcess cprocess, CaseSummary summary) {
        CProcessDefinition processDef = cprocess.get_ProcessDefinition();

        ProcessSummary processInfo = new ProcessSummary();
        processInfo.setId(processDef.get_Id());
        processInfo.setName(resourceManager.getMetadataResourceValue(
                EMetadataType.WFCLASS,"WFCLSName",
                processDef.get_Id(),
                processDef.get_Name()));
        processInfo.setDisplayName(resourceManager.getMetadataResourceValue(
                EMetadataType.WFCLASS,"WFCLSDisplayName",
                processDef.get_Id(),
                processDef.get_DisplayName()));
        processInfo.setDescription(resourceManager.getMetadataResourceValue(
                EMetadataType.WFCLASS,"WFCLSDescription",
                processDef.get_Id(),
                processDef.get_Description()));
        processInfo.setHelpText(resourceManager.getMetadataResourceValue(
                EMetadataType.WFCLASS,"WFCLSHelpText",
                processDef.get_Id(),
                processDef.get_HelpText()));
        processInfo.setUrlHelp(processDef.get_HelpURL());
        CApplicationFacade applicationFacade = WFEServiceLocator.getInstance().getCApplicationFacade();
        // The element path is resolved from the workflow class id of the definition's class value
        // object, with the second argument set to true.
        String path = applicationFacade.getElementPath(cprocess.get_ProcessDefinition().get_WorkflowClassVO()
                .get_WorkflowClassId(), true);
        processInfo.setPath(path);
        summary.setProcessInfo(processInfo);
    }

    /**
     * Groups the visible child cases by workflow class id. For example, children of classes 5, 5
     * and 7 give {5: [first, second], 7: [third]}. Each list keeps the facade's child order, but
     * the HashMap has no defined key order.
     */
    private Map<Integer, Collection<ProcessSummary>> getSubProcessesSummaryList(CProcess cprocess, CaseSummary caseSummary){
        Map<Integer, Collection<ProcessSummary>> subProcessesMap = new HashMap<Integer, Collection<ProcessSummary>>();
        WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        CaseAccessManagerFacade caseAccessFacade = WFEServiceLocator.getInstance().getCaseAccessFacade();
        // Recover all the child cases of the current case
        List<Wfcase> childProcesses = caseFacade.findAllChildProcesses(cprocess.get_Id());
        for (Wfcase subprocess : childProcesses) {
            // A child with no case-access id is always listed. A child with one is listed only if
            // the access facade grants access to it.
            if (subprocess.getIdCaseAccess() != null && !caseAccessFacade.isAccessGranted(subprocess.getIdCaseAccess())) {
                continue;
            }
            int idWFClass = subprocess.getIdWorkflow().getIdWFClass().getIdWfClass();
            Collection<ProcessSummary> processVOs = subProcessesMap.get(idWFClass);

            if( processVOs == null ){
                processVOs = new ArrayList<ProcessSummary>();
                subProcessesMap.put(idWFClass, processVOs );
            }

            ProcessSummary processSumary = new ProcessSummary();
            processSumary.setIdCase(subprocess.getIdCase());
            processSumary.setIdWFClass(subprocess.getIdWorkflow().getIdWFClass().getIdWfClass());
            // A case counts as open unless its closed flag is exactly 1, so 0 or any other value
            // is reported as open.
            processSumary.setIsOpen(subprocess.getCaseClosed().shortValue() != 1);
            processSumary.setRadNumber(subprocess.getRadNumber());
            processSumary.setProcessState(ProcessState.parseType(subprocess.getIdCaseState()));
            String displayName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS,
                    "WFCLSDisplayName", (Integer)subprocess.getIdWorkflow().getIdWFClass().getId(),
                    subprocess.getIdWorkflow().getIdWFClass().getWfClsDisplayName());
            processSumary.setWFClassDisplayName(displayName);
            // Each child is loaded again as a CProcess only to read its creation and solution
            // dates, which adds one lookup per subprocess.
            CProcess csubprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(subprocess.getIdCase());
            processSumary.setCreationDate((Date)BAPropertyUtils.net2java(csubprocess.get_CreationDate()));
            processSumary.setSolutionDate((Date)BAPropertyUtils.net2java(csubprocess.get_SolutionDate()));
            processVOs.add(processSumary);
        }
        return subProcessesMap;
    }

    private List<WorkItemSummary> getWorkItemSummaryList(CProcess cprocess, CaseSummary caseSummary) {
        return getWorkItemSummaryList(cprocess, caseSummary, Boolean.TRUE, Boolean.TRUE);
    }

    /**
     * Filters the case's work items. When onlyUserWorkItems is TRUE, an item the current user is
     * not assigned to is kept only if it is asynchronous with feedback under the onlyRunning rule.
     * Every remaining item is kept only for the UserInteraction, Singleton, ManualTask and
     * ComplexGateway task types, or when it is asynchronous with feedback.
     */
    private List<WorkItemSummary> getWorkItemSummaryList(CProcess cprocess, CaseSummary caseSummary, Boolean onlyUserWorkItems, Boolean onlyRunning){
        List<WorkItemSummary> workItemsSummary = new ArrayList<WorkItemSummary>();
        List<Workitem> workItems = getWorkitems(cprocess.get_Id());
        for (Workitem workitem : workItems) {
            // The assignment check runs on every item, even when onlyUserWorkItems is FALSE or
            // null, so the assignee queries always run.
            if(!isCurrentUserInWorkitem(workitem, getCUser()) && (onlyUserWorkItems != null && onlyUserWorkItems)){
                if(isAsyncTask(workitem,cprocess, onlyRunning)){
                    WorkItemSummary workItemSummary = getWorkItemSummary(caseSummary, workitem);
                    workItemsSummary.add(workItemSummary);
                }
                continue;
            }
            // When the user filter is off, unassigned items also reach this type check, so Wait or
            // Event items are still left out unless they are asynchronous with feedback.
            TaskType taskType = TaskType.parseType(workitem.getIdTask().getIdTaskType());
            if(!(taskType.equals(TaskType.UserInteraction) || taskType.equals(TaskType.Singleton)
                    || taskType.equals(TaskType.ManualTask) || taskType.equals(TaskType.ComplexGateway)
                    || isAsyncTask(workitem,cprocess, onlyRunning))){
                continue;
            }
            WorkItemSummary workItemSummary = getWorkItemSummary(caseSummary, workitem);
            workItemsSummary.add(workItemSummary);
        }
        return  workItemsSummary;
    }

    /**
     * Builds one work item's summary with its localized task name, its type name, its estimated
     * date and whether it is asynchronous with feedback. The running-execution check is not
     * applied to that flag.
     */
    private WorkItemSummary getWorkItemSummary(CaseSummary caseSummary, Workitem workitem) {
        WorkItemSummary workItemSummary = new WorkItemSummary();
        TaskSummary taskSummary = new TaskSummary();
        String displayName = resourceManager.getMetadataResourceValue(EMetadataType.TASK,
                "tskDisplayName", workitem.getIdTask().getIdTask(), workitem.getIdTask().getTskDisplayName());
        taskSummary.setId(workitem.getIdTask().getIdTask());
        taskSummary.setDisplayName(displayName);
        taskSummary.setType(TaskType.parseType(workitem.getIdTask().getIdTaskType()).name());
        // Only ComplexGateway items carry their transitions, so the client can offer a choice of
        // outgoing paths. Other task types get none.
        if(workitem.getIdTask().getIdTaskType() == ETaskType.ComplexGateway.value__){
            List<Transition> transitionList = workitem.getIdTask().getTransitions();
            if(transitionList != null && !transitionList.isEmpty()){
                for (Transition transition : transitionList) {
                    TransitionSummary transitionSummary =   getTransitionSummary(transition);
                    taskSummary.addTransition(transitionSummary);
                }
            }
        }
        workItemSummary.setTask(taskSummary);
        workItemSummary.setId(workitem.getIdWorkItem());
        workItemSummary.setEstimatedSolutionDate(workitem.getWiEstimatedSolutionDate());
        workItemSummary.setIsAsync(isAsyncTask(workitem));
        return workItemSummary;
    }

    /**
     * Names a transition by its own localized display name. When that name is null or only
     * whitespace, such as "  ", it uses the localized display name of the task the transition
     * leads to.
     */
    private TransitionSummary getTransitionSummary(Transition transition) {
        TransitionSummary transitionSummary = new TransitionSummary();
        String sTranName;
        String tranDisplayName = transition.getTrDisplayName();
        if( tranDisplayName == null || tranDisplayName.trim().isEmpty()){
            // get task info
            CItemWFBiz oItem = new CItemWFBiz();
            // CItemWFBiz loads the target task so its id and display name can be used for the
            // localized lookup.
            CTask nextTask =  oItem.GetTaskInfo(transition.getIdTaskTo().getIdTask());
            sTranName = resourceManager.getMetadataResourceValue(EMetadataType.TASK,
                    "tskDisplayName", nextTask.get_Id(), nextTask.get_DisplayName());
        }
        else{
            sTranName = resourceManager.getMetadataResourceValue(EMetadataType.TRANSITION,
                    "trDisplayName", transition.getIdTransition(), tranDisplayName);
        }
        transitionSummary.setTransitionId(transition.getIdTransition());
        transitionSummary.setTransitionName(sTranName);
        // The default-option flag is copied unchanged.
        transitionSummary.setDefaultOption(transition.getTrDefaultOption());
        return transitionSummary;
    }

    /**
     * Lists every child case in the facade's order as a flat list. Unlike
     * getSubProcessesSummaryList it applies no case-access filter and loads no dates.
     */
    private List<ProcessSummary> getProcessSummaryList(CProcess cprocess, CaseSummary caseSummary) {
        List<ProcessSummary> subProcessList = new ArrayList<ProcessSummary>();
        WfcaseFacade caseFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
        List<Wfcase> childProcesses = caseFacade.findAllChildProcesses(cprocess.get_Id());
        for (Wfcase subprocess : childProcesses) {
            ProcessSummary subProcessSumary = new ProcessSummary();
            String displayName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS,
                    "WFCLSDisplayName", (Integer)subprocess.getIdWorkflow().getIdWFClass().getId(),
                    subprocess.getIdWorkflow().getIdWFClass().getWfClsDisplayName());
            subProcessSumary.setDisplayName(displayName);
            subProcessSumary.setId(subprocess.getIdCase());
            subProcessSumary.setRadNumber(subprocess.getRadNumber());
            // Open unless the closed flag is exactly 1, the same rule used in
            // getSubProcessesSummaryList.
            subProcessSumary.setIsOpen(subprocess.getCaseClosed().shortValue() != 1);
            subProcessSumary.setIdWFClass(subprocess.getIdWorkflow().getIdWFClass().getIdWfClass());
            subProcessList.add(subProcessSumary);
        }
        return subProcessList;
    }

    /**
     * Turns each non-null work item into a detailed summary and counts the Wait and Event items.
     */
    private void fillWorkItemsInfo(CaseSummary summary, List<Workitem> currentWorkitems) {
        List<WorkItemSummary> workItemsSummary = new ArrayList<WorkItemSummary>();
        int eventCount = 0;
        for (Workitem currentWorkitem : currentWorkitems) {
            if (currentWorkitem != null) {
                WorkItemSummary workItemSummary = new WorkItemSummary();
                workItemSummary.setId(currentWorkitem.getIdWorkItem());

                // Set task info
                Task task = currentWorkitem.getIdTask();
                TaskSummary taskInfo = new TaskSummary();
                taskInfo.setId(task.getIdTask());
                // Name, display name, description and help text are each looked up under TASK with
                // their own key and the task id.
                taskInfo.setName(resourceManager.getMetadataResourceValue(
                        EMetadataType.TASK,
                        "tskName",
                        task.getIdTask(),
                        task.getTskName()));
                taskInfo.setDisplayName(resourceManager.getMetadataResourceValue(
                        EMetadataType.TASK,
                        "tskDisplayName",
                        task.getIdTask(),
                        task.getTskDisplayName()));
                taskInfo.setDescription(resourceManager.getMetadataResourceValue(
                        EMetadataType.TASK,
                        "tskDescription",
                        task.getIdTask(),
                        task.getTskDescription()));
                taskInfo.setHelpText(resourceManager.getMetadataResourceValue(
                        EMetadataType.TASK,
                        "tskHelpText",
                        task.getIdTask(),
                        task.getTskHelpText()));
                taskInfo.setUrlHelp(task.getTskURLHelp());
                workItemSummary.setTask(taskInfo);

                // The current user is resolved again for each work item, because the assignment
                // check below needs the ICUser with its credential.
                AuthenticationManager authManager = new AuthenticationManager();
                ICUser currentUser = authManager.getCUser();
                boolean isAssignedToCurrent = isCurrentUserInWorkitem(currentWorkitem, currentUser);
                // Reassignment is offered only when the task allows it and the current user is
                // assigned, directly or through a delegator.
                boolean allowsReassign = task.isAllowReassign() && isAssignedToCurrent;
                workItemSummary.setAllowsReassing(allowsReassign);
                // The color comes from getState with the raw estimated date, and the summary date
                // is converted separately through net2java.
                workItemSummary.setColorState(getState(currentWorkitem.getWiEstimatedSolutionDate()));
                workItemSummary.setEstimatedSolutionDate((Date)BAPropertyUtils.net2java(currentWorkitem.getWiEstimatedSolutionDate()));
                // The current state holds the task's stored display name rather than the localized
                // one used in taskInfo.
                workItemSummary.setCurrentState(task.getTskDisplayName());
                workItemSummary.setIsAssignedToCurrent(isAssignedToCurrent);
                // Both Wait and Event count as events, and each one raises eventCount by one.
                workItemSummary.setIsEvent(TaskType.parseType(task.getIdTaskType()) == TaskType.Wait || TaskType.parseType(task.getIdTaskType()) == TaskType.Event);
                if(workItemSummary.isEvent()){
                    ++eventCount;
                }
                workItemsSummary.add(workItemSummary);
                // The case-level task info is overwritten on each pass, so it ends up holding the
                // task of the last non-null work item.
                summary.setTaskInfo(taskInfo);
            }
            // Both setters run inside the loop, so with an empty list neither is called and the
            // summary keeps its initial values.
            summary.setEventsCount(eventCount);
            summary.setWorkItems(workItemsSummary);
        }
    }

    /**
     * Picks the current user's work items or all of them, then drops Event items when eventAsTask
     * is FALSE. Both Boolean flags are unboxed here, so null values throw a NullPointerException.
     */
    private List<Workitem> getWorkItems(CProcess cprocess, Boolean onlyUserWorkItems, Boolean eventAsTask) {
        List<Workitem> currentWorkitems;
        if (onlyUserWorkItems) {
            currentWorkitems = getCurrentUserWorkitems(cprocess.get_Id());
        } else {
            currentWorkitems = getWorkitems(cprocess.get_Id());
        }

        if(!eventAsTask){
            return getWorkItemsEventAsTask(currentWorkitems);
        }
        return currentWorkitems;
    }

    /**
     * Keeps every work item whose task type is not Event, and Wait items stay. The result is a new
     * LinkedList in the original order.
     */
    private List<Workitem> getWorkItemsEventAsTask(List<Workitem> workItems){
        List<Workitem> workitemsAsTask = new LinkedList<Workitem>();
        for (Workitem workitem : workItems) {
            if( workitem.getIdTask().getIdTaskType() != ETaskType.Event.value__ ){
                workitemsAsTask.add(workitem);
            }
        }
        return workitemsAsTask;
    }

    /**
     * Reads the WFUSER entity by the assignee's user id and returns its fullName through XPath.
     */
    private String getFullName(PersistenceManager persistenceManager, Currentassignee assignee) throws BABeanUtilsException, PersistenceMetadataException {
        BaseEntity ent = persistenceManager.find("WFUSER", assignee.getIdUser());
        String userName = (String) ent.getXPath("fullName");
        return userName;
    }

    /**
     * Same entity lookup as getFullName, but it reads the userName XPath.
     */
    private String getUserName(PersistenceManager persistenceManager, Currentassignee assignee) throws BABeanUtilsException, PersistenceMetadataException {
        BaseEntity ent = persistenceManager.find("WFUSER", assignee.getIdUser());
        String userName = (String) ent.getXPath("userName");
        return userName;
    }

    /**
     * getTaskAssignees calls this without a throws clause, so the declared exceptions are
     * unchecked and reach the caller unchanged.
     */
    private List<CurrentAssigneeSummary> fillCurrentAssignees(List<Currentassignee> currentAssignees) throws BABeanUtilsException, PersistenceMetadataException {
        List<CurrentAssigneeSummary> currentAssigneeSummarys = new ArrayList<CurrentAssigneeSummary>();
        PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
        for (Currentassignee currentassignee : currentAssignees) {
            new CaseSummary();
            CurrentAssigneeSummary assigneeSummary = new CurrentAssigneeSummary();
            assigneeSummary.setIdUser(currentassignee.getIdUser());
            assigneeSummary.setIdWorkItem(currentassignee.getIdWorkItem());
            // The full name and the login name each trigger their own WFUSER lookup, which means
            // two finds per assignee.
            assigneeSummary.setName(getFullName(persistenceManager, currentassignee));
            assigneeSummary.setUserName(getUserName(persistenceManager , currentassignee));
            assigneeSummary.setTaskName(currentassignee.getIdWorkitem().getIdTask().getTskName());
            assigneeSummary.setIdTask(currentassignee.getIdWorkitem().getIdTask().getIdTask().toString());
            // The task type's raw value is compared with both Wait and Event, and either one marks
            // the assignee as an event assignee.
            assigneeSummary.setIsEvent(currentassignee.getIdWorkitem().getIdTask().getIdTaskType() == ETaskType.Wait.value__ || currentassignee.getIdWorkitem().getIdTask().getIdTaskType() == ETaskType.Event.value__);
            currentAssigneeSummarys.add(assigneeSummary);
        }
        return currentAssigneeSummarys;
    }

    /**
     * Returns true for an asynchronous task with feedback when onlyRunning is null or FALSE. When
     * onlyRunning is TRUE it also needs the process to have a current asynchronous execution,
     * which is checked for the whole process and not for this work item.
     */
    private boolean isAsyncTask(Workitem wi, CProcess cProcess, Boolean onlyRunning) {
        if(isAsyncTask(wi)){
            if (onlyRunning == null || !onlyRunning){
                return true;
            }
            CAsynchExecutionDTO currentAsynchExecution = cProcess.getCurrentAsynchExecution();
            if(currentAsynchExecution != null){
                return true;
            }
        }
        return false;
    }

    /**
     * True only when both task flags are non-null and true. A null in either flag counts as false,
     * so the check never unboxes null.
     */
    private boolean isAsyncTask(Workitem wi) {
        // The task is asynchronous and shows feedback
        if (
                (wi.getIdTask().getTskIsAsynchTask() != null &&
                        wi.getIdTask().getTskIsAsynchTask() &&
                        wi.getIdTask().getTskShowFeedBack() != null &&
                        wi.getIdTask().getTskShowFeedBack())
                )
        {
            return true;
        }
        return false;
    }

    /**
     * Fills each subprocess summary with one value per customized column, in the column
     * collection's order. For example, columns [an XPath column, CREATIONDATE] give [the XPath
     * value from that case, the creation date]. Any other internal column throws
     * PriroVanRuntimeException and stops the whole subprocess listing.
     */
    private void  buildSubProcessCustomValues(Collection<ProcessSummary> subProcesses, Collection<CustomizedColumnInfo> custColumns)
    {
            // Get summary data for each subprocess
            for (ProcessSummary processInfo : subProcesses)
            {
                // Create a list of custom values to complete the work item
                Collection<Object> customValues = new ArrayList<Object>();
                // The case scope is fetched once per subprocess and reused for all of its XPath
                // columns.
                CaseScope caseScope =
                        ScopeManager.getScopeManager().getCaseScope(
                                processInfo.getIdCase());

                for (CustomizedColumnInfo custInfo : custColumns)
                {
                    if (!custInfo.isInternal())
                    {
                        // If it isn't an internal column recover the xpath
                        // value
                        String xPath = custInfo.getXpath();
                        // get the value from the subprocess context instead
                        Object value = caseScope.getXPath(xPath);
                        customValues.add(value);
                    }
                    else
                    {
                        // The column is internal, verify the type and get
                        // info
                        // from process vo
                        switch (custInfo.getInternalColumn())
                        {
                            // The internal date columns reuse the dates that
                            // getSubProcessesSummaryList already converted, so no second lookup is
                            // needed.
                            case CREATIONDATE: customValues.add(processInfo.getCreationDate());
                                break;

                            case SOLUTIONDATE: customValues.add(processInfo.getSolutionDate());
                                break;

                            default:
                                // Other columns doesn't make sense for the
                                // subprocesses
                                throw new PriroVanRuntimeException("Internal Custom Column for Subprocess is not supported. "+custInfo.getInternalColumn());
                        }

                    }
                }
                processInfo.setCustomValues(customValues);

            }

    }
    /**
     * Builds the compact parent summary that getCaseSubprocesses sends next to the subprocess
     * list.
     */
    private ProcessSummary getParentProcessSummary(CProcess parent, CaseSummary caseSummary){
        ProcessSummary parentProcess = new ProcessSummary();
        parentProcess.setId(parent.get_Id());
        parentProcess.setIdCase(parent.getIdCaseAccess() != null ? parent.getIdCaseAccess().intValue() : 0);
        parentProcess.setRadNumber(parent.get_RadicationNumber());
        String displayname =  resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS,
                "WFCLSDisplayName", parent.get_Id(), parent.get_ProcessDefinition().get_DisplayName());
        parentProcess.setDisplayName(displayname);
        return parentProcess;
    }

    /**
     * Records that the current user started a case of idWfClass. The statistics facade receives
     * the user id, the class id, the ids of all workflow classes the user's credential is
     * authorized for, and the default weight.
     */
    private void saveRecentProcess(Integer idWfClass, Integer defaultWeight) {
        PriroVan.BL.User.CUser user = getCUser();
        IBLAuthorization authorization = new CBLAuthorization();
        arrayList wfClassAuthorizedItems = authorization.GetWfClassAuthorizedItems_IBLAuthorization(user.get_Credential());
        List<Integer> wfClassAuthorizedItemsIds = getWfClassAuthorizedItemsIds(wfClassAuthorizedItems);
        WorkFlowServiceLocator.getInstance().getUserStatisticsFacade().saveUserStatistics(user.get_idUser(), idWfClass, wfClassAuthorizedItemsIds, defaultWeight);
    }

    /**
     * Converts the authorized items through their string form, so an item 42 becomes "42" and then
     * Integer 42. An item whose text is not an integer throws NumberFormatException.
     */
    private List<Integer> getWfClassAuthorizedItemsIds(arrayList process){
        List<Integer> processEnd= new ArrayList<Integer>();
        for(int idWFClass = 0; idWFClass < process.get_Count();  idWFClass++){
            processEnd.add(Integer.valueOf(process.get_Item(idWFClass).toString()));
        }
        return processEnd;
    }

    /**
     * Access is granted by default. It is denied only when the user is not a BAAdministrator, the
     * parent exists with a positive id, neither the user nor any delegator is assigned to it, its
     * case access type is not PUBLIC, and the access facade refuses its case-access id.
     */
    private boolean CanAccesToParentProcess(CCredential credential, CProcess parentProcessVO){
        boolean canAccess = true;
        if(!credential.IsInRole("BAAdministrator"))
        {
            if (parentProcessVO != null && parentProcessVO.get_Id() > 0)
            {
                //Determine if the user is Assigned to some work item of the Parent Process or if some delegate
                if (!(isAssignee(credential.get_UserId(), parentProcessVO) ||
                        isDelegateOfCurrentAssignee(credential, parentProcessVO)))
                {
                    CProcessDefinition processDefinition = parentProcessVO.get_ProcessDefinition();

                    if (processDefinition.getCaseAccessType() != CaseAccessType.PUBLIC){
                        if (!WFEServiceLocator.getInstance().getCaseAccessFacade().isAccessGranted(
                                parentProcessVO.getIdCaseAccess()))
                        {
                            canAccess = false;
                        }

                    }
                }
            }
        }
        return canAccess;
    }

    /**
     * Converts the process's current work items to a java List and returns true at the first
     * assignee whose id equals idUser.
     */
    private boolean isAssignee(int idUser, CProcess cProcess) {
        arrayList currentWorkItems = WFEServiceLocator.getInstance().getProcessManagerFacade()
                .getCurrentWorkItems(cProcess);
        List workItems = (List)BAPropertyUtils.net2java(currentWorkItems);
        for (int i = 0; i < workItems.size(); i++) {
            CWorkItem workItem = (CWorkItem)workItems.get(i);
            for (CUser cUser : workItem.get_Assignees()) {
                if(cUser.get_Id() == idUser){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each delegator key is cast to Integer and checked with isAssignee, so the method costs one
     * current-work-items lookup per delegator.
     */
    private boolean isDelegateOfCurrentAssignee(CCredential cCredential, CProcess cProcess) {
        List keys = (List)BAPropertyUtils.net2java(cCredential.get_Delegators().get_Keys());
        for (Object key : keys) {
            if(isAssignee((Integer)key, cProcess)){
                return true;
            }
        }
        return false;
    }

    /**
     * A case counts as delegated only when it is Running or Initiated, has at least one current
     * work item, the user is not a direct assignee, and at least one of the user's delegators is.
     */
    private boolean IsDelegatedCase(CProcess process, CCredential cCredential) {
        boolean isDelegate = false;
        ProcessState processState = ProcessState.parseType(Long.valueOf((process.get_ProcessState().value__)).intValue());
        if (processState == ProcessState.Running || processState == ProcessState.Initiated){
            if (process.get_CurrentWorkItems().get_Count() > 0){
                if (!isAssignee(cCredential.get_UserId(), process)){
                    if (isDelegateOfCurrentAssignee(cCredential, process)){
                        isDelegate = true;
                    }
                }
            }
        }
        return isDelegate;
    }

    /**
     * Looks up the comment record for the given string and lets MessageJsonAdapter decide from its
     * JSON whether any comments exist. A missing record gives FALSE.
     */
    private Boolean hasComments(String idCase) {
        CommentFacade commentFacade = WorkFlowServiceLocator.getInstance().getCommentFacade();
        Comment comment = commentFacade.getComentByRadNumber(idCase);
        if(comment != null){
            return MessageJsonAdapter.getInstance().hasComments(comment.getJsonComments());
        }
        return Boolean.FALSE;
    }

    /**
     * Depends on the list's order, because only the first work item's date is used. A null or
     * empty list gives null.
     */
    private Date getEstimatedSolutionDate(List<Workitem> currentWorkitems) {
        return currentWorkitems != null && !currentWorkitems.isEmpty() ? currentWorkitems.get(0).getWiEstimatedSolutionDate(): null;
    }

    /**
     * Builds the map of visible subprocesses by workflow class id, then fetches the customized
     * columns for each class. Classes that have columns get their custom values filled in place
     * and are added to the column map. The column map is set only when at least one visible
     * subprocess exists.
     */
    private SubProcessSummaryList getCaseSubProcessesList(ServiceParameter serviceParameter){
        Integer idCase = (Integer) serviceParameter.getTypeParameter(CaseRenderParameter.idCase.name());
        CaseSummary caseSummary = new CaseSummary();
        CProcess cprocess = WFEServiceLocator.getInstance().getWFEFacade().getCProcess(idCase);
        SubProcessSummaryList list = new SubProcessSummaryList();
        Map<Integer, Collection<ProcessSummary>> subProcessesMap = getSubProcessesSummaryList(cprocess, caseSummary);
        list.setSubProcesses(subProcessesMap);
        if(subProcessesMap != null && subProcessesMap.size() > 0){
            //Build the customized columns map
            CustomizedColumnsAssembler custColumnsAssembler = ModelServiceLocator.getInstance()
                    .getCustColumnsAssembler();
            Map<Integer, Collection<CustomizedColumnInfo>> custColumnsMap = new HashMap<Integer, Collection<CustomizedColumnInfo>>();
            for (Map.Entry<Integer, Collection<ProcessSummary>> entry : subProcessesMap.entrySet()) {
                Integer idWFClass = entry.getKey();
                // Get Customized Columns from cache
                Collection<CustomizedColumnInfo> custColumns = custColumnsAssembler.GetSubProcessCustomizedColumns(idWFClass);
                // A class without customized columns keeps its subprocess summaries without custom
                // values and is left out of the column map.
                if (custColumns != null){
                    custColumnsMap.put(idWFClass, custColumns);
                    buildSubProcessCustomValues(entry.getValue(), custColumns);
                }
            }
            list.setCustColumns(custColumnsMap);
        }
        return list;
    }
}
