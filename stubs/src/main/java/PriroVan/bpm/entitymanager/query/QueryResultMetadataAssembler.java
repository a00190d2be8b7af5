/* Stand-in for the entity manager's result metadata assembler (QueryResultMetadataAssembler). */
package PriroVan.bpm.entitymanager.query;

public class QueryResultMetadataAssembler {

	private final EntityQueryDefinition definition;

	public QueryResultMetadataAssembler(EntityQueryDefinition definition) {
		this.definition = definition;
	}

	/** The metadata of the definition's result. */
	public EntityQueryResultMetadata getEntityQueryResultMetadataPM() {
		return new EntityQueryResultMetadata(definition.getIdEntity(), definition.getOutputXPaths(),
				definition.getSortColumns(), definition.getMaxRowsAllowed());
	}
}
