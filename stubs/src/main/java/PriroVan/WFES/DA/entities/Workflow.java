/* Stand-in for the workflow engine's persistent process version (WORKFLOW row), read from the store table "processes". */
package PriroVan.WFES.DA.entities;

import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;

import java.util.Map;

public class Workflow {

	private Integer idWorkflow;
	private String wfVersion;
	private Wfclass idWFClass;

	public Workflow() {
	}

	/** A process version from its row of the "processes" table (each process has one version). */
	public Workflow(Map<String, Object> row) {
		idWorkflow = WFEngine.toInteger(row.get("id"));
		wfVersion = row.get("version") != null ? row.get("version").toString() : "1.0";
		idWFClass = new Wfclass(row);
	}

	/** The process version of the given id, or null. */
	public static Workflow find(int id) {
		Map<String, Object> row = EngineStore.get().findOne("processes", "id", id);
		return row == null ? null : new Workflow(row);
	}

	public Integer getIdWorkflow() {
		return idWorkflow;
	}

	public void setIdWorkflow(Integer idWorkflow) {
		this.idWorkflow = idWorkflow;
	}

	public String getWfVersion() {
		return wfVersion;
	}

	public void setWfVersion(String wfVersion) {
		this.wfVersion = wfVersion;
	}

	public Wfclass getIdWFClass() {
		return idWFClass;
	}
}
