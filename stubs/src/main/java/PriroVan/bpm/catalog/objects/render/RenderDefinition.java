/* Stand-in for the catalog's render definition (PriroVan.bpm.catalog.objects.render.RenderDefinition): how a control is drawn: its render type and the xpath it shows. */
package PriroVan.bpm.catalog.objects.render;

import java.util.Map;

import PriroVan.bpm.catalog.MetadataObject;

public class RenderDefinition extends MetadataObject {

	private static final long serialVersionUID = 1L;

	private String renderType;
	private String xpath;

	@Override
	public void readRow(Map<String, Object> row) {
		super.readRow(row);
		renderType = (String) row.get("renderType");
		xpath = (String) row.get("xpath");
	}
}
