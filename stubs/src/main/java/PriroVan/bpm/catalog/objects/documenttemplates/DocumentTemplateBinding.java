/*
 * Stand-in for the catalog's document template binding (DocumentTemplateBinding): a "binding" row of the
 * store's "documenttemplates" table (id, parentId, name, bindingName, type, contextEntity,
 * xPathAttribute, appendDocument, templates [template ids]): which templates make documents for an
 * entity's file attribute, and whether new documents are added to the ones there.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.catalog.MetadataObject;

public class DocumentTemplateBinding extends MetadataObject {

	private static final long serialVersionUID = 1L;

	private boolean appendDocument;
	private String bindingName;
	private String type;
	private String contextEntity;
	private String xPathAttribute;
	private final List<DocumentTemplate> configurations = new ArrayList<DocumentTemplate>();

	public boolean getAppendDocument() {
		return appendDocument;
	}

	public String getBindingName() {
		return bindingName;
	}

	/** The templates of the binding. */
	public List<DocumentTemplate> getConfigurations() {
		return configurations;
	}

	/** The entity whose instances the documents are made from. */
	public String getContextEntity() {
		return contextEntity;
	}

	public String getType() {
		return type;
	}

	/** The file attribute (of the context entity) the documents are kept in. */
	public String getxPathAttribute() {
		return xPathAttribute;
	}

	@Override
	public void readRow(Map<String, Object> row) {
		super.readRow(row);
		appendDocument = Boolean.TRUE.equals(row.get("appendDocument"));
		bindingName = (String) row.get("bindingName");
		type = (String) row.get("type");
		contextEntity = (String) row.get("contextEntity");
		xPathAttribute = (String) row.get("xPathAttribute");
		configurations.clear();
		Object templates = row.get("templates");
		if (templates instanceof List) {
			for (Object id : (List<?>) templates) {
				Map<String, Object> templateRow = EngineStore.get().findOne("documenttemplates", "id", id);
				if (templateRow != null) {
					DocumentTemplate template = new DocumentTemplate();
					template.readRow(templateRow);
					configurations.add(template);
				}
			}
		}
	}
}
