/* Stand-in for the workflow engine's persistent case (WFCASE row), read from the store table "cases". */
package PriroVan.WFES.DA.entities;

import PriroVan.WFES.WFEngine;

import java.util.Map;

public class Wfcase {

	private final Map<String, Object> row;

	public Wfcase(Map<String, Object> row) {
		this.row = row;
	}

	public Integer getIdCase() {
		return WFEngine.toInteger(row.get("id"));
	}

	public String getRadNumber() {
		return WFEngine.toStr(row.get("radNumber"));
	}

	/** 1 when the case is closed, else 0. */
	public Short getCaseClosed() {
		return Short.valueOf((short) (WFEngine.isClosedCase(row) ? 1 : 0));
	}

	public int getIdCaseState() {
		return WFEngine.stateNumber(row.get("state"));
	}

	public Integer getIdCaseAccess() {
		return WFEngine.toInteger(row.get("caseAccessId"));
	}

	public Workflow getIdWorkflow() {
		return Workflow.find(WFEngine.toInt(row.get("processId")));
	}
}
