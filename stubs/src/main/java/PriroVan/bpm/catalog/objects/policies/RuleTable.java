/* Stand-in for the catalog's policy object PriroVan.bpm.catalog.objects.policies.RuleTable: a table of rules of one kind. */
package PriroVan.bpm.catalog.objects.policies;

import java.util.Map;

import PriroVan.bpm.catalog.MetadataObject;

public class RuleTable extends MetadataObject {

	private static final long serialVersionUID = 1L;

	private String ruleType;

	@Override
	public void readRow(Map<String, Object> row) {
		super.readRow(row);
		ruleType = (String) row.get("ruleType");
	}

	@Override
	public void writeRow(Map<String, Object> row) {
		super.writeRow(row);
		row.put("ruleType", ruleType);
	}
}
