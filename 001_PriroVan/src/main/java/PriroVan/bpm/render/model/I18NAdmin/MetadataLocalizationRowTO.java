package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicTableRecord;

/**
 * A localizable field of a metadata record (e.g. a process's display name); its translations are the dynamic columns (one per culture).
 */
@SuppressWarnings("serial")
public class MetadataLocalizationRowTO extends DynamicTableRecord {

	private int idInstance;
	private String fieldName;
	private String defaultValue;

	public int getIdInstance() {
		return idInstance;
	}

	public void setIdInstance(int idInstance) {
		this.idInstance = idInstance;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/** The same row: the same field of the same instance (the grid puts back posted copies of its rows by this). */
	@Override
	public boolean equals(Object other) {
		return other instanceof MetadataLocalizationRowTO && idInstance == ((MetadataLocalizationRowTO) other).idInstance
				&& String.valueOf(fieldName).equals(String.valueOf(((MetadataLocalizationRowTO) other).fieldName));
	}

	@Override
	public int hashCode() {
		return 31 * idInstance + String.valueOf(fieldName).hashCode();
	}

}
