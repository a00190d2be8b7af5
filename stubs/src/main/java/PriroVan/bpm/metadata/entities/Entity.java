/*
 * Stand-in for the engine's entity metadata (PriroVan.bpm.metadata.entities.Entity): one row of the
 * store's "entities" table (id, guid, name, displayName, type, displayAttrib, table, businessKey,
 * attributes [{name, dataType, relatedEntity, collection, upload, column}]).
 * The rows of an entity are kept in the table named by "table", or "entity_<name>".
 */
package PriroVan.bpm.metadata.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.defs.DataType;

public class Entity implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> row;

	private Entity(Map<String, Object> row) {
		this.row = row;
	}

	/** The entity whose id (number), guid or name is given, or null. */
	public static Entity get(Object entity) {
		if (entity == null) {
			return null;
		}
		if (entity instanceof Entity) {
			return (Entity) entity;
		}
		String key = entity.toString();
		for (Map<String, Object> row : EngineStore.get().table("entities")) {
			if (key.equals(String.valueOf(row.get("id"))) || key.equalsIgnoreCase(String.valueOf(row.get("guid")))
					|| key.equals(row.get("name"))) {
				return new Entity(row);
			}
		}
		return null;
	}

	public Integer getIdEnt() {
		return ((Number) row.get("id")).intValue();
	}

	public String getEntName() {
		return (String) row.get("name");
	}

	/** The attribute shown for an instance (in lists and combos). */
	public String getEntDisplayAttrib() {
		return (String) row.get("displayAttrib");
	}

	/** The store table that holds the instances. */
	public String getTableName() {
		Object table = row.get("table");
		return table != null ? table.toString() : "entity_" + getEntName();
	}

	/** The attributes forming the business key (empty when the id is the key). */
	@SuppressWarnings("unchecked")
	public List<String> getBusinessKey() {
		Object key = row.get("businessKey");
		return key instanceof List ? (List<String>) key : Collections.<String>emptyList();
	}

	/** The attribute definitions. */
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getAttributes() {
		Object attributes = row.get("attributes");
		return attributes instanceof List ? (List<Map<String, Object>>) attributes
				: new ArrayList<Map<String, Object>>();
	}

	/** The definition of the attribute, or null when the entity has none of that name. */
	public Map<String, Object> getAttribute(String name) {
		for (Map<String, Object> attribute : getAttributes()) {
			if (name.equals(attribute.get("name"))) {
				return attribute;
			}
		}
		return null;
	}

	/** The store column of an attribute. */
	public String getColumn(String name) {
		Map<String, Object> attribute = getAttribute(name);
		return attribute != null && attribute.get("column") != null ? attribute.get("column").toString() : name;
	}

	/** The data type of an attribute, or null for a relation, collection or unknown attribute. */
	public DataType getDataType(String name) {
		Map<String, Object> attribute = getAttribute(name);
		if (attribute == null || !(attribute.get("dataType") instanceof Number)) {
			return null;
		}
		return DataType.BIGINT.convert(((Number) attribute.get("dataType")).byteValue());
	}

	/** The entity an attribute points to, or null when it is a plain value. */
	public Entity getRelatedEntity(String name) {
		Map<String, Object> attribute = getAttribute(name);
		return attribute == null ? null : get(attribute.get("relatedEntity"));
	}

	@Override
	public String toString() {
		return getEntName();
	}
}
