/* Stand-in for the workflow engine's query value object of a case (PriroVan.WFES.Query.vo.ProcessInfo), serialized to XML by the SOA query service. */
package PriroVan.WFES.Query.vo;

import java.util.Date;

public class ProcessInfo {

	public int id;
	public String radNumber;
	public int parentProcessId;
	public int parentTaskId;
	public String parentTaskName;
	public int workflowId;
	public int wfClassId;
	public int idCaseState;
	public String wfClassDisplayName;
	public String creatorUserName;
	public String creatorFullName;
	public Date creationDate;
}
