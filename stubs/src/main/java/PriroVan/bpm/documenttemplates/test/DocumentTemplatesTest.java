/* Stand-in for the document templates test bean (PriroVan.bpm.documenttemplates.test.DocumentTemplatesTest): reads templates and bindings from the store's "documenttemplates" table. */
package PriroVan.bpm.documenttemplates.test;

import java.util.Map;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate;
import PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplateBinding;

public class DocumentTemplatesTest {

	/** The binding with the GUID. */
	public DocumentTemplateBinding documentTemplateBindingCatalogServiceGetById(String id) {
		return load(id, "binding", new DocumentTemplateBinding());
	}

	/** The template with the GUID. */
	public DocumentTemplate documentTemplateServiceGetById(String id) {
		return load(id, "template", new DocumentTemplate());
	}

	private <T extends MetadataObject> T load(String id, String kind, T object) {
		for (Map<String, Object> row : EngineStore.get().find("documenttemplates", "kind", kind)) {
			if (id.equalsIgnoreCase(String.valueOf(row.get("id")))) {
				object.readRow(row);
				return object;
			}
		}
		throw new IllegalArgumentException("No document template " + kind + " " + id);
	}
}
