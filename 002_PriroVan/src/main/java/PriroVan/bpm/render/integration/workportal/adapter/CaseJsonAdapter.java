/*
 * Builds the JSON objects a work portal sends about a case: its summary, the data needed to open a
 * new case, asynchronous task state, events, subprocesses, assignees and form render version. Each
 * public method creates a fresh JSONObject, copies fields from the summary value objects under
 * keys taken from CaseJsonElements, and returns it. getCaseSummaryJSON calls three private helpers
 * in a fixed order: header, dates, parent data and counters first, then the current-state array,
 * then the creator block. Every public method catches JSONException, logs it and returns the
 * object with whatever keys were written before the failure, so callers never see that exception.
 * Boolean flags are mostly written as the strings "true" or "false" rather than as JSON booleans.
 */
package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.json.JSONArray;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;
import PriroVan.bpm.render.integration.vo.summary.AsynchExecutionSummary;
import PriroVan.bpm.render.integration.vo.summary.CaseSummary;
import PriroVan.bpm.render.integration.vo.summary.CurrentAssigneeSummary;
import PriroVan.bpm.render.integration.vo.summary.ProcessSummary;
import PriroVan.bpm.render.integration.vo.summary.SubProcessSummaryList;
import PriroVan.bpm.render.integration.vo.summary.TransitionSummary;
import PriroVan.bpm.render.integration.vo.summary.WorkItemSummary;
import PriroVan.bpm.render.integration.workportal.adapter.util.CaseJsonElements;
import PriroVan.bpm.util.DateUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This Class Render Case in JSON Object.
 */
public class CaseJsonAdapter {

    /**
     * Per-instance logger used by every catch block to record a JSONException together with its
     * stack trace.
     */
    private Logger log = LoggerFactory.getLogger(CaseJsonAdapter.class);
    /**
     * Shared instance handed out by getInstance; it stays null until the first call.
     */
    private static CaseJsonAdapter jSonAdapter = null;

    /**
     * Protected, so callers obtain the shared instance through getInstance while subclasses can
     * still construct one.
     */
    protected CaseJsonAdapter() {
    }

    /**
     * Creates the instance on the first call, while the field is still null, and returns that same
     * stored instance on later calls.
     */
    public static CaseJsonAdapter getInstance() {
        if (jSonAdapter == null) {
            jSonAdapter = new CaseJsonAdapter();
        }
        return jSonAdapter;
    }

