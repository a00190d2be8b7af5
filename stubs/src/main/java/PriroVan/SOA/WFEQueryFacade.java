/*
 * Stand-in for the workflow engine's query EJB behind the SOA query service (PriroVan.SOA.WFEQueryFacade):
 * a process's definition (tasks, transitions, phases and functional areas) and a case's state, trail and
 * work items, read from the store.
 */
package PriroVan.SOA;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.WFES.Query.vo.FunctionalAreas;
import PriroVan.WFES.Query.vo.Phases;
import PriroVan.WFES.Query.vo.ProcDefInfo;
import PriroVan.WFES.Query.vo.ProcessInfo;
import PriroVan.WFES.Query.vo.ProcessesInfo;
import PriroVan.WFES.Query.vo.Tasks;
import PriroVan.WFES.Query.vo.TrailEntries;
import PriroVan.WFES.Query.vo.Transitions;
import PriroVan.WFES.Query.vo.User;
import PriroVan.WFES.Query.vo.WorkItems;

import java.util.Map;

public class WFEQueryFacade {

	/** The phases of a process diagram (store table "processphases"). */
	public Phases getPhases(int idWorkflow) {
		Phases phases = new Phases();
		for (Map<String, Object> row : EngineStore.get().find("processphases", "processId", idWorkflow)) {
			Phases.Phase phase = new Phases.Phase();
			phase.id = WFEngine.toInt(row.get("id"));
			phase.name = WFEngine.toStr(row.get("name"));
			phase.displayName = WFEngine.toStr(row.get("displayName"));
			phase.description = WFEngine.toStr(row.get("description"));
			phase.helpText = WFEngine.toStr(row.get("helpText"));
			phase.idPhaseType = WFEngine.toInt(row.get("type"));
			phase.idWorkflow = idWorkflow;
			phase.diagramXPos = WFEngine.toInt(row.get("xPos"));
			phases.phases.add(phase);
		}
		return phases;
	}

	/** The functional areas of a process (store table "functionalareas"). */
	public FunctionalAreas getFunctionalAreas(int idWorkflow) {
		FunctionalAreas areas = new FunctionalAreas();
		for (Map<String, Object> row : EngineStore.get().find("functionalareas", "processId", idWorkflow)) {
			FunctionalAreas.FunctionalArea area = new FunctionalAreas.FunctionalArea();
			area.id = WFEngine.toInt(row.get("id"));
			area.name = WFEngine.toStr(row.get("name"));
			area.displayName = WFEngine.toStr(row.get("displayName"));
			area.description = WFEngine.toStr(row.get("description"));
			area.yPos = WFEngine.toInt(row.get("yPos"));
			areas.functionalAreas.add(area);
		}
		return areas;
	}

	/** The tasks of a process, with the form linked to each (store table "forms", by taskId). */
	public Tasks getTasks(int idWorkflow) {
		Tasks tasks = new Tasks();
		for (Map<String, Object> row : WFEngine.tasksOf(idWorkflow)) {
			Tasks.Task task = new Tasks.Task();
			task.id = WFEngine.toInt(row.get("id"));
			task.name = WFEngine.toStr(row.get("name"));
			task.displayName = WFEngine.toStr(row.get("displayName"));
			task.description = WFEngine.toStr(row.get("description"));
			task.helpText = WFEngine.toStr(row.get("helpText"));
			task.duration = WFEngine.toInt(row.get("duration"));
			task.allowReassign = Boolean.TRUE.equals(row.get("allowReassign"));
			task.workflowId = idWorkflow;
			Map<String, Object> form = EngineStore.get().findOne("forms", "taskId", task.id);
			task.formId = form != null ? WFEngine.toInt(form.get("id")) : 0;
			task.phaseId = WFEngine.toInt(row.get("phaseId"));
			task.type = WFEngine.toInt(row.get("type"));
			task.functionalAreaId = WFEngine.toInt(row.get("areaId"));
			task.xPos = WFEngine.toInt(row.get("xPos"));
			task.yPos = WFEngine.toInt(row.get("yPos"));
			task.width = 100;
			task.height = 60;
			tasks.tasks.add(task);
		}
		return tasks;
	}

	/** The transitions of a process. */
	public Transitions getTransitions(int idWorkflow) {
		Transitions transitions = new Transitions();
		for (Map<String, Object> row : WFEngine.transitionsOf(idWorkflow)) {
			Transitions.Transition transition = new Transitions.Transition();
			transition.id = WFEngine.toInt(row.get("id"));
			transition.name = WFEngine.toStr(row.get("name"));
			transition.displayName = WFEngine.toStr(row.get("displayName"));
			transition.taskFromId = WFEngine.toInt(row.get("fromTaskId"));
			transition.taskToId = WFEngine.toInt(row.get("toTaskId"));
			transition.workflowId = idWorkflow;
			transitions.transitions.add(transition);
		}
		return transitions;
	}

	/** The definition of a process with its application and version. */
	public ProcDefInfo getProcDefInfo(int idWorkflow) {
		Map<String, Object> row = WFEngine.process(idWorkflow);
		if (row == null) {
			throw new IllegalArgumentException("The process " + idWorkflow + " does not exist");
		}
		ProcDefInfo info = new ProcDefInfo();
		info.workflowClassId = idWorkflow;
		info.workflowClassName = WFEngine.toStr(row.get("name"));
		info.workflowClassDisplayName = WFEngine.toStr(row.get("displayName"));
		info.workflowClassDescription = WFEngine.toStr(row.get("description"));
		info.workflowClassHelpText = WFEngine.toStr(row.get("helpText"));
		info.workflowClassCreationDate = WFEngine.toDate(row.get("creationDate"));
		info.workflowClassGlobalFormId = WFEngine.toInt(row.get("globalForm"));
		info.workflowId = idWorkflow;
		info.workflowVersion = WFEngine.toStr(row.get("version"));
		info.workflowCreationDate = info.workflowClassCreationDate;
		info.workflowEstimatedDuration = WFEngine.toInt(row.get("estimatedDuration"));
		return info;
	}

