/* Stand-in for the entity manager's filter assembler (WhereExpressionAssembler): the filter of an entity query definition. */
package PriroVan.bpm.entitymanager.query;

import java.util.Map;

import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.metadata.entities.Entity;

public final class WhereExpressionAssembler {

	private static final WhereExpressionAssembler INSTANCE = new WhereExpressionAssembler();

	private WhereExpressionAssembler() {
	}

	public static WhereExpressionAssembler getInstance() {
		return INSTANCE;
	}

	/**
	 * The filter of the definition's criteria and extra where clause. Strictly, a criterion on an xpath the
	 * entity lacks or a bad where clause is an error; leniently, they are left out.
	 */
	public WhereExpression getSearchWhereExpression(EntityQueryDefinition definition, boolean lenient) {
		Entity entity = Entity.get(definition.getIdEntity());
		if (entity == null) {
			throw new PersistenceMetadataException("Unknown entity " + definition.getIdEntity());
		}
		WhereExpression where = new WhereExpression();
		for (Map.Entry<String, Object> exact : definition.getExactSearchParameters().entrySet()) {
			if (check(entity, exact.getKey(), lenient)) {
				where.addEquals(exact.getKey(), exact.getValue());
			}
		}
		for (Object[] approx : definition.getApproxSearchParameters()) {
			if (check(entity, (String) approx[0], lenient)) {
				where.addLike((String) approx[0], approx[1], (Boolean) approx[2]);
			}
		}
		for (Object[] between : definition.getBetweenParameters()) {
			if (check(entity, (String) between[0], lenient)) {
				where.addBetween((String) between[0], between[1], between[2]);
			}
		}
		try {
			where.addClause(definition.getAdditionalWhereClause());
		} catch (PersistenceMetadataException e) {
			if (!lenient) {
				throw e;
			}
		}
		return where;
	}

	/** True when the first step of the xpath is an attribute of the entity. */
	private boolean check(Entity entity, String xpath, boolean lenient) {
		String head = xpath.split("\\.")[0];
		boolean known = "id".equals(head) || entity.getAttribute(head) != null;
		if (!known && !lenient) {
			throw new PersistenceMetadataException("Entity " + entity.getEntName() + " has no attribute " + head);
		}
		return known;
	}
}