    /**
     * Get Case Summary Info.
     * 
     * @param caseSummary
     * @param processSummary
     * @return
     */
    public JSONObject getCaseSummaryJSON(CaseSummary caseSummary, SubProcessSummaryList processSummary) {
        JSONObject jSCaseSummary = new JSONObject();
        try {
            if (jSCaseSummary != null) {
                // A JSONException thrown while filling the summary skips the current-state and
                // creator steps, and the object is returned with only the keys written so far.
                fillSummaryJson(jSCaseSummary, caseSummary, processSummary);
                // The array is empty when the case has no work items, so CURRENT_STATE is present
                // whenever this step succeeds.
                JSONArray ja = fillCurrentStateJson(caseSummary);
                jSCaseSummary.put(CaseJsonElements.CURRENT_STATE.getElement(), ja);
                // Adds CREATED_BY only when creator info exists; otherwise the key is absent from
                // the summary.
                fillCreatorJson(caseSummary, jSCaseSummary);
            }

        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jSCaseSummary;
    }

    /**
     * Get Info required to add the Case.
     * 
     * @param caseSummary
     * @return
     */
    public JSONObject getAddNewCaseJSON(CaseSummary caseSummary) {

        JSONObject newCaseJSON = new JSONObject();
        JSONObject workItemJSON;
        JSONArray workItemsJSON = new JSONArray();
        JSONObject transitionJSON;
        JSONArray transitionsJSON;
        JSONObject subProcessJSON;
        try {
            // Builds one entry per work item with its id, task id, task display name, formatted
            // estimated date, async flag as a string and task type.
            for (WorkItemSummary workItem : caseSummary.getWorkItems()) {
                workItemJSON = new JSONObject();
                workItemJSON.put(CaseJsonElements.ASSIGNEE_ID_WORK_ITEM.getElement(), workItem.getId());
                workItemJSON.put(CaseJsonElements.ASSIGNEE_ID_TASK.getElement(), workItem.getTask().getId());
                workItemJSON.put(CaseJsonElements.TASK_DISPLAY.getElement(), workItem.getTask().getDisplayName());
                workItemJSON.put(CaseJsonElements.ESTIMATED_SOLUTION_DATE.getElement(),
                        DateUtil.formatDateInvarianCulture(workItem.getEstimatedSolutionDate()));
                workItemJSON.put(CaseJsonElements.IS_ASYNCH.getElement(), String.valueOf(workItem.isAsync()));
                workItemJSON.put(CaseJsonElements.TASK_TYPE.getElement(), workItem.getTask().getType());
                // The TRANSITIONS key is added only for tasks that have transitions, so consumers
                // must read a missing key as "no transitions".
                if (!workItem.getTask().getTransitions().isEmpty()) {
                    transitionsJSON = new JSONArray();

                    for (TransitionSummary tranSummary : workItem.getTask().getTransitions()) {
                        transitionJSON = new JSONObject();
                        transitionJSON.put(CaseJsonElements.TRANSITION_ID.getElement(), tranSummary.getTransitionId());
                        transitionJSON.put(CaseJsonElements.TRANSITION_NAME.getElement(), tranSummary.getTransitionName());
                        // Concatenating with "" turns the boolean into "true" or "false", the same
                        // string form used for the other flags.
                        transitionJSON.put(CaseJsonElements.TRANSITION_DEFAULT_OPTION.getElement(),
                                "" + tranSummary.isDefaultOption());
                        transitionsJSON.add(transitionJSON);
                    }
                    workItemJSON.put(CaseJsonElements.TRANSITIONS.getElement(), transitionsJSON);
                }
                workItemsJSON.add(workItemJSON);
            }
            // Case-level keys are written after the work-item loop, so a failure inside the loop
            // leaves the returned object without them.
            newCaseJSON.put(CaseJsonElements.ID_CASE.getElement(), caseSummary.getIdCase());
            newCaseJSON.put(CaseJsonElements.HAS_GLOBAL_FORM.getElement(), String.valueOf(caseSummary.isHasGlobalForm()));
            newCaseJSON.put(CaseJsonElements.FORM_RENDER_VERSION.getElement(), caseSummary.getFormRenderVersion());
            newCaseJSON.put(CaseJsonElements.WORK_ITEMS.getElement(), workItemsJSON);
            JSONArray jaSubP = new JSONArray();
            // Subprocess entries reuse the ID_CASE key for the subprocess id and pair it with the
            // subprocess display name.
            for (ProcessSummary subProcess : caseSummary.getProcessInfo().getSubProcessList()) {
                subProcessJSON = new JSONObject();
                subProcessJSON.put(CaseJsonElements.ID_CASE.getElement(), subProcess.getId());
                subProcessJSON.put(CaseJsonElements.DISPLAY_NAME.getElement(), subProcess.getDisplayName());
                jaSubP.add(subProcessJSON);
            }
            newCaseJSON.put(CaseJsonElements.SUB_PROCESSES.getElement(), jaSubP);

        } catch (JSONException ex) {
            log.error(ex, ex);
        }
        return newCaseJSON;
    }

    /**
     * Convert obj int to JSON obj.
     * 
     * @param formRenderVersion
     * @return
     */
    public JSONObject getCaseFormsRenderVersionJSON(int formRenderVersion) {
        JSONObject jobj = new JSONObject();
        try {
            // The version is written as a number, not converted to a string.
            jobj.put(CaseJsonElements.FORM_RENDER_VERSION.getElement(), formRenderVersion);

        } catch (JSONException ex) {
            log.error(ex, ex);
        }
        return jobj;
    }

    /**
     * Convert obj AsynchExecutionSummary to JSON obj.
     * 
     * @param asynchExecutionSummary
     * @return
     */
    public JSONObject getAsynchExecutionStateJSON(AsynchExecutionSummary asynchExecutionSummary) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(CaseJsonElements.ID_CASE.getElement(), asynchExecutionSummary.getIdCase());
            jobj.put(CaseJsonElements.ID_TASK.getElement(), asynchExecutionSummary.getIdTask());
            jobj.put(CaseJsonElements.ID_WORK_ITEM.getElement(), asynchExecutionSummary.getIdWorkItem());
            jobj.put(CaseJsonElements.RAD_NUMBER.getElement(), asynchExecutionSummary.getRadicationNumber());
            jobj.put(CaseJsonElements.TASK_NAME.getElement(), asynchExecutionSummary.getTaskDisplayName());
            // Only the presence of an exception is reported: the value is a fixed localized text
            // looked up under "AsynchWorkitemError_Message", not the exception's own message, and
            // an empty string when there is no exception.
            jobj.put(CaseJsonElements.ERROR_MESSAGE.getElement(), asynchExecutionSummary.getLastException() == null ? ""
                    : CResourceManager.get_RM().GetString("AsynchWorkitemError_Message"));
            // A null state becomes an empty string, so STATE is always present.
            jobj.put(CaseJsonElements.STATE.getElement(), asynchExecutionSummary.getState() == null ? "" : asynchExecutionSummary
                    .getState());
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jobj;
    }

