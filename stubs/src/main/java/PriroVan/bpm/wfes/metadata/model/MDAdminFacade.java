/*
 * Stand-in for the workflow engine's metadata administration EJB (PriroVan.bpm.wfes.metadata.model.MDAdminFacade):
 * lists processes and their tasks from the store and edits their estimated durations (hours).
 */
package PriroVan.bpm.wfes.metadata.model;

import PriroVan.WFES.WFEngine;
import PriroVan.bpm.wfes.metadata.vo.BaseVO;
import PriroVan.bpm.wfes.metadata.vo.TaskVO;
import PriroVan.bpm.wfes.metadata.vo.WorkflowVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import PriroVan.StandIn.EngineStore;

public class MDAdminFacade {

	/** The processes. */
	public List<WorkflowVO> getWorkflows() {
		List<WorkflowVO> workflows = new ArrayList<WorkflowVO>();
		for (Map<String, Object> row : EngineStore.get().table("processes")) {
			workflows.add(fill(new WorkflowVO(), row, "estimatedDuration"));
		}
		return workflows;
	}

	/** The tasks of a process. */
	public List<TaskVO> getTasks(WorkflowVO workflow) {
		List<TaskVO> tasks = new ArrayList<TaskVO>();
		for (Map<String, Object> row : WFEngine.tasksOf(workflow.getId())) {
			TaskVO vo = fill(new TaskVO(), row, "duration");
			vo.setIdTaskType(WFEngine.toInt(row.get("type")));
			tasks.add(vo);
		}
		return tasks;
	}

	/** Sets the estimated duration of a process; returns the process. */
	public WorkflowVO editWorkflow(WorkflowVO workflow) throws MDAdminException {
		Map<String, Object> row = WFEngine.process(workflow.getId());
		if (row == null) {
			throw new MDAdminException("The process " + workflow.getId() + " does not exist");
		}
		row.put("estimatedDuration", workflow.getEstDuration());
		return fill(new WorkflowVO(), row, "estimatedDuration");
	}

	/** Sets the estimated duration of a task; returns the task. */
	public TaskVO editTask(TaskVO task) throws MDAdminException {
		Map<String, Object> row = WFEngine.task(task.getId());
		if (row == null) {
			throw new MDAdminException("The task " + task.getId() + " does not exist");
		}
		row.put("duration", task.getEstDuration());
		TaskVO vo = fill(new TaskVO(), row, "duration");
		vo.setIdTaskType(WFEngine.toInt(row.get("type")));
		return vo;
	}

	private <T extends BaseVO> T fill(T vo, Map<String, Object> row, String durationColumn) {
		vo.setId(WFEngine.toInt(row.get("id")));
		vo.setName(WFEngine.toStr(row.get("name")));
		vo.setDisplayName(WFEngine.toStr(row.get("displayName")));
		vo.setDescription(WFEngine.toStr(row.get("description")));
		vo.setEstDuration(WFEngine.toInt(row.get(durationColumn)));
		return vo;
	}
}
