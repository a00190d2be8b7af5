package PriroVan.bpm.render.model;

import java.io.Serializable;
import java.util.Date;

/**
 * The case a page belongs to: its number, process, application and tasks.
 */
@SuppressWarnings("serial")
public class CaseInfo implements Serializable {

	private int idCase;
	private Integer idWorkItem;
	private String caseNumber;
	private int idWFClass;
	private String processDisplayName;
	private String applicationDisplayName;
	private String processHelpURL;
	private TaskInfo currentTask;
	private TaskInfo previousTask;
	private Integer idScope;
	private boolean scopeEnabled;
	private Date solutionDate;

	public int getIdCase() {
		return idCase;
	}

	public void setIdCase(int idCase) {
		this.idCase = idCase;
	}

	public Integer getIdWorkItem() {
		return idWorkItem;
	}

	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}

	public String getCaseNumber() {
		return caseNumber;
	}

	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}

	public int getIdWFClass() {
		return idWFClass;
	}

	public void setIdWFClass(int idWFClass) {
		this.idWFClass = idWFClass;
	}

	public String getProcessDisplayName() {
		return processDisplayName;
	}

	public void setProcessDisplayName(String processDisplayName) {
		this.processDisplayName = processDisplayName;
	}

	public String getApplicationDisplayName() {
		return applicationDisplayName;
	}

	public void setApplicationDisplayName(String applicationDisplayName) {
		this.applicationDisplayName = applicationDisplayName;
	}

	public String getProcessHelpURL() {
		return processHelpURL;
	}

	public void setProcessHelpURL(String processHelpURL) {
		this.processHelpURL = processHelpURL;
	}

	public TaskInfo getCurrentTask() {
		return currentTask;
	}

	public void setCurrentTask(TaskInfo currentTask) {
		this.currentTask = currentTask;
	}

	public TaskInfo getPreviousTask() {
		return previousTask;
	}

	public void setPreviousTask(TaskInfo previousTask) {
		this.previousTask = previousTask;
	}

	public Integer getIdScope() {
		return idScope;
	}

	public void setIdScope(Integer idScope) {
		this.idScope = idScope;
	}

	public boolean getScopeEnabled() {
		return scopeEnabled;
	}

	public void setScopeEnabled(boolean scopeEnabled) {
		this.scopeEnabled = scopeEnabled;
	}

	public Date getSolutionDate() {
		return solutionDate;
	}

	public void setSolutionDate(Date solutionDate) {
		this.solutionDate = solutionDate;
	}

}
