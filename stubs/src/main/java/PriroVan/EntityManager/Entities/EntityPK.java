/* Stand-in for the entity manager's business key of an instance (PriroVan.EntityManager.Entities.EntityPK). */
package PriroVan.EntityManager.Entities;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class EntityPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String entName;
	private final LinkedHashMap<String, Object> keys;

	public EntityPK(String entName, LinkedHashMap<String, Object> keys) {
		this.entName = entName;
		this.keys = keys;
	}

	public String getEntName() {
		return entName;
	}

	/** The key attributes and their values. */
	public LinkedHashMap<String, Object> getKeys() {
		return keys;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof EntityPK && entName.equals(((EntityPK) other).entName)
				&& keys.equals(((EntityPK) other).keys);
	}

	@Override
	public int hashCode() {
		return entName.hashCode() * 31 + keys.hashCode();
	}

	@Override
	public String toString() {
		return entName + keys;
	}
}
