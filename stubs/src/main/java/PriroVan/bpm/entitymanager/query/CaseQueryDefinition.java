/* Stand-in for the entity manager's case query definition (CaseQueryDefinition): the parameters of a query on cases. */
package PriroVan.bpm.entitymanager.query;

public class CaseQueryDefinition extends QueryDefinition {

	private static final long serialVersionUID = 1L;
}
