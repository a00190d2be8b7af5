/* Stand-in for the entity manager's parameter assembler (ParametersAssembler): a query definition as the name/value list the query processor takes. */
package PriroVan.bpm.entitymanager.query;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParametersAssembler {

	private final QueryDefinition definition;

	public ParametersAssembler(QueryDefinition definition) {
		this.definition = definition;
	}

	/** The parameters of the definition, by name, in the order they were added. */
	public Map<String, Object> ProcessQueryDefinition() {
		return new LinkedHashMap<String, Object>(definition.getExactSearchParameters());
	}
}
