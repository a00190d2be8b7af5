/*
 * Stand-in for the engine's system entities (PriroVan.Defs.ESystemTables): their ids come from the
 * store's entity metadata ("entities" table, by name).
 */
package PriroVan.Defs;

import PriroVan.bpm.metadata.entities.Entity;

public enum ESystemTables {
	WFUSER;

	/** The id of the system entity, -1 when the project has no such entity. */
	public int getIdEnt() {
		Entity entity = Entity.get(name());
		return entity == null ? -1 : entity.getIdEnt();
	}
}
