package PriroVan.bpm.render.model.controls;

import PriroVan.Defs.EProcessState;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * The summary of the case: number, dates, creator, current assignees, parent process, state.
 */
public class CaseSummary extends ProcessControl {

	private String radicationNumber;
	private Date solutionDate;
	private UserSummary creatorInfo;
	private TaskSummary taskInfo;
	private ProcessSummary processInfo;
	private ArrayList<String> currentAssignees = new ArrayList<String>();
	private ArrayList<String> currentEventAssignees = new ArrayList<String>();
	private ParentProcess parentProcess;
	private EProcessState processState;
	private String abortCause;

	/**
	 * Names and texts of a metadata object of the case (task or process).
	 */
	public static class Summary implements Serializable {
		private static final long serialVersionUID = 1L;
		private Integer id;
		private String name;
		private String displayName;
		private String description;
		private String helpText;
		private String urlHelp;

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getHelpText() {
			return helpText;
		}

		public void setHelpText(String helpText) {
			this.helpText = helpText;
		}

		public String getUrlHelp() {
			return urlHelp;
		}

		public void setUrlHelp(String urlHelp) {
			this.urlHelp = urlHelp;
		}
	}

	/**
	 * The current task of the case.
	 */
	public static class TaskSummary extends Summary {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * The process of the case.
	 */
	public static class ProcessSummary extends Summary {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * A user of the case (its creator).
	 */
	public static class UserSummary implements Serializable {
		private static final long serialVersionUID = 1L;
		private Integer id;
		private String username;
		private String domain;
		private String fullName;

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getDomain() {
			return domain;
		}

		public void setDomain(String domain) {
			this.domain = domain;
		}

		public String getFullName() {
			return fullName;
		}

		public void setFullName(String fullName) {
			this.fullName = fullName;
		}
	}

	public String getRadicationNumber() {
		return radicationNumber;
	}

	public void setRadicationNumber(String radicationNumber) {
		this.radicationNumber = radicationNumber;
	}

	public Date getSolutionDate() {
		return solutionDate;
	}

	public void setSolutionDate(Date solutionDate) {
		this.solutionDate = solutionDate;
	}

	public UserSummary getCreatorInfo() {
		return creatorInfo;
	}

	public void setCreatorInfo(UserSummary creatorInfo) {
		this.creatorInfo = creatorInfo;
	}

	public TaskSummary getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(TaskSummary taskInfo) {
		this.taskInfo = taskInfo;
	}

	public ProcessSummary getProcessInfo() {
		return processInfo;
	}

	public void setProcessInfo(ProcessSummary processInfo) {
		this.processInfo = processInfo;
	}

	public ArrayList<String> getCurrentAssignees() {
		return currentAssignees;
	}

	public void setCurrentAssignees(ArrayList<String> currentAssignees) {
		this.currentAssignees = currentAssignees;
	}

	public ArrayList<String> getCurrentEventAssignees() {
		return currentEventAssignees;
	}

	public void setCurrentEventAssignees(ArrayList<String> currentEventAssignees) {
		this.currentEventAssignees = currentEventAssignees;
	}

	public ParentProcess getParentProcess() {
		return parentProcess;
	}

	public void setParentProcess(ParentProcess parentProcess) {
		this.parentProcess = parentProcess;
	}

	public EProcessState getProcessState() {
		return processState;
	}

	public void setProcessState(EProcessState processState) {
		this.processState = processState;
	}

	public String getAbortCause() {
		return abortCause;
	}

	public void setAbortCause(String abortCause) {
		this.abortCause = abortCause;
	}
}
