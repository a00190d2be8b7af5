/* Stand-in for the catalog's policy object PriroVan.bpm.catalog.objects.policies.PolicyRule: a condition (in the engine filter syntax) under which a policy applies. */
package PriroVan.bpm.catalog.objects.policies;

import java.util.Map;

import PriroVan.bpm.catalog.MetadataObject;

public class PolicyRule extends MetadataObject {

	private static final long serialVersionUID = 1L;

	private String expression;

	@Override
	public void readRow(Map<String, Object> row) {
		super.readRow(row);
		expression = (String) row.get("expression");
	}

	@Override
	public void writeRow(Map<String, Object> row) {
		super.writeRow(row);
		row.put("expression", expression);
	}
}
