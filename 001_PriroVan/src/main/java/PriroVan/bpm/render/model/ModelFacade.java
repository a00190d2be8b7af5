package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.baas.UserDirectory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.ProcessButtons;

import PriroVan.Defs.ETaskType;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.Query.ETaskState;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.ProcessRouting;
import PriroVan.bpm.render.model.controls.SubProcessList;
import PriroVan.bpm.render.model.controls.TaskList;
import PriroVan.bpm.render.model.controls.WizardForm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model of the process forms: creates cases, shows the form of a work item over the case's data,
 * saves what the user typed, and completes the work item so that the case moves on in the workflow.
 * A task's form is the catalog form whose "taskId" is the task; a process's summary form is the one
 * with its "processId" and "summary" true.
 */
public class ModelFacade extends AbstractModelFacade {

	private static Logger log = LoggerFactory.getLogger(ModelFacade.class);

	/** The captions of the navigation bar, by process, as shown to the users */
	private final Map<Integer, String> navigationBarCache = new HashMap<Integer, String>();

	/**
	 * Processes the button pressed on a process form and returns the page to show next.
	 */
	public ResponseInfo processRequest(RequestInfo requestInfo) throws RenderException, InvalidCaseStateException {
		log.logParameters("processRequest", requestInfo);
		ProcessRequestContext context = (ProcessRequestContext) requestInfo.getRequestContext();
		ButtonType button = requestInfo.getButtonType();
		if (button == ButtonType.NEWCASE) {
			Map<String, Object> user = UserDirectory.current();
			Map<String, Object> caseRow = WFEngine.createCase(context.getIdWfClass(), user != null ? WFEngine.toInt(user.get("id")) : 0, null, null);
			context.setIdCase(WFEngine.toInt(caseRow.get("id")));
			List<Map<String, Object>> open = WFEngine.workItemsOf(context.getIdCase(), true);
			context.setIdWorkItem(open.isEmpty() ? 0 : WFEngine.toInt(open.get(0).get("id")));
		}
		Map<String, Object> caseRow = WFEngine.caseRow(context.getIdCase());
		if (caseRow == null) {
			throw new RenderException(String.format("The case %d does not exist", context.getIdCase()));
		}
		context.setCProcess(new CProcess(caseRow));
		Map<String, Object> data = caseData(caseRow);
		Map<String, Object> workItem = context.getIdWorkItem() > 0 ? WFEngine.workItem(context.getIdWorkItem()) : null;
		if (isChange(button) && (workItem == null || !WFEngine.isOpen(workItem))) {
			throw new InvalidCaseStateException(String.format("The work item %d of case %d is not open",
					context.getIdWorkItem(), context.getIdCase()));
		}

		String xPathContext = requestInfo.getXPathContext() == null ? "" : requestInfo.getXPathContext();
		int idForm = requestInfo.getIdFormRequested();
		ResponseInfo response = new ResponseInfo();
		response.setResponseButtonType(button);
		List<String> missing = new ArrayList<String>();
		switch (button) {
			case ADDGRIDRECORD:
				saveData(data, requestInfo);
				xPathContext = xPathContext + "[id=" + addRecord(data, xPathContext) + "]";
				break;
			case REMOVEGRIDRECORD:
				saveData(data, requestInfo);
				removeRecord(data, ((RemoveRequestInfo) requestInfo).getXpathToDelete());
				break;
			case SAVEGRIDRECORD:
			case SAVEGRIDRECORDWITHOUTRETURN:
				// the record of an add form reaches the case when it is saved
				String record = requestInfo.getCurrentPage() == null ? null : requestInfo.getCurrentPage().getXPath();
				if (record != null && record.endsWith("]") && resolve(data, record) == null) {
					int bracket = record.lastIndexOf("[id=");
					Map<String, Object> added = new HashMap<String, Object>();
					added.put("id", WFEngine.toInt(record.substring(bracket + 4, record.length() - 1)));
					collection(data, record.substring(0, bracket)).add(added);
				}
				saveData(data, requestInfo);
				break;
			case SAVELINK:
				saveData(data, requestInfo);
				break;
			case SAVE:
			case SAVEWIZARD:
			case NEXTWIZARDSTEP:
			case PREVIOUSWIZARDSTEP:
			case EDITGRIDRECORD:
			case LINK:
				saveData(data, requestInfo);
				break;
			case NEXT:
				saveData(data, requestInfo);
				missing = missingRequired(buildPage(taskForm(workItem, caseRow), data, "", requestInfo.getI18nLocale()).getDisplayForm());
				if (!missing.isEmpty()) {
					break;
				}
				completeWorkItem(context, workItem);
				workItem = nextWorkItem(caseRow, workItem);
				context.setIdWorkItem(workItem == null ? 0 : WFEngine.toInt(workItem.get("id")));
				idForm = 0;
				break;
			case LOADPARENT:
				if (caseRow.get("parentCaseId") == null) {
					throw new InvalidCaseStateException(String.format("The case %d has no parent case", context.getIdCase()));
				}
				caseRow = WFEngine.caseRow(WFEngine.toInt(caseRow.get("parentCaseId")));
				data = caseData(caseRow);
				List<Map<String, Object>> open = WFEngine.workItemsOf(WFEngine.toInt(caseRow.get("id")), true);
				workItem = open.isEmpty() ? null : open.get(0);
				context.setIdCase(WFEngine.toInt(caseRow.get("id")));
				context.setIdWorkItem(workItem == null ? 0 : WFEngine.toInt(workItem.get("id")));
				idForm = 0;
				break;
			default:
				break;
		}

		if (idForm <= 0) {
			idForm = requestInfo.getSummary() || workItem == null ? summaryForm(caseRow) : taskForm(workItem, caseRow);
		}
		Page page = buildFormPage(idForm, requestInfo, data, xPathContext);
		if (button == ButtonType.ADDGRIDRECORD) {
			// the new record stays on the add form until savegrid
			removeRecord(data, xPathContext);
		}
		page.setIdCase(WFEngine.toInt(caseRow.get("id")));
		page.setIdWorkitem(workItem == null ? null : WFEngine.toInteger(workItem.get("id")));
		page.setSummary(requestInfo.getSummary() || workItem == null);
		fillProcessControls(page.getDisplayForm(), caseRow, workItem);
		page.addControl(processButtons(page, button, workItem != null && WFEngine.isOpen(workItem)));
		if (!missing.isEmpty()) {
			addRequiredMessage(page, missing);
		}
		response.setPage(page);
		response.setCaseInfo(caseInfo(caseRow, workItem));
		response.setValidationRule(requestInfo.getValidationRule());
		log.logReturnValue("processRequest", response);
		return response;
	}

