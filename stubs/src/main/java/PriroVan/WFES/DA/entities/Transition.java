/* Stand-in for the workflow engine's persistent transition (TRANSITION row), read from the store table "transitions". */
package PriroVan.WFES.DA.entities;

import PriroVan.WFES.WFEngine;

import java.util.Map;

public class Transition {

	private final Map<String, Object> row;

	public Transition(Map<String, Object> row) {
		this.row = row;
	}

	public Integer getIdTransition() {
		return WFEngine.toInteger(row.get("id"));
	}

	public String getTrDisplayName() {
		return WFEngine.toStr(row.get("displayName"));
	}

	public Boolean getTrDefaultOption() {
		return Boolean.TRUE.equals(row.get("defaultOption"));
	}

	public Task getIdTaskTo() {
		return Task.find(WFEngine.toInt(row.get("toTaskId")));
	}
}
