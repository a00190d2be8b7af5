package PriroVan.bpm.render.integration.vo.summary;

import java.util.Date;

/**
 * A work item of a case summary.
 */
public class WorkItemSummary {

	private Integer id;
	private TaskSummary task;
	private boolean async;
	private boolean allowsReassing;
	private Date estimatedSolutionDate;
	private boolean assignedToCurrent;
	private boolean event;
	private String colorState;
	private String currentState;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public TaskSummary getTask() {
		return task;
	}

	public void setTask(TaskSummary task) {
		this.task = task;
	}

	public boolean isAsync() {
		return async;
	}

	public void setIsAsync(boolean async) {
		this.async = async;
	}

	public boolean isAllowsReassing() {
		return allowsReassing;
	}

	public void setAllowsReassing(boolean allowsReassing) {
		this.allowsReassing = allowsReassing;
	}

	public Date getEstimatedSolutionDate() {
		return estimatedSolutionDate;
	}

	public void setEstimatedSolutionDate(Date estimatedSolutionDate) {
		this.estimatedSolutionDate = estimatedSolutionDate;
	}

	public boolean isAssignedToCurrent() {
		return assignedToCurrent;
	}

	public void setIsAssignedToCurrent(boolean assignedToCurrent) {
		this.assignedToCurrent = assignedToCurrent;
	}

	public boolean isEvent() {
		return event;
	}

	public void setIsEvent(boolean event) {
		this.event = event;
	}

	public String getColorState() {
		return colorState;
	}

	public void setColorState(String colorState) {
		this.colorState = colorState;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

}
