/* Stand-in for the workflow engine's persistent work item assignment (CURRENTASSIGNEE row). */
package PriroVan.WFES.DA.entities;

public class Currentassignee {

	private final Workitem workitem;
	private final Integer idUser;
	private final Short deleted;

	public Currentassignee(Workitem workitem, int idUser, int deleted) {
		this.workitem = workitem;
		this.idUser = idUser;
		this.deleted = (short) deleted;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public Integer getIdWorkItem() {
		return workitem.getIdWorkItem();
	}

	public Workitem getIdWorkitem() {
		return workitem;
	}

	/** 0 while the assignment stands, 1 once the work item is closed. */
	public Short getDeleted() {
		return deleted;
	}
}
