/* Stand-in for the workflow engine's persistent process class (WFCLASS row), read from the store table "processes". */
package PriroVan.WFES.DA.entities;

import PriroVan.WFES.WFEngine;

import java.util.Map;

public class Wfclass {

	private Integer idWfClass;
	private String wfClsDisplayName;
	private Integer idProcessEntity;

	public Wfclass() {
	}

	/** A process class from its row of the "processes" table. */
	public Wfclass(Map<String, Object> row) {
		idWfClass = WFEngine.toInteger(row.get("id"));
		wfClsDisplayName = WFEngine.toStr(row.get("displayName"));
		idProcessEntity = WFEngine.toInteger(row.get("entityId"));
	}

	public Object getId() {
		return idWfClass;
	}

	public Integer getIdWfClass() {
		return idWfClass;
	}

	public String getWfClsDisplayName() {
		return wfClsDisplayName;
	}

	/** The process entity of the class, or null when it has none. */
	public WfClassEntity getWfClassEntity() {
		return idProcessEntity == null ? null : new WfClassEntity(idProcessEntity);
	}
}
