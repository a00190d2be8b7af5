package PriroVan.bpm.render.integration.vo.summary;

import PriroVan.bpm.defs.ProcessState;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A process (case) in a case summary: the case, its definition and its sub processes.
 */
public class ProcessSummary {

	private Integer id;
	private Integer idCase;
	private Integer idWFClass;
	private String name;
	private String displayName;
	private String description;
	private String helpText;
	private String urlHelp;
	private String path;
	private String radNumber;
	private boolean open;
	private ProcessState processState;
	private String WFClassDisplayName;
	private Date creationDate;
	private Date solutionDate;
	private Collection<Object> customValues;
	private List<ProcessSummary> subProcessList;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIdCase() {
		return idCase;
	}

	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}

	public Integer getIdWFClass() {
		return idWFClass;
	}

	public void setIdWFClass(Integer idWFClass) {
		this.idWFClass = idWFClass;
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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRadNumber() {
		return radNumber;
	}

	public void setRadNumber(String radNumber) {
		this.radNumber = radNumber;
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

	public String getWFClassDisplayName() {
		return WFClassDisplayName;
	}

	public void setWFClassDisplayName(String WFClassDisplayName) {
		this.WFClassDisplayName = WFClassDisplayName;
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

	public Collection<Object> getCustomValues() {
		return customValues;
	}

	public void setCustomValues(Collection<Object> customValues) {
		this.customValues = customValues;
	}

	public List<ProcessSummary> getSubProcessList() {
		return subProcessList;
	}

	public void setSubProcessList(List<ProcessSummary> subProcessList) {
		this.subProcessList = subProcessList;
	}

}