	/**
	 * The page of a form; a wizard form (a catalog form with "steps": the forms of its steps) shows
	 * the step the user moved to.
	 */
	private Page buildFormPage(int idForm, RequestInfo requestInfo, Map<String, Object> data, String xPathContext)
			throws RenderException {
		Map<String, Object> formRow = store.findOne("forms", "id", idForm);
		if (formRow == null || !(formRow.get("steps") instanceof List)) {
			return buildPage(idForm, data, xPathContext, requestInfo.getI18nLocale());
		}
		List<?> steps = (List<?>) formRow.get("steps");
		int step = 0;
		if (requestInfo instanceof WizardRequestInfo && ((WizardRequestInfo) requestInfo).getIdWizardForm() == idForm) {
			step = ((WizardRequestInfo) requestInfo).getCurrentStepIndex();
			if (requestInfo.getButtonType() == ButtonType.NEXTWIZARDSTEP) {
				step++;
			} else if (requestInfo.getButtonType() == ButtonType.PREVIOUSWIZARDSTEP) {
				step--;
			}
		}
		step = Math.max(0, Math.min(step, steps.size() - 1));
		WizardForm wizard = new WizardForm();
		Page page = buildPage(new Page(), wizard, WFEngine.toInt(steps.get(step)), data, xPathContext, requestInfo.getI18nLocale());
		wizard.setId(idForm);
		wizard.setIndex(step);
		return page;
	}

	/**
	 * Forgets the navigation bar captions kept for the processes, so that the next page shows them anew.
	 */
	public void cleanNavigationBarCache() {
		log.logParameters("cleanNavigationBarCache");
		synchronized (navigationBarCache) {
			navigationBarCache.clear();
		}
	}

