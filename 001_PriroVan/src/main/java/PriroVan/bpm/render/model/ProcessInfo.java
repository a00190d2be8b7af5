package PriroVan.bpm.render.model;

import PriroVan.Defs.EProcessState;
import PriroVan.WFES.Query.ETaskState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A sub-process of a case, as the sub-process list shows it.
 */
@SuppressWarnings("serial")
public class ProcessInfo implements Serializable {

	private int idCase;
	private String radicationNumber;
	private String wfClsDisplayName;
	private ETaskState taskState;
	private EProcessState processState;
	private boolean isClosed;
	private Collection<Object> customValues = new ArrayList<Object>();

	public int getIdCase() {
		return idCase;
	}

	public void setIdCase(int idCase) {
		this.idCase = idCase;
	}

	public String getRadicationNumber() {
		return radicationNumber;
	}

	public void setRadicationNumber(String radicationNumber) {
		this.radicationNumber = radicationNumber;
	}

	public String getWfClsDisplayName() {
		return wfClsDisplayName;
	}

	public void setWfClsDisplayName(String wfClsDisplayName) {
		this.wfClsDisplayName = wfClsDisplayName;
	}

	public ETaskState getTaskState() {
		return taskState;
	}

	public void setTaskState(ETaskState taskState) {
		this.taskState = taskState;
	}

	public EProcessState getProcessState() {
		return processState;
	}

	public void setProcessState(EProcessState processState) {
		this.processState = processState;
	}

	public boolean isIsClosed() {
		return isClosed;
	}

	public void setIsClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	public Collection<Object> getCustomValues() {
		return customValues;
	}

	public void setCustomValues(Collection<Object> customValues) {
		this.customValues = customValues;
	}

}
