/*
 * Stand-in for the entity manager's entity result (EntityQueryResultsHandler): the found instances sorted,
 * cut to the row limit and turned into rows of the result columns. A related instance shows its display
 * attribute; the key of an externally loaded instance is a BusinessKeyVO.
 */
package PriroVan.bpm.entitymanager.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import PriroVan.EntityManager.Entities.BEComparerUnit;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;

public class EntityQueryResultsHandler extends QueryResultsHandler {

	private static final long serialVersionUID = 1L;

	public EntityQueryResultsHandler(List<BaseEntity> entities, int pageSize, EntityQueryResultMetadata metadata) {
		super(toRows(entities, metadata), pageSize);
	}

	private static List<List<Object>> toRows(List<BaseEntity> entities, EntityQueryResultMetadata metadata) {
		List<BEComparerUnit> units = new ArrayList<BEComparerUnit>();
		for (Map.Entry<String, Boolean> sort : metadata.getSortColumns().entrySet()) {
			BEComparerUnit unit = new BEComparerUnit();
			unit.setXpath(sort.getKey());
			unit.setOrderType(sort.getValue());
			units.add(unit);
		}
		List<BaseEntity> sorted = BaseEntityUtil.sortList(entities, units);
		if (metadata.getMaxRows() != null && metadata.getMaxRows() > 0 && sorted.size() > metadata.getMaxRows()) {
			sorted = sorted.subList(0, metadata.getMaxRows());
		}
		List<List<Object>> rows = new ArrayList<List<Object>>();
		for (BaseEntity entity : sorted) {
			List<Object> row = new ArrayList<Object>();
			for (String xpath : metadata.getColumns()) {
				row.add(cell(entity, xpath));
			}
			rows.add(row);
		}
		return rows;
	}

	private static Object cell(BaseEntity entity, String xpath) {
		if ("id".equals(xpath) && entity.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED) {
			return new BusinessKeyVO(entity.getIdEnt(), entity.getClassName(), entity.getPk().getKeys());
		}
		Object value = entity.getXPath(xpath);
		if (value instanceof BaseEntity) {
			BaseEntity related = (BaseEntity) value;
			String display = related.getEntity().getEntDisplayAttrib();
			return display != null ? related.getXPath(display) : related.getId();
		}
		return value;
	}
}
