package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * A transition the user may choose in free routing.
 */
@SuppressWarnings("serial")
public class TransitionInfo implements Serializable {

	private int idTransition;
	private TaskInfo taskTo;
	private boolean defaultOption;

	public int getIdTransition() {
		return idTransition;
	}

	public void setIdTransition(int idTransition) {
		this.idTransition = idTransition;
	}

	public TaskInfo getTaskTo() {
		return taskTo;
	}

	public void setTaskTo(TaskInfo taskTo) {
		this.taskTo = taskTo;
	}

	public boolean isDefaultOption() {
		return defaultOption;
	}

	public void setDefaultOption(boolean defaultOption) {
		this.defaultOption = defaultOption;
	}

}
