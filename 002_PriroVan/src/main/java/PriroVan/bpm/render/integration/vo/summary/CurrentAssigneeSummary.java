package PriroVan.bpm.render.integration.vo.summary;

/**
 * A current assignee of a case.
 */
public class CurrentAssigneeSummary {

	private Integer idUser;
	private Integer idWorkItem;
	private String name;
	private String userName;
	private String taskName;
	private String idTask;
	private boolean event;

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public Integer getIdWorkItem() {
		return idWorkItem;
	}

	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getIdTask() {
		return idTask;
	}

	public void setIdTask(String idTask) {
		this.idTask = idTask;
	}

	public boolean isEvent() {
		return event;
	}

	public void setIsEvent(boolean event) {
		this.event = event;
	}

}
