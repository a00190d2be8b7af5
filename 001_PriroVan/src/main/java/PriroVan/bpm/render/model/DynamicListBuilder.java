package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.model.controls.DynamicCombo;
import PriroVan.bpm.render.model.controls.ListEntity;

import java.util.ArrayList;

/**
 * Sets the value of a dynamic (cascading) combo: from the record chosen in its last level it finds
 * the record of each level above, and fills each level with the records related to the one above.
 */
public class DynamicListBuilder {

	private static Logger log = LoggerFactory.getLogger(DynamicListBuilder.class);

	/**
	 * @param combo the dynamic combo
	 * @param value the id of the record chosen in its last level (may be null)
	 * @return the combo with its levels filled
	 */
	public DynamicCombo setDynamicComboValue(DynamicCombo combo, Object value) {
		log.logParameters("setDynamicComboValue", combo, value);
		combo.setValue(value);
		ArrayList<ListEntity> levels = combo.getRelatedEntities();
		PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager();
		Object current = value;
		for (int i = levels.size() - 1; i >= 0; i--) {
			ListEntity level = levels.get(i);
			level.setValue(current);
			if (current != null && i > 0) {
				Entity entity = Entity.get(level.getIdEnt());
				BaseEntity record = pm.find(entity.getEntName(), current);
				String relation = ListFacade.relationTo(entity, levels.get(i - 1).getIdEnt());
				current = record == null || relation == null ? null : record.getXPath(relation + ".id");
			}
		}
		for (int i = 0; i < levels.size(); i++) {
			ListEntity level = levels.get(i);
			Entity entity = Entity.get(level.getIdEnt());
			WhereExpression where = new WhereExpression();
			if (i > 0) {
				Object parentValue = levels.get(i - 1).getValue();
				String relation = ListFacade.relationTo(entity, levels.get(i - 1).getIdEnt());
				if (parentValue == null || relation == null) {
					level.setListValues(new ArrayList<ItemValueTO>());
					continue;
				}
				where.addEquals(relation + ".id", parentValue);
			}
			level.setListValues(ListFacade.items(pm.getEntities(entity.getIdEnt(), where), ListFacade.columns(level, entity)));
		}
		return combo;
	}
}
