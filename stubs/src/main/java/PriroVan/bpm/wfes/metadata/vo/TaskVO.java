/* Stand-in for the workflow engine's task metadata value object (PriroVan.bpm.wfes.metadata.vo.TaskVO). */
package PriroVan.bpm.wfes.metadata.vo;

public class TaskVO extends BaseVO {

	private int idTaskType;

	public int getIdTaskType() {
		return idTaskType;
	}

	public void setIdTaskType(int idTaskType) {
		this.idTaskType = idTaskType;
	}
}
