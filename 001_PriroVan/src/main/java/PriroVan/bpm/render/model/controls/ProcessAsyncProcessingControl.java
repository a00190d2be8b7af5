package PriroVan.bpm.render.model.controls;

/**
 * Shown while an asynchronous task of the case runs.
 */
public class ProcessAsyncProcessingControl extends ProcessControl {

	private String processDisplayName;
	private String taskDisplayName;

	public String getProcessDisplayName() {
		return processDisplayName;
	}

	public void setProcessDisplayName(String processDisplayName) {
		this.processDisplayName = processDisplayName;
	}

	public String getTaskDisplayName() {
		return taskDisplayName;
	}

	public void setTaskDisplayName(String taskDisplayName) {
		this.taskDisplayName = taskDisplayName;
	}
}
