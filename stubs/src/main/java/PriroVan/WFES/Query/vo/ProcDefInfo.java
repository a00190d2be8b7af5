/* Stand-in for the workflow engine's query value object of a process definition (PriroVan.WFES.Query.vo.ProcDefInfo), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.Date;

public class ProcDefInfo {

	public int workflowClassId;
	public String workflowClassName;
	public String workflowClassDisplayName;
	public String workflowClassDescription;
	public String workflowClassHelpText;
	public int workflowClassDisplayOrder;
	public Date workflowClassCreationDate;
	public int workflowClassGlobalFormId;
	public int workflowClassCategoryId;
	public int workflowClassAllocPrinciple;
	public int workflowClassAccessType;
	public int workflowId;
	public String workflowVersion;
	public Date workflowCreationDate;
	public int workflowEstimatedDuration;
}
