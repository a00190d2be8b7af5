package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * The workflow class of a process statistic.
 */
public class WorkflowClassInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer workflowClassId;
	private String workflowClassName;
	private String workflowClassDisplayName;
	private String workflowClassDescription;

	public Integer getWorkflowClassId() {
		return workflowClassId;
	}

	public void setWorkflowClassId(Integer workflowClassId) {
		this.workflowClassId = workflowClassId;
	}

	public String getWorkflowClassName() {
		return workflowClassName;
	}

	public void setWorkflowClassName(String workflowClassName) {
		this.workflowClassName = workflowClassName;
	}

	public String getWorkflowClassDisplayName() {
		return workflowClassDisplayName;
	}

	public void setWorkflowClassDisplayName(String workflowClassDisplayName) {
		this.workflowClassDisplayName = workflowClassDisplayName;
	}

	public String getWorkflowClassDescription() {
		return workflowClassDescription;
	}

	public void setWorkflowClassDescription(String workflowClassDescription) {
		this.workflowClassDescription = workflowClassDescription;
	}

}
