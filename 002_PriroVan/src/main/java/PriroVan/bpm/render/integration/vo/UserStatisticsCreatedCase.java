package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * How often a user creates cases of a workflow class (recent processes).
 */
public class UserStatisticsCreatedCase implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idUser;
	private Integer idWFClass;
	private Integer createdCases;
	private Integer weight;
	private String displayName;
	private WorkflowClassInfo workflowClass;

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public Integer getIdWFClass() {
		return idWFClass;
	}

	public void setIdWFClass(Integer idWFClass) {
		this.idWFClass = idWFClass;
	}

	public Integer getCreatedCases() {
		return createdCases;
	}

	public void setCreatedCases(Integer createdCases) {
		this.createdCases = createdCases;
	}

	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public WorkflowClassInfo getWorkflowClass() {
		return workflowClass;
	}

	public void setWorkflowClass(WorkflowClassInfo workflowClass) {
		this.workflowClass = workflowClass;
	}

}
