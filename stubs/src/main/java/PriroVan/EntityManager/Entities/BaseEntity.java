/*
 * Stand-in for the entity manager's entity instance (PriroVan.EntityManager.Entities.BaseEntity): one row
 * of an entity, its attribute values by name, read and written by xpath ("idCustomer.name").
 * A relation holds the related id until it is read, then the related instance; a collection holds ids or
 * instances (a single id column reads as a one-item collection); an upload attribute reads its files
 * from the store's "uploads" table.
 */
package PriroVan.EntityManager.Entities;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.metadata.entities.Entity;

public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Where an instance stands against the store. */
	public enum STATE {
		NEW, PERSISTED, EXTERNALLOADED
	}

	private final String className;
	private final Map<String, Object> values = new HashMap<String, Object>();
	private STATE baseEntityState = STATE.NEW;

	public BaseEntity(String className) {
		this.className = className;
	}

	/** For the typed entities: the class name is the entity name. */
	protected BaseEntity() {
		this.className = getClass().getSimpleName();
	}

	/** The entity name. */
	public String getClassName() {
		return className;
	}

	/** The entity's metadata. */
	public Entity getEntity() {
		Entity entity = Entity.get(className);
		if (entity == null) {
			throw new PersistenceMetadataException("Unknown entity " + className);
		}
		return entity;
	}

	public int getIdEnt() {
		return getEntity().getIdEnt();
	}

	public int getId() {
		Object id = values.get("id");
		return id instanceof Number ? ((Number) id).intValue() : 0;
	}

	public void setId(int id) {
		values.put("id", id);
	}

	/** The business key of the instance (its id when the entity declares none). */
	public EntityPK getPk() {
		LinkedHashMap<String, Object> keys = new LinkedHashMap<String, Object>();
		for (String attribute : getEntity().getBusinessKey()) {
			keys.put(attribute, getXPath(attribute));
		}
		if (keys.isEmpty()) {
			keys.put("id", getId());
		}
		return new EntityPK(className, keys);
	}

	public STATE getBaseEntityState() {
		return baseEntityState;
	}

	public void setBaseEntityState(STATE baseEntityState) {
		this.baseEntityState = baseEntityState;
	}

	/** The value at the xpath, following relations; null when a step is empty. */
	public Object getXPath(String xpath) {
		int dot = xpath.indexOf('.');
		String head = dot < 0 ? xpath : xpath.substring(0, dot);
		if (dot < 0) {
			return getValue(head);
		}
		String rest = xpath.substring(dot + 1);
		Object raw = values.get(head);
		if ("id".equals(rest) && raw instanceof Number) {
			return ((Number) raw).intValue();
		}
		Object value = getValue(head);
		return value instanceof BaseEntity ? ((BaseEntity) value).getXPath(rest) : null;
	}

	/** Sets the value at the xpath; a relation takes an instance or an id. */
	public void setXPath(String xpath, Object value) {
		int dot = xpath.indexOf('.');
		if (dot < 0) {
			if ("id".equals(xpath)) {
				setId(((Number) value).intValue());
			} else {
				values.put(xpath, value);
			}
			return;
		}
		Object target = getValue(xpath.substring(0, dot));
		if (target instanceof BaseEntity) {
			((BaseEntity) target).setXPath(xpath.substring(dot + 1), value);
		}
	}

	private Object getValue(String name) {
		if ("id".equals(name)) {
			return getId();
		}
		if ("pk".equals(name)) {
			return getPk();
		}
		Entity entity = getEntity();
		Map<String, Object> attribute = entity.getAttribute(name);
		Object value = values.get(name);
		if (attribute == null) {
			return value;
		}
		PersistenceManager pm = PersistenceManagerFactory.getPersistenceManager();
		if (Boolean.TRUE.equals(attribute.get("upload"))) {
			return pm.getFileUploads(className, getId(), name);
		}
		Entity related = entity.getRelatedEntity(name);
		if (related != null && Boolean.TRUE.equals(attribute.get("collection"))) {
			List<BaseEntity> items = new ArrayList<BaseEntity>();
			if (value != null) {
				for (Object item : value instanceof List ? (List<?>) value : Collections.singletonList(value)) {
					BaseEntity instance = item instanceof BaseEntity ? (BaseEntity) item : pm.find(related.getEntName(), item);
					if (instance != null) {
						items.add(instance);
					}
				}
			}
			values.put(name, items);
			return items;
		}
		if (related != null && value != null && !(value instanceof BaseEntity)) {
			value = pm.find(related.getEntName(), value);
			values.put(name, value);
		}
		DataType type = entity.getDataType(name);
		if (value instanceof String && (type == DataType.DATETIME || type == DataType.SMALLDATETIME)) {
			try {
				value = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse((String) value);
				values.put(name, value);
			} catch (ParseException e) {
				throw new PersistenceMetadataException("Invalid date " + value + " in " + className + "." + name);
			}
		}
		return value;
	}

	/** Loads the instance from a store row (used by the persistence stand-in). */
	public void readRow(Map<String, Object> row) {
		values.clear();
		values.put("id", row.get("id"));
		Entity entity = getEntity();
		for (Map<String, Object> attribute : entity.getAttributes()) {
			String name = (String) attribute.get("name");
			Object value = row.get(entity.getColumn(name));
			if (value instanceof List) {
				value = new ArrayList<Object>((List<?>) value);
			}
			values.put(name, value);
		}
	}

	/** Writes the instance's values into a store row, relations as ids (used by the persistence stand-in). */
	public void writeRow(Map<String, Object> row) {
		Entity entity = getEntity();
		row.put("id", getId());
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Map<String, Object> attribute = entity.getAttribute(entry.getKey());
			if (attribute == null || Boolean.TRUE.equals(attribute.get("upload"))) {
				continue;
			}
			Object value = entry.getValue();
			if (value instanceof BaseEntity) {
				value = ((BaseEntity) value).getId();
			} else if (value instanceof List) {
				List<Object> ids = new ArrayList<Object>();
				for (Object item : (List<?>) value) {
					ids.add(item instanceof BaseEntity ? ((BaseEntity) item).getId() : item);
				}
				Object stored = row.get(entity.getColumn(entry.getKey()));
				value = stored == null || stored instanceof List || ids.size() > 1 ? ids : (ids.isEmpty() ? null : ids.get(0));
			}
			row.put(entity.getColumn(entry.getKey()), value);
		}
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof BaseEntity) || other.getClass() != getClass()) {
			return false;
		}
		BaseEntity entity = (BaseEntity) other;
		return className.equals(entity.className) && getId() == entity.getId() && getId() != 0;
	}

	@Override
	public int hashCode() {
		return className.hashCode() * 31 + getId();
	}

	@Override
	public String toString() {
		return className + "[" + getId() + "]";
	}
}