	/**
	 * Fills the controls that show the case's workflow: the transitions the user may choose (free
	 * routing), the other open work items of the case, and its sub-processes.
	 */
	private void fillProcessControls(ContainerControl container, Map<String, Object> caseRow, Map<String, Object> workItem) {
		int idCase = WFEngine.toInt(caseRow.get("id"));
		for (GenericControl control : container.getControls()) {
			if (control instanceof ProcessRouting && workItem != null) {
				ArrayList<TransitionInfo> transitions = new ArrayList<TransitionInfo>();
				for (Map<String, Object> row : WFEngine.transitionsFrom(WFEngine.toInt(workItem.get("taskId")))) {
					TransitionInfo transition = new TransitionInfo();
					transition.setIdTransition(WFEngine.toInt(row.get("id")));
					transition.setTaskTo(taskInfo(WFEngine.task(WFEngine.toInt(row.get("toTaskId")))));
					transition.setDefaultOption(transitions.isEmpty());
					transitions.add(transition);
				}
				((ProcessRouting) control).setFreeRoutingTransitions(transitions);
			} else if (control instanceof TaskList) {
				ArrayList<WorkitemInfo> items = new ArrayList<WorkitemInfo>();
				ArrayList<WorkitemInfo> events = new ArrayList<WorkitemInfo>();
				for (Map<String, Object> open : WFEngine.workItemsOf(idCase, true)) {
					WorkitemInfo item = new WorkitemInfo();
					item.setIdWorkitem(WFEngine.toInt(open.get("id")));
					Map<String, Object> task = WFEngine.task(WFEngine.toInt(open.get("taskId")));
					item.setTask(taskInfo(task));
					(task != null && WFEngine.toInt(task.get("type")) == ETaskType.Event.value__ ? events : items).add(item);
				}
				((TaskList) control).setWorkItems(items);
				((TaskList) control).setWorkItemsEvents(events);
			} else if (control instanceof SubProcessList) {
				Map<Integer, Collection<ProcessInfo>> subProcesses = new HashMap<Integer, Collection<ProcessInfo>>();
				Map<Integer, Collection<CustomizedColumnInfo>> columns = new HashMap<Integer, Collection<CustomizedColumnInfo>>();
				for (Map<String, Object> sub : store.find("cases", "parentCaseId", idCase)) {
					Integer idWFClass = WFEngine.toInt(sub.get("processId"));
					if (!subProcesses.containsKey(idWFClass)) {
						subProcesses.put(idWFClass, new ArrayList<ProcessInfo>());
						Collection<CustomizedColumnInfo> custColumns = ModelServiceLocator.getInstance().getCustColumnsAssembler()
								.GetSubProcessCustomizedColumns(idWFClass);
						if (custColumns != null) {
							columns.put(idWFClass, custColumns);
						}
					}
					subProcesses.get(idWFClass).add(processInfo(sub, columns.get(idWFClass)));
				}
				((SubProcessList) control).setSubProcesses(subProcesses);
				((SubProcessList) control).setCustColumns(columns);
			} else if (control instanceof ContainerControl) {
				fillProcessControls((ContainerControl) control, caseRow, workItem);
			}
		}
	}

	/** A sub-process as its list shows it, with the values of the customized columns. */
	private ProcessInfo processInfo(Map<String, Object> sub, Collection<CustomizedColumnInfo> custColumns) {
		CProcess process = new CProcess(sub);
		ProcessInfo info = new ProcessInfo();
		info.setIdCase(process.get_Id());
		info.setRadicationNumber(process.get_RadicationNumber());
		Map<String, Object> definition = WFEngine.process(WFEngine.toInt(sub.get("processId")));
		info.setWfClsDisplayName(definition == null ? null : processCaption(definition));
		info.setIsClosed(process.get_IsClosed());
		info.setProcessState(process.get_ProcessState());
		ETaskState state = ETaskState.OnTime;
		Date now = new Date();
		for (Map<String, Object> open : WFEngine.workItemsOf(process.get_Id(), true)) {
			Date due = WFEngine.toDate(open.get("dueDate"));
			if (due != null && due.before(now)) {
				state = ETaskState.Expired;
			}
		}
		info.setTaskState(state);
		if (custColumns != null) {
			Map<String, Object> data = caseData(sub);
			for (CustomizedColumnInfo column : custColumns) {
				info.getCustomValues().add(resolve(data, column.getXpath()));
			}
		}
		return info;
	}

	/** The buttons that change the case's data or its work item */
	private static boolean isChange(ButtonType button) {
		switch (button) {
			case NEXT:
			case SAVE:
			case SAVEWIZARD:
			case NEXTWIZARDSTEP:
			case PREVIOUSWIZARDSTEP:
			case ADDGRIDRECORD:
			case SAVEGRIDRECORD:
			case SAVEGRIDRECORDWITHOUTRETURN:
			case REMOVEGRIDRECORD:
			case SAVELINK:
				return true;
			default:
				return false;
		}
	}

	/** The data of a case (its "data" tree, added when missing). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> caseData(Map<String, Object> caseRow) {
		if (!(caseRow.get("data") instanceof Map)) {
			caseRow.put("data", new HashMap<String, Object>());
		}
		return (Map<String, Object>) caseRow.get("data");
	}

	/** The form of the work item's task. */
	private int taskForm(Map<String, Object> workItem, Map<String, Object> caseRow) throws RenderException {
		Map<String, Object> form = store.findOne("forms", "taskId", workItem.get("taskId"));
		if (form == null) {
			return summaryForm(caseRow);
		}
		return WFEngine.toInt(form.get("id"));
	}

	/** The summary form of the case's process. */
	private int summaryForm(Map<String, Object> caseRow) throws RenderException {
		for (Map<String, Object> form : store.find("forms", "processId", caseRow.get("processId"))) {
			if (Boolean.TRUE.equals(form.get("summary"))) {
				return WFEngine.toInt(form.get("id"));
			}
		}
		throw new RenderException(String.format("The process %s has no summary form", caseRow.get("processId")));
	}

