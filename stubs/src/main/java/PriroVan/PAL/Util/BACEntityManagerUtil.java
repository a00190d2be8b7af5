/*
 * Stand-in for the engine platform's entity manager helpers (PriroVan.PAL.Util.BACEntityManagerUtil),
 * on the entity metadata of the store (PriroVan.bpm.metadata.entities.Entity).
 */
package PriroVan.PAL.Util;

import PriroVan.bpm.metadata.entities.Entity;

public final class BACEntityManagerUtil {

	private BACEntityManagerUtil() {
	}

	/**
	 * True when the path, read from the entity, ends on an attribute that points to another entity
	 * (so a search on it compares the related entity's key); false for a plain value or an unknown path.
	 */
	public static boolean isEntityOrAttribute(Object idEntity, String xpath) {
		Entity entity = Entity.get(idEntity);
		String[] parts = xpath.split("\\.");
		for (int i = 0; i < parts.length && entity != null; i++) {
			Entity related = entity.getRelatedEntity(parts[i]);
			if (i == parts.length - 1) {
				return related != null;
			}
			entity = related;
		}
		return false;
	}
}
