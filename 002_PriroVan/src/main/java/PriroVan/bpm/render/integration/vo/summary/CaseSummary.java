package PriroVan.bpm.render.integration.vo.summary;

import PriroVan.bpm.defs.ProcessState;
import PriroVan.bpm.render.integration.vo.ParentProcess;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Summary of a case for the work portal.
 */
public class CaseSummary {

	private Integer idCase;
	private String radicationNumber;
	private Date creationDate;
	private Date solutionDate;
	private Date estimatedSolutionDate;
	private boolean open;
	private ProcessState processState;
	private String abortCause;
	private boolean hasGlobalForm;
	private Boolean hasComments;
	private Integer formRenderVersion;
	private boolean favorite;
	private String guidFavorite;
	private int eventsCount;
	private List<WorkItemSummary> workItems = new ArrayList<WorkItemSummary>();
	private ProcessSummary processInfo;
	private TaskSummary taskInfo;
	private UserSummary creatorInfo;
	private ParentProcess parentProcess;
	private List<String> currentAssignees;
	private List<String> currentEventAssignees;

	public Integer getIdCase() {
		return idCase;
	}

	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}

	public String getRadicationNumber() {
		return radicationNumber;
	}

	public void setRadicationNumber(String radicationNumber) {
		this.radicationNumber = radicationNumber;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getSolutionDate() {
		return solutionDate;
	}

	public void setSolutionDate(Date solutionDate) {
		this.solutionDate = solutionDate;
	}

	public Date getEstimatedSolutionDate() {
		return estimatedSolutionDate;
	}

	public void setEstimatedSolutionDate(Date estimatedSolutionDate) {
		this.estimatedSolutionDate = estimatedSolutionDate;
	}

	public boolean isOpen() {
		return open;
	}

	public void setIsOpen(boolean open) {
		this.open = open;
	}

	public ProcessState getProcessState() {
		return processState;
	}

	public void setProcessState(ProcessState processState) {
		this.processState = processState;
	}

	public String getAbortCause() {
		return abortCause;
	}

	public void setAbortCause(String abortCause) {
		this.abortCause = abortCause;
	}

	public boolean isHasGlobalForm() {
		return hasGlobalForm;
	}

	public void setHasGlobalForm(boolean hasGlobalForm) {
		this.hasGlobalForm = hasGlobalForm;
	}

	public Boolean getHasComments() {
		return hasComments;
	}

	public void setHasComments(Boolean hasComments) {
		this.hasComments = hasComments;
	}

	public Integer getFormRenderVersion() {
		return formRenderVersion;
	}

	public void setFormRenderVersion(Integer formRenderVersion) {
		this.formRenderVersion = formRenderVersion;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String getGuidFavorite() {
		return guidFavorite;
	}

	public void setGuidFavorite(String guidFavorite) {
		this.guidFavorite = guidFavorite;
	}

	public int getEventsCount() {
		return eventsCount;
	}

	public void setEventsCount(int eventsCount) {
		this.eventsCount = eventsCount;
	}

	public List<WorkItemSummary> getWorkItems() {
		return workItems;
	}

	public void setWorkItems(List<WorkItemSummary> workItems) {
		this.workItems = workItems;
	}

	public ProcessSummary getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(ProcessSummary processInfo) {
		this.processInfo = processInfo;
	}

	public TaskSummary getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(TaskSummary taskInfo) {
		this.taskInfo = taskInfo;
	}

	public UserSummary getCreatorInfo() {
		return creatorInfo;
	}

	public void setCreatorInfo(UserSummary creatorInfo) {
		this.creatorInfo = creatorInfo;
	}

	public ParentProcess getParentProcess() {
		return parentProcess;
	}

	public void setParentProcess(ParentProcess parentProcess) {
		this.parentProcess = parentProcess;
	}

	public List<String> getCurrentAssignees() {
		return currentAssignees;
	}

	public void setCurrentAssignees(List<String> currentAssignees) {
		this.currentAssignees = currentAssignees;
	}

	public List<String> getCurrentEventAssignees() {
		return currentEventAssignees;
	}

	public void setCurrentEventAssignees(List<String> currentEventAssignees) {
		this.currentEventAssignees = currentEventAssignees;
	}

}
