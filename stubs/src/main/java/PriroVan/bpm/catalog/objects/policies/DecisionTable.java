/* Stand-in for the catalog's policy object PriroVan.bpm.catalog.objects.policies.DecisionTable: a table of conditions and results, applied by its hit policy. */
package PriroVan.bpm.catalog.objects.policies;

import java.util.Map;

import PriroVan.bpm.catalog.MetadataObject;

public class DecisionTable extends MetadataObject {

	private static final long serialVersionUID = 1L;

	private String hitPolicy;

	@Override
	public void readRow(Map<String, Object> row) {
		super.readRow(row);
		hitPolicy = (String) row.get("hitPolicy");
	}

	@Override
	public void writeRow(Map<String, Object> row) {
		super.writeRow(row);
		row.put("hitPolicy", hitPolicy);
	}
}
