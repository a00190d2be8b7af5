package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;
import PriroVan.bpm.render.model.ProcessInfo;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sub-processes of the case, by workflow, with the customized columns of each workflow.
 */
public class SubProcessList extends ProcessControl {

	private Map<Integer, Collection<ProcessInfo>> subProcesses = new LinkedHashMap<Integer, Collection<ProcessInfo>>();
	private Map<Integer, Collection<CustomizedColumnInfo>> custColumns = new LinkedHashMap<Integer, Collection<CustomizedColumnInfo>>();

	public Map<Integer, Collection<ProcessInfo>> getSubProcesses() {
		return subProcesses;
	}

	public void setSubProcesses(Map<Integer, Collection<ProcessInfo>> subProcesses) {
		this.subProcesses = subProcesses;
	}

	public Map<Integer, Collection<CustomizedColumnInfo>> getCustColumns() {
		return custColumns;
	}

	public void setCustColumns(Map<Integer, Collection<CustomizedColumnInfo>> custColumns) {
		this.custColumns = custColumns;
	}
}
