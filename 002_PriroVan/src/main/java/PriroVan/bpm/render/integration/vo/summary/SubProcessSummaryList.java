package PriroVan.bpm.render.integration.vo.summary;

import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;
import java.util.Collection;
import java.util.Map;

/**
 * The sub processes of a case by workflow class, with the customized columns of each class.
 */
public class SubProcessSummaryList {

	private Map<Integer, Collection<ProcessSummary>> subProcesses;
	private Map<Integer, Collection<CustomizedColumnInfo>> custColumns;

	public Map<Integer, Collection<ProcessSummary>> getSubProcesses() {
		return subProcesses;
	}

	public void setSubProcesses(Map<Integer, Collection<ProcessSummary>> subProcesses) {
		this.subProcesses = subProcesses;
	}

	public Map<Integer, Collection<CustomizedColumnInfo>> getCustColumns() {
		return custColumns;
	}

	public void setCustColumns(Map<Integer, Collection<CustomizedColumnInfo>> custColumns) {
		this.custColumns = custColumns;
	}

}
