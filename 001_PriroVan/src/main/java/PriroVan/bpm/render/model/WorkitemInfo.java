package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * An open work item of a case.
 */
@SuppressWarnings("serial")
public class WorkitemInfo implements Serializable {

	private int idWorkitem;
	private TaskInfo task;

	public int getIdWorkitem() {
		return idWorkitem;
	}

	public void setIdWorkitem(int idWorkitem) {
		this.idWorkitem = idWorkitem;
	}

	public TaskInfo getTask() {
		return task;
	}

	public void setTask(TaskInfo task) {
		this.task = task;
	}

}
