package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.PrirovanTable;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicColumnDefinition;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicTableRecord;
import PriroVan.bpm.render.myfaces.commons.dynamicColumns.StringDynamicColumnDefinition;
import PriroVan.bpm.render.myfaces.model.DynamicTableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Localization administration: lists what can be translated (metadata fields, entity attributes,
 * extended resources) with one column per language of the project ("languages"), and stores the
 * translations: of metadata and extended resources in "localizedresources" (metadataType, attribute,
 * idInstance, culture, value), of entity attribute values in the entities' "localizations" (objectId
 * "Entity:id", property, culture, value). The localizable metadata tables are "localizabletables" (id,
 * metadataType, displayName, sourceTable, fields: [{attribute, column}]), the localizable entity attributes "localizableattributes"
 * (id, idEntity, attribute, displayName), the extended resources "extendedresources" (resourceName, defaultValue).
 */
public class LocalizationAdminFacade {

	private static Logger log = LoggerFactory.getLogger(LocalizationAdminFacade.class);

	/** Kind of the translations of extended resources */
	private static final String EXTENDED = "EXTENDED";
	/** Prefix of the column that keeps the value as loaded, to tell what the user changed */
	private static final String DEFAULT_PREFIX = "DEF__";
	private static final int MAX_LENGTH = 255;

	private final EngineStore store = EngineStore.get();

	/**
	 * @return the metadata tables that have localizable fields
	 */
	public List<PrirovanTable> getLocalizableMetadataList() {
		log.logParameters("getLocalizableMetadataList");
		List<PrirovanTable> tables = new ArrayList<PrirovanTable>();
		for (Map<String, Object> row : store.table("localizabletables")) {
			PrirovanTable table = new PrirovanTable();
			table.setIdTable(toInt(row.get("id")));
			table.setTableName((String) row.get("metadataType"));
			table.setDisplayNameTable((String) row.get("displayName"));
			tables.add(table);
		}
		return tables;
	}

	/**
	 * @param idTable a localizable metadata table
	 * @return one row per record and localizable field of the table, with its translations
	 */
	public DynamicTableInfo getLocalizeMetadataGridInfo(int idTable) {
		log.logParameters("getLocalizeMetadataGridInfo", idTable);
		Map<String, Object> table = store.findOne("localizabletables", "id", idTable);
		List<MetadataLocalizationRowTO> rows = new ArrayList<MetadataLocalizationRowTO>();
		if (table != null) {
			String metadataType = (String) table.get("metadataType");
			for (Map<String, Object> record : store.table((String) table.get("sourceTable"))) {
				for (Object field : (List<?>) table.get("fields")) {
					Object column = ((Map<?, ?>) field).get("column");
					MetadataLocalizationRowTO row = new MetadataLocalizationRowTO();
					row.setIdInstance(toInt(record.get("id")));
					row.setFieldName((String) ((Map<?, ?>) field).get("attribute"));
					row.setDefaultValue(record.get(column) == null ? null : record.get(column).toString());
					fillTranslations(row, metadataType, row.getFieldName(), row.getIdInstance());
					rows.add(row);
				}
			}
		}
		return newTableInfo(rows);
	}

	/**
	 * Stores the translations of the rows of a metadata table.
	 */
	public void updateMetadataResources(int idTable, List<MetadataLocalizationRowTO> rows) {
		log.logParameters("updateMetadataResources", idTable, rows);
		Map<String, Object> table = store.findOne("localizabletables", "id", idTable);
		for (MetadataLocalizationRowTO row : rows) {
			saveTranslations(row, (String) table.get("metadataType"), row.getFieldName(), row.getIdInstance());
		}
	}