    public JSONObject getCaseEventsJSON(CaseSummary caseSummary) {
        JSONObject jobj = new JSONObject();
        JSONArray eventsArray = new JSONArray();
        try {
            jobj.put(CaseJsonElements.ID_CASE.getElement(), String.valueOf(caseSummary.getIdCase()));
            // A null work-item list leaves EVENTS as an empty array.
            if (caseSummary.getWorkItems() != null) {
                for (WorkItemSummary workItemSummary : caseSummary.getWorkItems()) {
                    JSONObject eventJOB = new JSONObject();
                    eventJOB.put(CaseJsonElements.ID_TASK.getElement(), workItemSummary.getTask().getId());
                    // The work-item id uses the literal key "idWorkitem" rather than a
                    // CaseJsonElements key.
                    eventJOB.put("idWorkitem", workItemSummary.getId());
                    String displayName = workItemSummary.getTask().getDisplayName();
                    eventJOB.put(CaseJsonElements.DISPLAY_NAME.getElement(), displayName != null ? displayName : "");

                    JSONObject eventHeader = new JSONObject();
                    // Each event is wrapped in an object whose single key is the task display
                    // name; a task named Review gives {"Review": {...}}, and a null name becomes
                    // the empty-string key here as well as the empty DISPLAY_NAME value.
                    eventHeader.put(displayName != null ? displayName : "", eventJOB);
                    eventsArray.add(eventHeader);
                }
            }
            jobj.put(CaseJsonElements.EVENTS.getElement(), eventsArray);
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return jobj;
    }

    public JSONObject getCaseSubprocessesJSON(SubProcessSummaryList list, ProcessSummary parentProcess, Integer idCase) {
        JSONObject jobj = new JSONObject();
        try {
            // idCase must be non-null, because toString is called on it directly and a
            // NullPointerException is not handled by the JSONException catch.
            jobj.put(CaseJsonElements.ID_CASE.getElement(), idCase.toString());
            JSONArray subProcessesArray = new JSONArray();

            // Flattens the map: every ProcessSummary in every collection becomes one array entry,
            // in the map's iteration order, and the grouping key is dropped.
            for (Map.Entry<Integer, Collection<ProcessSummary>> entry : list.getSubProcesses().entrySet()) {
                for (ProcessSummary processSummary : entry.getValue()) {
                    JSONObject subProJOB = new JSONObject();
                    subProJOB.put(CaseJsonElements.ID_CASE.getElement(), processSummary.getIdCase());
                    subProJOB.put(CaseJsonElements.DISPLAY_NAME.getElement(), processSummary.getWFClassDisplayName());
                    subProJOB.put(CaseJsonElements.RAD_NUMBER.getElement(), processSummary.getRadNumber());
                    subProJOB.put(CaseJsonElements.IS_OPEN.getElement(), String.valueOf(processSummary.isOpen()));

                    // With custom values, CUST_DATA holds each value's toString and ID_CUST_DATA
                    // is 0. With none, CUST_DATA is an empty array and ID_CUST_DATA is -1. Each
                    // value must be non-null, since toString is called on it.
                    if (processSummary.getCustomValues() != null && !processSummary.getCustomValues().isEmpty()) {
                        JSONArray jarray = new JSONArray();
                        int indexCustData = 0;
                        for (Object object : processSummary.getCustomValues()) {
                            jarray.add(object.toString());
                        }
                        subProJOB.put(CaseJsonElements.CUST_DATA.getElement(), jarray);
                        subProJOB.put(CaseJsonElements.ID_CUST_DATA.getElement(), indexCustData);
                    } else {
                        subProJOB.put(CaseJsonElements.CUST_DATA.getElement(), new JSONArray());
                        subProJOB.put(CaseJsonElements.ID_CUST_DATA.getElement(), -1);
                    }
                    subProcessesArray.add(subProJOB);
                }
            }
            // PARENT_PROCESS is written only when a parent is passed; otherwise the key is absent.
            if (parentProcess != null) {
                JSONObject pobj = new JSONObject();
                pobj.put(CaseJsonElements.ID_CASE.getElement(), parentProcess.getIdCase());
                pobj.put(CaseJsonElements.DISPLAY_NAME.getElement(), parentProcess.getDisplayName());
                jobj.put(CaseJsonElements.PARENT_PROCESS.getElement(), pobj);

            }
            jobj.put(CaseJsonElements.SUB_PROCESSES.getElement(), subProcessesArray);

            // CUST_FIELDS is always written, as an empty array when the column map is null or
            // empty.
            if (list.getCustColumns() != null && !list.getCustColumns().isEmpty()) {
                JSONArray arrayFieldCust = new JSONArray();
                // The counter runs across all map entries, so keys keep increasing: two columns
                // under the first entry and one under the second give objects keyed "0", "1" and
                // "2", each holding a one-element array with the column display name.
                int indexField = 0;
                for (Map.Entry<Integer, Collection<CustomizedColumnInfo>> entry : list.getCustColumns().entrySet()) {
                    for (CustomizedColumnInfo columnInfo : entry.getValue()) {
                        JSONObject objFields = new JSONObject();
                        JSONArray arr = new JSONArray();
                        arr.add(columnInfo.getDisplayName());
                        objFields.put(indexField + "", arr);
                        indexField++;
                        arrayFieldCust.add(objFields);
                    }
                }
                jobj.put(CaseJsonElements.CUST_FIELDS.getElement(), arrayFieldCust);
            } else {
                jobj.put(CaseJsonElements.CUST_FIELDS.getElement(), new JSONArray());
            }

        } catch (JSONException ex) {
            log.error(ex, ex);
        }
        return jobj;
    }

    /**
     * Fill data creator data.
     * 
     * @param caseSummary
     * @param jSCaseSummary
     * @throws JSONException
     */
    private void fillCreatorJson(CaseSummary caseSummary, JSONObject jSCaseSummary) throws JSONException {
        JSONObject createdBy;
        // Without creator info nothing is written, which makes CREATED_BY optional in the summary.
        if (caseSummary.getCreatorInfo() != null) {
            createdBy = new JSONObject();
            createdBy.put(CaseJsonElements.USER_NAME.getElement(), caseSummary.getCreatorInfo().getUsername());
            createdBy.put(CaseJsonElements.NAME.getElement(), caseSummary.getCreatorInfo().getFullName());
            jSCaseSummary.put(CaseJsonElements.CREATED_BY.getElement(), createdBy);
        }
    }

    /**
     * fill current state Json.
     * 
     * @param caseSummary
     * @throws JSONException
     */
    private JSONArray fillCurrentStateJson(CaseSummary caseSummary) throws JSONException {
        JSONObject objAux;
        JSONArray ja = new JSONArray();
        // Returns an empty array when the work items are null or empty; otherwise it adds one
        // entry per work item, in list order.
        if (caseSummary.getWorkItems() != null && !caseSummary.getWorkItems().isEmpty()) {

            for (WorkItemSummary workItemSummary : caseSummary.getWorkItems()) {
                objAux = new JSONObject();
                objAux.put(CaseJsonElements.ID_WORK_ITEM.getElement(), workItemSummary.getId());
                objAux.put(CaseJsonElements.ID_TASK.getElement(), workItemSummary.getTask().getId());
                objAux.put(CaseJsonElements.STATE.getElement(), workItemSummary.getCurrentState());
                objAux.put(CaseJsonElements.COLOR_STATE.getElement(), workItemSummary.getColorState());
                // A null task description becomes an empty string, so the key always carries a
                // string value.
                objAux.put(CaseJsonElements.TASK_DESCRIPTION.getElement(),
                        workItemSummary.getTask().getDescription() != null ? workItemSummary.getTask().getDescription() : "");
                objAux.put(CaseJsonElements.ESTIMATED_SOLUTION_DATE.getElement(),
                        DateUtil.formatDateInvarianCulture(workItemSummary.getEstimatedSolutionDate()));
                objAux.put(CaseJsonElements.IS_EVENT.getElement(), String.valueOf(workItemSummary.isEvent()));
                // A null help URL is written as an empty string, in the same way as the
                // description.
                objAux.put(CaseJsonElements.HELP_URL.getElement(), workItemSummary.getTask().getUrlHelp() != null ? workItemSummary
                        .getTask().getUrlHelp() : "");
                // Reassignment and current-user assignment flags are written as "true" or "false"
                // strings.
                objAux.put(CaseJsonElements.ALLOW_REASSIGN.getElement(), String.valueOf(workItemSummary.isAllowsReassing()));
                objAux.put(CaseJsonElements.ASSINGN_CURRENT_USER.getElement(), String.valueOf(workItemSummary.isAssignedToCurrent()));

                ja.add(objAux);
            }
        }
        return ja;
    }

    /**
     * @param summary
     * @param caseSummary
     * @param processSummary
     * @throws JSONException
     */
    private void fillSummaryJson(JSONObject summary, CaseSummary caseSummary, SubProcessSummaryList processSummary)
            throws JSONException {

        /**
         * Header of summary.
         */
        summary.put(CaseJsonElements.ID_CASE.getElement(), caseSummary.getIdCase());
        summary.put(CaseJsonElements.CASENUMBER.getElement(), caseSummary.getRadicationNumber());
        // PROCESS and PROCESS_PATH fall back to an empty string when the case has no process info.
        summary.put(CaseJsonElements.PROCESS.getElement(), caseSummary.getProcessInfo() != null ? caseSummary.getProcessInfo()
                .getDisplayName() : "");
        summary.put(CaseJsonElements.PROCESS_PATH.getElement(), caseSummary.getProcessInfo() != null ? caseSummary.getProcessInfo()
                .getPath() : "");

        /**
         * Box of summary.
         */
        summary.put(CaseJsonElements.CREATION_DATE.getElement(), DateUtil.formatDateInvarianCulture(caseSummary.getCreationDate()));
        // Only the estimated date is null-checked and written as an empty string; the creation and
        // solution dates are passed to DateUtil as they are.
        summary.put(CaseJsonElements.ESTIMATED_SOLUTION_DATE.getElement(),
                caseSummary.getEstimatedSolutionDate() != null ? DateUtil.formatDateInvarianCulture(caseSummary
                        .getEstimatedSolutionDate()) : "");
        summary.put(CaseJsonElements.SOLUTION_DATE.getElement(), DateUtil.formatDateInvarianCulture(caseSummary.getSolutionDate()));
        summary.put(CaseJsonElements.IS_OPEN.getElement(), String.valueOf(caseSummary.isOpen()));
        // Without parent process data, the parent id is -1, the parent radication number and
        // display name are empty, parent access is "false" and the delegated flag is empty.
        summary.put(CaseJsonElements.ID_PARENT_CASE.getElement(),
                caseSummary.getParentProcess() != null ? caseSummary.getParentProcess().getParentId() : -1);
        summary.put(CaseJsonElements.RAD_NUMBER_PARENT_CASE.getElement(),
                caseSummary.getParentProcess() != null ? caseSummary.getParentProcess().getParentRadicationNumber() : "");
        summary.put(CaseJsonElements.PARENT_DISPLAY_NAME.getElement(), caseSummary.getParentProcess() != null ? caseSummary
                .getParentProcess().getParentDisplayName() : "");
        summary.put(CaseJsonElements.IS_FAVORITE.getElement(), String.valueOf(caseSummary.isFavorite()));
        summary.put(CaseJsonElements.GUID_FAVORITE.getElement(), caseSummary.getGuidFavorite());
        summary.put(CaseJsonElements.CAN_ACESS_PARENT_PROCESS.getElement(), caseSummary.getParentProcess() != null ? String
                .valueOf(caseSummary.getParentProcess().isCanAccesToParentProcess()) : "false");
        summary.put(CaseJsonElements.IS_DELEGATED_CASE.getElement(), caseSummary.getParentProcess() != null ? String
                .valueOf(caseSummary.getParentProcess().isIsDelegatedCase()) : "");

        summary.put(CaseJsonElements.ABORT_REASON.getElement(), caseSummary.getAbortCause());
        // IS_ABORTED is "true" only when the process state equals ProcessState.Aborted.
        summary.put(CaseJsonElements.IS_ABORTED.getElement(), String.valueOf(caseSummary.getProcessState() == ProcessState.Aborted));

        /**
         * Count items.
         */

        summary.put(CaseJsonElements.COUNT_EVENTS.getElement(), caseSummary.getEventsCount());
        // The count is the size of the subprocess map, that is, its number of keys, not the total
        // number of ProcessSummary values: keys 1 and 2 holding three processes in all give 2. It
        // is 0 when the list or its map is null.
        if (processSummary != null && processSummary.getSubProcesses() != null) {
            summary.put(CaseJsonElements.COUNT_SUB_PROCESSES.getElement(), processSummary.getSubProcesses().size());
        } else {
            summary.put(CaseJsonElements.COUNT_SUB_PROCESSES.getElement(), 0);
        }
        // Adds task and event assignees together, and a null or empty list adds nothing: two
        // current assignees and one event assignee give 3.
        int assigneeCount = 0;
        if (caseSummary.getCurrentAssignees() != null && !caseSummary.getCurrentAssignees().isEmpty()) {
            assigneeCount += caseSummary.getCurrentAssignees().size();
        }

        if (caseSummary.getCurrentEventAssignees() != null && !caseSummary.getCurrentEventAssignees().isEmpty()) {
            assigneeCount += caseSummary.getCurrentEventAssignees().size();
        }
        summary.put(CaseJsonElements.COUNT_ASSIGNESS.getElement(), assigneeCount);

        summary.put(CaseJsonElements.HELP_URL.getElement(), caseSummary.getProcessInfo().getUrlHelp());
        summary.put(CaseJsonElements.HAS_GLOBAL_FORM.getElement(), String.valueOf(caseSummary.isHasGlobalForm()));

        summary.put(CaseJsonElements.CASE_DESCRIPTION.getElement(), caseSummary.getProcessInfo().getDescription());
        // HAS_COMMENTS is the string form of the value, or an empty string when it is null.
        summary.put(CaseJsonElements.HAS_COMMENTS.getElement(), caseSummary.getHasComments() != null ? caseSummary.getHasComments()
                .toString() : "");

        // GUID_FAVORITE is written a second time here, this time with an empty string in place of
        // null.
        summary.put(CaseJsonElements.GUID_FAVORITE.getElement(), caseSummary.getGuidFavorite() != null ? caseSummary
                .getGuidFavorite() : "");

    }

    public JSONObject getTaskAssigneesJSON(List<CurrentAssigneeSummary> currentAssigneeSummarys) {
        JSONObject asigneesJOB = new JSONObject();
        JSONArray asigneeArray = new JSONArray();
        try {
            // Builds one entry per assignee; a null user id or work-item id becomes an empty
            // string.
            for (CurrentAssigneeSummary currentAssigneeSummary : currentAssigneeSummarys) {
                JSONObject aJOB = new JSONObject();
                aJOB.put(CaseJsonElements.ASSIGNEE_ID_USER.getElement(),
                        currentAssigneeSummary.getIdUser() != null ? currentAssigneeSummary.getIdUser().toString() : "");
                aJOB.put(CaseJsonElements.ASSIGNEE_ID_WORK_ITEM.getElement(),
                        currentAssigneeSummary.getIdWorkItem() != null ? currentAssigneeSummary.getIdWorkItem().toString() : "");
                aJOB.put(CaseJsonElements.ASSIGNEE_NAME.getElement(), currentAssigneeSummary.getName());
                aJOB.put(CaseJsonElements.ASSIGNEE_USER_NAME.getElement(), currentAssigneeSummary.getUserName());
                aJOB.put(CaseJsonElements.ASSIGNEE_TASK_NAME.getElement(), currentAssigneeSummary.getTaskName());
                // The task id is parsed to an int when present and written as "" otherwise, so the
                // JSON type of this value varies. A non-numeric idTask throws
                // NumberFormatException, which the JSONException catch does not handle.
                aJOB.put(CaseJsonElements.ASSIGNEE_ID_TASK.getElement(),
                        currentAssigneeSummary.getIdTask() != null ? Integer.parseInt(currentAssigneeSummary.getIdTask()) : "");
                aJOB.put(CaseJsonElements.ASSIGNEE_IS_EVENT.getElement(), String.valueOf(currentAssigneeSummary.isEvent()));
                asigneeArray.add(aJOB);
            }
            // All entries go under a single ASSIGNEE_ASSIGNEES array, which is empty when the list
            // is empty.
            asigneesJOB.put(CaseJsonElements.ASSIGNEE_ASSIGNEES.getElement(), asigneeArray);
        } catch (JSONException ex) {
            log.error(ex, ex);
        }

        return asigneesJOB;
    }

}
