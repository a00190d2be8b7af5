package PriroVan.bpm.render.integration.vo.dataset;

/**
 * A current task of a case row: work item, task, color state and task name.
 */
public class TasksInfoVO {

	private int idWorkItem;
	private int idTask;
	private String colorState;
	private String taskName;

	public TasksInfoVO(int idWorkItem, int idTask, String colorState, String taskName) {
		this.idWorkItem = idWorkItem;
		this.idTask = idTask;
		this.colorState = colorState;
		this.taskName = taskName;
	}

	public int getIdWorkItem() {
		return idWorkItem;
	}

	public void setIdWorkItem(int idWorkItem) {
		this.idWorkItem = idWorkItem;
	}

	public int getIdTask() {
		return idTask;
	}

	public void setIdTask(int idTask) {
		this.idTask = idTask;
	}

	public String getColorState() {
		return colorState;
	}

	public void setColorState(String colorState) {
		this.colorState = colorState;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

}