	/**
	 * @return the entity attributes whose values can be translated
	 */
	public List<AttributeListRowTO> getLocalizableAttributeList() {
		log.logParameters("getLocalizableAttributeList");
		List<AttributeListRowTO> rows = new ArrayList<AttributeListRowTO>();
		for (Map<String, Object> attribute : store.table("localizableattributes")) {
			Map<String, Object> entity = store.findOne("entities", "id", attribute.get("idEntity"));
			AttributeListRowTO row = new AttributeListRowTO();
			row.setIdLgEntityMetadata(toInt(attribute.get("id")));
			row.setEntityDisplayName(entity == null ? null : (String) entity.get("displayName"));
			row.setAttributeDisplayName((String) attribute.get("displayName"));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * @param idLgEntityMetadata a localizable attribute
	 * @return one row per record of its entity, with the attribute's value and its translations
	 */
	public DynamicTableInfo getLocalizableAttributesGridInfo(int idLgEntityMetadata) {
		log.logParameters("getLocalizableAttributesGridInfo", idLgEntityMetadata);
		Map<String, Object> attribute = store.findOne("localizableattributes", "id", idLgEntityMetadata);
		List<AttributeLocalizationRowTO> rows = new ArrayList<AttributeLocalizationRowTO>();
		if (attribute != null) {
			Entity entity = Entity.get(attribute.get("idEntity"));
			String name = (String) attribute.get("attribute");
			for (Map<String, Object> record : store.table(entity.getTableName())) {
				AttributeLocalizationRowTO row = new AttributeLocalizationRowTO();
				row.setIdLgEntityMetadata(idLgEntityMetadata);
				row.setIdInstance(toInt(record.get("id")));
				Object value = record.get(entity.getColumn(name));
				row.setDefaultValue(value == null ? null : value.toString());
				String objectId = entity.getEntName() + ":" + row.getIdInstance();
				for (Map<String, Object> language : store.table("languages")) {
					String culture = (String) language.get("culture");
					Map<String, Object> translation = attributeTranslation(objectId, name, culture);
					Object text = translation == null ? null : translation.get("value");
					row.getDynamicColumnValues().put(column(culture), text);
					row.getDynamicColumnValues().put(DEFAULT_PREFIX + column(culture), text);
				}
				rows.add(row);
			}
		}
		return newTableInfo(rows);
	}

	/**
	 * Stores the translations of entity attribute values (in the entities' localizations).
	 */
	public void updateAttributeResources(List<AttributeLocalizationRowTO> rows) {
		log.logParameters("updateAttributeResources", rows);
		for (AttributeLocalizationRowTO row : rows) {
			Map<String, Object> attribute = store.findOne("localizableattributes", "id", row.getIdLgEntityMetadata());
			Entity entity = Entity.get(attribute.get("idEntity"));
			String name = (String) attribute.get("attribute");
			String objectId = entity.getEntName() + ":" + row.getIdInstance();
			for (Map<String, Object> language : store.table("languages")) {
				String culture = (String) language.get("culture");
				Object value = row.getDynamicColumnValues().get(column(culture));
				synchronized (store) {
					Map<String, Object> translation = attributeTranslation(objectId, name, culture);
					if (translation != null) {
						store.table("localizations").remove(translation);
					}
					if (value != null && value.toString().length() > 0) {
						Map<String, Object> added = new HashMap<String, Object>();
						added.put("objectId", objectId);
						added.put("property", name);
						added.put("culture", culture);
						added.put("value", value.toString());
						store.insert("localizations", added);
					}
				}
				row.getDynamicColumnValues().put(DEFAULT_PREFIX + column(culture), value);
			}
		}
	}

	/** The translation of an entity record's attribute to a culture, or null. */
	private Map<String, Object> attributeTranslation(String objectId, String property, String culture) {
		for (Map<String, Object> translation : store.find("localizations", "objectId", objectId)) {
			if (property.equals(translation.get("property")) && culture.equals(translation.get("culture"))) {
				return translation;
			}
		}
		return null;
	}

	/**
	 * @return the extended resources of the project with their translations
	 */
	public DynamicTableInfo getLocalizableExtendedGridInfo() {
		log.logParameters("getLocalizableExtendedGridInfo");
		List<ExtendedLocalizationRowTO> rows = new ArrayList<ExtendedLocalizationRowTO>();
		for (Map<String, Object> resource : store.table("extendedresources")) {
			ExtendedLocalizationRowTO row = new ExtendedLocalizationRowTO();
			row.setResourceName((String) resource.get("resourceName"));
			row.setDefaultValue((String) resource.get("defaultValue"));
			fillTranslations(row, EXTENDED, row.getResourceName(), 0);
			rows.add(row);
		}
		return newTableInfo(rows);
	}

	/**
	 * Stores the translations of extended resources.
	 */
	public void updateExtendedResources(List<ExtendedLocalizationRowTO> rows) {
		log.logParameters("updateExtendedResources", rows);
		for (ExtendedLocalizationRowTO row : rows) {
			saveTranslations(row, EXTENDED, row.getResourceName(), 0);
		}
	}

	/** A table with the rows and one text column per language of the project. */
	private DynamicTableInfo newTableInfo(List<? extends DynamicTableRecord> rows) {
		List<DynamicColumnDefinition> columns = new ArrayList<DynamicColumnDefinition>();
		for (Map<String, Object> language : store.table("languages")) {
			columns.add(new StringDynamicColumnDefinition(column((String) language.get("culture")), (String) language.get("name"), MAX_LENGTH));
		}
		DynamicTableInfo info = new DynamicTableInfo();
		info.setRows(new ArrayList<Object>(rows));
		info.setDynamicColumns(columns);
		return info;
	}

	/** Puts the stored translation of each language (and the same value as loaded, to compare) in the row. */
	private void fillTranslations(DynamicTableRecord row, String metadataType, String attribute, int idInstance) {
		Map<String, Object> values = new HashMap<String, Object>();
		for (Map<String, Object> resource : store.find("localizedresources", "idInstance", idInstance)) {
			if (metadataType.equals(resource.get("metadataType")) && attribute.equals(resource.get("attribute"))) {
				values.put((String) resource.get("culture"), resource.get("value"));
			}
		}
		for (Map<String, Object> language : store.table("languages")) {
			String culture = (String) language.get("culture");
			row.getDynamicColumnValues().put(column(culture), values.get(culture));
			row.getDynamicColumnValues().put(DEFAULT_PREFIX + column(culture), values.get(culture));
		}
	}

	/** Replaces the stored translations of the row by the values of its language columns. */
	private void saveTranslations(DynamicTableRecord row, String metadataType, String attribute, int idInstance) {
		for (Map<String, Object> language : store.table("languages")) {
			String culture = (String) language.get("culture");
			Object value = row.getDynamicColumnValues().get(column(culture));
			synchronized (store) {
				for (Map<String, Object> resource : store.find("localizedresources", "idInstance", idInstance)) {
					if (metadataType.equals(resource.get("metadataType")) && attribute.equals(resource.get("attribute"))
							&& culture.equals(resource.get("culture"))) {
						store.table("localizedresources").remove(resource);
					}
				}
				if (value != null && value.toString().length() > 0) {
					Map<String, Object> resource = new HashMap<String, Object>();
					resource.put("metadataType", metadataType);
					resource.put("attribute", attribute);
					resource.put("idInstance", idInstance);
					resource.put("culture", culture);
					resource.put("value", value.toString());
					store.insert("localizedresources", resource);
				}
			}
			row.getDynamicColumnValues().put(DEFAULT_PREFIX + column(culture), value);
		}
	}

	/** The name of a language's column: the culture with '_' for '-' ("en_US"), a name in EL expressions. */
	private static String column(String culture) {
		return culture.replace('-', '_');
	}

	private static int toInt(Object value) {
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
	}
}
