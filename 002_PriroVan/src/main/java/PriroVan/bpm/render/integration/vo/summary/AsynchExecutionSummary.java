package PriroVan.bpm.render.integration.vo.summary;

/**
 * State of the asynchronous execution of a work item.
 */
public class AsynchExecutionSummary {

	private Integer idCase;
	private Integer idTask;
	private Integer idWorkItem;
	private String radicationNumber;
	private String taskDisplayName;
	private String lastException;
	private String state;

	public Integer getIdCase() {
		return idCase;
	}

	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}

	public Integer getIdTask() {
		return idTask;
	}

	public void setIdTask(Integer idTask) {
		this.idTask = idTask;
	}

	public Integer getIdWorkItem() {
		return idWorkItem;
	}

	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}

	public String getRadicationNumber() {
		return radicationNumber;
	}

	public void setRadicationNumber(String radicationNumber) {
		this.radicationNumber = radicationNumber;
	}

	public String getTaskDisplayName() {
		return taskDisplayName;
	}

	public void setTaskDisplayName(String taskDisplayName) {
		this.taskDisplayName = taskDisplayName;
	}

	public String getLastException() {
		return lastException;
	}

	public void setLastException(String lastException) {
		this.lastException = lastException;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