	/** Completes the work item along the transition the user chose (free routing), if any. */
	private void completeWorkItem(ProcessRequestContext context, Map<String, Object> workItem) {
		Map<String, Object> user = UserDirectory.current();
		Integer transition = context.getAlTransitionIds() == null || context.getAlTransitionIds().isEmpty() ? null
				: context.getAlTransitionIds().get(0);
		WFEngine.completeWorkItem(WFEngine.toInt(workItem.get("id")), user != null ? WFEngine.toInt(user.get("id"))
				: WFEngine.toInt(workItem.get("assignee")), transition);
	}

	/** The open work item the case went on to for the same assignee, or null. */
	private Map<String, Object> nextWorkItem(Map<String, Object> caseRow, Map<String, Object> completed) {
		for (Map<String, Object> open : WFEngine.workItemsOf(WFEngine.toInt(caseRow.get("id")), true)) {
			if (String.valueOf(open.get("assignee")).equals(String.valueOf(completed.get("assignee")))) {
				return open;
			}
		}
		return null;
	}

	/**
	 * The buttons under a page: save and return on a grid record's form or a linked form, save and next on
	 * the form of an open work item.
	 */
	private static ProcessButtons processButtons(Page page, ButtonType button, boolean open) {
		ProcessButtons buttons = new ProcessButtons();
		switch (button) {
			case ADDGRIDRECORD:
				Collections.addAll(buttons.getButtonTypes(), ButtonType.SAVEGRIDRECORD, ButtonType.RETURNFROMADDGRID);
				break;
			case EDITGRIDRECORD:
				Collections.addAll(buttons.getButtonTypes(), ButtonType.SAVEGRIDRECORD, ButtonType.RETURNFROMAEDITGRID);
				break;
			case LINK:
				Collections.addAll(buttons.getButtonTypes(), ButtonType.SAVELINK, ButtonType.RETURNFROMLINK);
				break;
			default:
				if (open && !page.isSummary()) {
					Collections.addAll(buttons.getButtonTypes(), ButtonType.SAVE, ButtonType.NEXT);
				}
				break;
		}
		return buttons;
	}

	/** What the page tells of the case: number, process, application and tasks. */
	private CaseInfo caseInfo(Map<String, Object> caseRow, Map<String, Object> workItem) {
		CaseInfo info = new CaseInfo();
		info.setIdCase(WFEngine.toInt(caseRow.get("id")));
		info.setCaseNumber(WFEngine.toStr(caseRow.get("radNumber")));
		info.setIdWFClass(WFEngine.toInt(caseRow.get("processId")));
		info.setSolutionDate(WFEngine.toDate(caseRow.get("solutionDate")));
		Map<String, Object> process = WFEngine.process(info.getIdWFClass());
		if (process != null) {
			info.setProcessDisplayName(processCaption(process));
			info.setProcessHelpURL(WFEngine.toStr(process.get("helpUrl")));
			Map<String, Object> application = store.findOne("applications", "id", process.get("applicationId"));
			info.setApplicationDisplayName(application == null ? null : WFEngine.toStr(application.get("displayName")));
		}
		if (workItem != null) {
			info.setIdWorkItem(WFEngine.toInt(workItem.get("id")));
			info.setCurrentTask(taskInfo(WFEngine.task(WFEngine.toInt(workItem.get("taskId")))));
			if (workItem.get("parentWorkItemId") != null) {
				Map<String, Object> previous = WFEngine.workItem(WFEngine.toInt(workItem.get("parentWorkItemId")));
				info.setPreviousTask(previous == null ? null : taskInfo(WFEngine.task(WFEngine.toInt(previous.get("taskId")))));
			}
		}
		return info;
	}

	/** The caption of a process on the navigation bar, kept once built. */
	private String processCaption(Map<String, Object> process) {
		synchronized (navigationBarCache) {
			Integer id = WFEngine.toInt(process.get("id"));
			if (!navigationBarCache.containsKey(id)) {
				Object caption = process.get("displayName") != null ? process.get("displayName") : process.get("name");
				navigationBarCache.put(id, WFEngine.toStr(caption));
			}
			return navigationBarCache.get(id);
		}
	}

	static TaskInfo taskInfo(Map<String, Object> task) {
		if (task == null) {
			return null;
		}
		TaskInfo info = new TaskInfo();
		info.setId(WFEngine.toInt(task.get("id")));
		info.setName(WFEngine.toStr(task.get("name")));
		info.setDisplayName(WFEngine.toStr(task.get("displayName")));
		info.setDescription(WFEngine.toStr(task.get("description")));
		info.setHelpText(WFEngine.toStr(task.get("helpText")));
		info.setUrlHelp(WFEngine.toStr(task.get("helpUrl")));
		return info;
	}
}