	/** The transitions a case went through, with who took them. */
	public TrailEntries getTrailInfo(int idCase) {
		TrailEntries trail = new TrailEntries();
		for (Map<String, Object> row : EngineStore.get().find("trail", "caseId", idCase)) {
			TrailEntries.TrailEntry entry = new TrailEntries.TrailEntry();
			entry.id = WFEngine.toInt(row.get("id"));
			entry.caseId = idCase;
			entry.transitionId = WFEngine.toInt(row.get("transitionId"));
			entry.userId = WFEngine.toInt(row.get("userId"));
			entry.entryDate = WFEngine.toDate(row.get("date"));
			entry.taskFromId = WFEngine.toInt(row.get("taskFromId"));
			entry.taskToId = WFEngine.toInt(row.get("taskToId"));
			entry.workItemFromId = WFEngine.toInt(row.get("workItemFromId"));
			entry.workItemToId = WFEngine.toInt(row.get("workItemToId"));
			Map<String, Object> user = WFEngine.user(entry.userId);
			if (user != null) {
				entry.userName = WFEngine.toStr(user.get("userName"));
				entry.userFullName = WFEngine.toStr(user.get("fullName"));
				entry.userDomain = WFEngine.toStr(user.get("domain"));
			}
			trail.trailEntries.add(entry);
		}
		return trail;
	}

	/** All the work items of a case, with their assignees. */
	public WorkItems getWorkItems(int idCase) {
		WorkItems items = new WorkItems();
		for (Map<String, Object> row : WFEngine.workItemsOf(idCase, false)) {
			WorkItems.WorkItem item = new WorkItems.WorkItem();
			item.id = WFEngine.toInt(row.get("id"));
			item.caseId = idCase;
			item.taskId = WFEngine.toInt(row.get("taskId"));
			item.stateId = WFEngine.isOpen(row) ? 1 : 2;
			item.entryDate = WFEngine.toDate(row.get("createdDate"));
			item.estimatedSolutionDate = WFEngine.toDate(row.get("dueDate"));
			item.duration = (int) ((item.estimatedSolutionDate.getTime() - item.entryDate.getTime()) / 3600000L);
			item.parentWorkItemId = WFEngine.toInt(row.get("parentWorkItemId"));
			Map<String, Object> user = row.get("assignee") != null ? WFEngine.user(WFEngine.toInt(row.get("assignee"))) : null;
			if (user != null) {
				User assignee = new User();
				assignee.id = WFEngine.toInt(user.get("id"));
				assignee.name = WFEngine.toStr(user.get("userName"));
				assignee.fullName = WFEngine.toStr(user.get("fullName"));
				assignee.domain = WFEngine.toStr(user.get("domain"));
				item.assignees.add(assignee);
			}
			items.workItems.add(item);
		}
		return items;
	}

	/** The sub-process cases a case started from one of its tasks. */
	public ProcessesInfo getChildrenProcesses(int iParentProcId, int iParentTaskId) {
		ProcessesInfo children = new ProcessesInfo();
		for (Map<String, Object> row : EngineStore.get().find("cases", "parentCaseId", iParentProcId)) {
			if (WFEngine.toInt(row.get("parentTaskId")) == iParentTaskId) {
				children.processesInfo.add(info(row));
			}
		}
		return children;
	}

	/** A case. */
	public ProcessInfo getProcessInfo(int idCase) {
		Map<String, Object> row = WFEngine.caseRow(idCase);
		if (row == null) {
			throw new IllegalArgumentException("The case " + idCase + " does not exist");
		}
		return info(row);
	}

	/** The sub-process case a case runs at one of its tasks, or the case itself when it runs none there. */
	public ProcessInfo getCaseInfoInsideModule(int idCase, int idTask) {
		ProcessesInfo children = getChildrenProcesses(idCase, idTask);
		return children.processesInfo.isEmpty() ? getProcessInfo(idCase) : children.processesInfo.get(0);
	}

	private ProcessInfo info(Map<String, Object> row) {
		ProcessInfo info = new ProcessInfo();
		info.id = WFEngine.toInt(row.get("id"));
		info.radNumber = WFEngine.toStr(row.get("radNumber"));
		info.parentProcessId = WFEngine.toInt(row.get("parentCaseId"));
		info.parentTaskId = WFEngine.toInt(row.get("parentTaskId"));
		if (info.parentTaskId > 0) {
			info.parentTaskName = WFEngine.toStr(WFEngine.task(info.parentTaskId).get("name"));
		}
		info.workflowId = WFEngine.toInt(row.get("processId"));
		info.wfClassId = info.workflowId;
		info.idCaseState = WFEngine.stateNumber(row.get("state"));
		info.wfClassDisplayName = WFEngine.toStr(WFEngine.process(info.workflowId).get("displayName"));
		Map<String, Object> creator = WFEngine.user(WFEngine.toInt(row.get("creator")));
		if (creator != null) {
			info.creatorUserName = WFEngine.toStr(creator.get("userName"));
			info.creatorFullName = WFEngine.toStr(creator.get("fullName"));
		}
		info.creationDate = WFEngine.toDate(row.get("createdDate"));
		return info;
	}
}
