/* Stand-in for the catalog's forms test bean (PriroVan.bpm.catalog.test.FormsTest): loads forms, form classes and search forms from the store. */
package PriroVan.bpm.catalog.test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.objects.forms.Form;

public class FormsTest {

	/** The form with the GUID. */
	public MetadataObject loadForm(String guid) {
		return load(guid, "Form");
	}

	/** The form class with the GUID. */
	public MetadataObject loadFormClass(String guid) {
		return load(guid, "FormClass");
	}

	/** The search form with the GUID. */
	public MetadataObject loadSearchForm(String guid) {
		return load(guid, "SearchForm");
	}

	public List<MetadataObject> loadForms() {
		return loadAll("Form");
	}

	public List<MetadataObject> loadFormClasses() {
		return loadAll("FormClass");
	}

	public List<MetadataObject> loadSearchForms() {
		return loadAll("SearchForm");
	}

	private MetadataObject load(String guid, String type) {
		for (Map<String, Object> row : EngineStore.get().find("forms", "type", type)) {
			if (guid.equalsIgnoreCase(String.valueOf(row.get("guid")))) {
				return toForm(row);
			}
		}
		throw new IllegalArgumentException("No " + type + " " + guid + " in the catalog");
	}

	private List<MetadataObject> loadAll(String type) {
		List<MetadataObject> forms = new ArrayList<MetadataObject>();
		for (Map<String, Object> row : EngineStore.get().find("forms", "type", type)) {
			forms.add(toForm(row));
		}
		return forms;
	}

	private Form toForm(Map<String, Object> row) {
		Form form = new Form();
		form.readRow(row);
		return form;
	}
}
