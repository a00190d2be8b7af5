/* Stand-in for the catalog's policies test bean (PriroVan.bpm.catalog.test.FilterTest): loads and saves policy objects in the store's "catalog" table. */
package PriroVan.bpm.catalog.test;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Definition;
import PriroVan.bpm.catalog.objects.policies.PolicyRule;
import PriroVan.bpm.catalog.objects.policies.RuleTable;
import PriroVan.bpm.catalog.objects.render.RenderDefinition;

public class FilterTest {

	private static final String CATALOG = "catalog";

	public PolicyRule getPolicyRule(UUID id) {
		return load(id, new PolicyRule());
	}

	public void savePolicyRule(PolicyRule policyRule) {
		save(policyRule);
	}

	public DecisionTable getDecisionTable(UUID id) {
		return load(id, new DecisionTable());
	}

	public void saveDecisionTable(DecisionTable decisionTable) {
		save(decisionTable);
	}

	public RuleTable getRuleTable(UUID id) {
		return load(id, new RuleTable());
	}

	public void saveRuleTable(RuleTable ruleTable) {
		save(ruleTable);
	}

	public Definition getDefinition(UUID id) {
		return load(id, new Definition());
	}

	public void saveDefinition(Definition definition) {
		save(definition);
	}

	public RenderDefinition getRenderDefinition(UUID id) {
		return load(id, new RenderDefinition());
	}

	/** Loads the object of the id, which must be of the object's type. */
	static <T extends MetadataObject> T load(UUID id, T object) {
		Map<String, Object> row = find(id);
		String type = object.getClass().getSimpleName();
		if (row == null || !type.equals(row.get("type"))) {
			throw new IllegalArgumentException("No " + type + " " + id + " in the catalog");
		}
		object.readRow(row);
		return object;
	}

	/** Stores the object: over its row when it is there, as a new row otherwise. */
	static void save(MetadataObject object) {
		EngineStore store = EngineStore.get();
		synchronized (store) {
			Map<String, Object> row = find(object.getId());
			if (row == null) {
				row = new HashMap<String, Object>();
				object.writeRow(row);
				store.insert(CATALOG, row);
			} else {
				object.writeRow(row);
			}
		}
	}

	private static Map<String, Object> find(UUID id) {
		for (Map<String, Object> row : EngineStore.get().table(CATALOG)) {
			if (id != null && id.toString().equalsIgnoreCase(String.valueOf(row.get("id")))) {
				return row;
			}
		}
		return null;
	}
}
