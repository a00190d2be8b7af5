package PriroVan.bpm.render.model;

import PriroVan.WFES.CProcess;

import java.util.ArrayList;
import java.util.Map;

/**
 * Context of a process request: the case, the work item, or the process class of a new case.
 */
@SuppressWarnings("serial")
public class ProcessRequestContext extends RequestContext {

	private int idCase;
	private int idWorkItem;
	private int idWfClass;
	private ArrayList<Integer> alTransitionIds;
	private transient CProcess cProcess;

	public int getIdCase() {
		return idCase;
	}

	public void setIdCase(int idCase) {
		this.idCase = idCase;
	}

	public int getIdWorkItem() {
		return idWorkItem;
	}

	public void setIdWorkItem(int idWorkItem) {
		this.idWorkItem = idWorkItem;
	}

	public int getIdWfClass() {
		return idWfClass;
	}

	public void setIdWfClass(int idWfClass) {
		this.idWfClass = idWfClass;
	}

	public ArrayList<Integer> getAlTransitionIds() {
		return alTransitionIds;
	}

	public void setAlTransitionIds(ArrayList<Integer> alTransitionIds) {
		this.alTransitionIds = alTransitionIds;
	}

	public CProcess getCProcess() {
		return cProcess;
	}

	public void setCProcess(CProcess cProcess) {
		this.cProcess = cProcess;
	}

	public ProcessRequestContext(Map<String, ?> contextValues) {
		super(contextValues);
	}

}
