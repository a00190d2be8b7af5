/*
 * Stand-in for the entity manager's persistence (PriroVan.EntityManager.Persistence.PersistenceManager):
 * reads and writes entity instances in the store table of their entity (see Entity.getTableName), and the
 * uploaded files of upload attributes in the "uploads" table.
 */
package PriroVan.EntityManager.Persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.PersistenceMetadataException;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.metadata.entities.Entity;

public class PersistenceManager {

	private static Logger log = LoggerFactory.getLogger(PersistenceManager.class);

	private static final String UPLOADS = "uploads";

	/** The instances of an entity (id, guid or name) that meet a where clause in the engine's filter syntax. */
	public List<BaseEntity> getEntities(Object entity, String filterExpression) {
		return getEntities(entity, WhereExpression.parse(filterExpression));
	}

	/** The instances of an entity (id, guid or name) that meet the filter. */
	public List<BaseEntity> getEntities(Object entity, WhereExpression where) {
		log.logParameters("getEntities", entity, where);
		Entity definition = getDefinition(entity);
		List<BaseEntity> result = new ArrayList<BaseEntity>();
		for (Map<String, Object> row : new ArrayList<Map<String, Object>>(EngineStore.get().table(definition.getTableName()))) {
			BaseEntity instance = toEntity(definition, row);
			if (where == null || where.matches(instance)) {
				result.add(instance);
			}
		}
		return result;
	}

	/** The instance of the entity with the id, or null. */
	public BaseEntity find(String entName, Object id) {
		Entity definition = getDefinition(entName);
		Map<String, Object> row = EngineStore.get().findOne(definition.getTableName(), "id", id);
		return row == null ? null : toEntity(definition, row);
	}

	/** The instance of the typed entity with the id, or null. */
	public <T extends BaseEntity> T find(Class<T> entityClass, Object id) {
		return entityClass.cast(find(entityClass.getSimpleName(), id));
	}

	/** Stores a new instance (giving it an id) or the changes of a stored one. */
	public BaseEntity save(BaseEntity entity) {
		log.logParameters("save", entity);
		String table = entity.getEntity().getTableName();
		EngineStore store = EngineStore.get();
		synchronized (store) {
			Map<String, Object> row = entity.getId() == 0 ? null : store.findOne(table, "id", entity.getId());
			if (row == null) {
				if (entity.getId() == 0) {
					entity.setId((int) store.nextId(table));
				}
				row = new HashMap<String, Object>();
				entity.writeRow(row);
				store.insert(table, row);
			} else {
				entity.writeRow(row);
			}
		}
		entity.setBaseEntityState(BaseEntity.STATE.PERSISTED);
		return entity;
	}

	/** Removes a stored instance; true when it was there. */
	public boolean delete(BaseEntity entity) {
		return EngineStore.get().delete(entity.getEntity().getTableName(), "id", entity.getId()) > 0;
	}

	/** The files of an upload attribute of an instance. */
	public List<FileUploadRecord> getFileUploads(String entName, int id, String attribute) {
		List<FileUploadRecord> files = new ArrayList<FileUploadRecord>();
		for (Map<String, Object> row : EngineStore.get().find(UPLOADS, "entityId", id)) {
			if (entName.equals(row.get("entity")) && attribute.equals(row.get("attribute"))) {
				files.add(FileUploadRecord.fromRow(row));
			}
		}
		return files;
	}

	/** The file with the id, or null. */
	public FileUploadRecord findFileUpload(int id) {
		Map<String, Object> row = EngineStore.get().findOne(UPLOADS, "id", id);
		return row == null ? null : FileUploadRecord.fromRow(row);
	}

	/** Keeps a new file (with its metadata) or the changes of a kept one. */
	public FileUploadRecord saveFileUpload(FileUploadRecord record) {
		log.logParameters("saveFileUpload", record);
		if (record.getId() == 0) {
			EngineStore.get().insert(UPLOADS, record.getRow());
		}
		return record;
	}

	/** Removes a file; true when it was there. */
	public boolean deleteFileUpload(int id) {
		return EngineStore.get().delete(UPLOADS, "id", id) > 0;
	}

	private Entity getDefinition(Object entity) {
		Entity definition = Entity.get(entity);
		if (definition == null) {
			throw new PersistenceMetadataException("Unknown entity " + entity);
		}
		return definition;
	}

	/** An instance of the entity's class (a typed entity when there is one) loaded from the row. */
	private BaseEntity toEntity(Entity definition, Map<String, Object> row) {
		BaseEntity instance;
		try {
			Class<?> typed = Class.forName(BaseEntity.class.getPackage().getName() + "." + definition.getEntName());
			instance = BaseEntity.class.isAssignableFrom(typed) ? (BaseEntity) typed.newInstance()
					: new BaseEntity(definition.getEntName());
		} catch (ClassNotFoundException e) {
			instance = new BaseEntity(definition.getEntName());
		} catch (ReflectiveOperationException e) {
			throw new PersistenceMetadataException("Cannot create " + definition.getEntName() + ": " + e);
		}
		instance.readRow(row);
		instance.setBaseEntityState(BaseEntity.STATE.PERSISTED);
		return instance;
	}
}
