package PriroVan.bpm.render.integration.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The processes with cases of a user, for a task state (color).
 */
public class Processes {

	private String taskState;
	private List<ProcessInfo> processInfo = new ArrayList<ProcessInfo>();

	public String getTaskState() {
		return taskState;
	}

	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	public List<ProcessInfo> getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(List<ProcessInfo> processInfo) {
		this.processInfo = processInfo;
	}

}
