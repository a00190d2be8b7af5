/*
 * Stand-in for the catalog's form (a form, form class or search form): a row of the store's "forms"
 * table (id, guid, name, displayName, type Form|FormClass|SearchForm, processId, taskId, entity) with
 * its controls from "formcontrols" (id, idForm, type, xpath, displayName, dataType, ...).
 */
package PriroVan.bpm.catalog.objects.forms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.catalog.MetadataObject;

public class Form extends MetadataObject {

	private static final long serialVersionUID = 1L;

	private String formType;
	private String entity;
	private final List<String> controls = new ArrayList<String>();

	@Override
	public void readRow(Map<String, Object> row) {
		Map<String, Object> catalogRow = new HashMap<String, Object>(row);
		catalogRow.put("id", row.get("guid"));
		super.readRow(catalogRow);
		formType = (String) row.get("type");
		entity = (String) row.get("entity");
		controls.clear();
		for (Map<String, Object> control : EngineStore.get().find("formcontrols", "idForm", row.get("id"))) {
			controls.add(control.get("type") + " " + control.get("xpath"));
		}
	}

	@Override
	public String toString() {
		return formType + "[" + getName() + ", " + getId() + ", " + entity + ", " + controls + "]";
	}
}
