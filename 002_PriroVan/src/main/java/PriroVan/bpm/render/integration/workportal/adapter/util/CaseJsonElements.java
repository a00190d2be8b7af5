package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Key names of the case JSON documents.
 */
public enum CaseJsonElements {

	ABORT_REASON("abortReason"),
	ALLOW_REASSIGN("allowReassign"),
	ASSIGNEE_ASSIGNEES("assigneeAssignees"),
	ASSIGNEE_ID_TASK("assigneeIdTask"),
	ASSIGNEE_ID_USER("assigneeIdUser"),
	ASSIGNEE_ID_WORK_ITEM("assigneeIdWorkItem"),
	ASSIGNEE_IS_EVENT("assigneeIsEvent"),
	ASSIGNEE_NAME("assigneeName"),
	ASSIGNEE_TASK_NAME("assigneeTaskName"),
	ASSIGNEE_USER_NAME("assigneeUserName"),
	ASSINGN_CURRENT_USER("assingnCurrentUser"),
	CAN_ACESS_PARENT_PROCESS("canAcessParentProcess"),
	CASENUMBER("casenumber"),
	CASE_DESCRIPTION("caseDescription"),
	COLOR_STATE("colorState"),
	COUNT_ASSIGNESS("countAssigness"),
	COUNT_EVENTS("countEvents"),
	COUNT_SUB_PROCESSES("countSubProcesses"),
	CREATED_BY("createdBy"),
	CREATION_DATE("creationDate"),
	CURRENT_STATE("currentState"),
	CUST_DATA("custData"),
	CUST_FIELDS("custFields"),
	DISPLAY_NAME("displayName"),
	ERROR_MESSAGE("errorMessage"),
	ESTIMATED_SOLUTION_DATE("estimatedSolutionDate"),
	EVENTS("events"),
	FORM_RENDER_VERSION("formRenderVersion"),
	GUID_FAVORITE("guidFavorite"),
	HAS_COMMENTS("hasComments"),
	HAS_GLOBAL_FORM("hasGlobalForm"),
	HELP_URL("helpUrl"),
	ID_CASE("idCase"),
	ID_CUST_DATA("idCustData"),
	ID_PARENT_CASE("idParentCase"),
	ID_TASK("idTask"),
	ID_WORK_ITEM("idWorkItem"),
	IS_ABORTED("isAborted"),
	IS_ASYNCH("isAsynch"),
	IS_DELEGATED_CASE("isDelegatedCase"),
	IS_EVENT("isEvent"),
	IS_FAVORITE("isFavorite"),
	IS_OPEN("isOpen"),
	NAME("name"),
	PARENT_DISPLAY_NAME("parentDisplayName"),
	PARENT_PROCESS("parentProcess"),
	PROCESS("process"),
	PROCESS_PATH("processPath"),
	RAD_NUMBER("radNumber"),
	RAD_NUMBER_PARENT_CASE("radNumberParentCase"),
	SOLUTION_DATE("solutionDate"),
	STATE("state"),
	SUB_PROCESSES("subProcesses"),
	TASK_DESCRIPTION("taskDescription"),
	TASK_DISPLAY("taskDisplay"),
	TASK_NAME("taskName"),
	TASK_TYPE("taskType"),
	TRANSITIONS("transitions"),
	TRANSITION_DEFAULT_OPTION("transitionDefaultOption"),
	TRANSITION_ID("transitionId"),
	TRANSITION_NAME("transitionName"),
	USER_NAME("userName"),
	WORK_ITEMS("workItems");

	private final String value;

	private CaseJsonElements(String value) {
		this.value = value;
	}

	/**
	 * @return the JSON key name
	 */
	public String getElement() {
		return value;
	}
}

