package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicTableRecord;

/**
 * A record of an entity with the value of a localizable attribute; its translations are the dynamic columns (one per culture).
 */
@SuppressWarnings("serial")
public class AttributeLocalizationRowTO extends DynamicTableRecord {

	private int idLgEntityMetadata;
	private int idInstance;
	private String defaultValue;

	public int getIdLgEntityMetadata() {
		return idLgEntityMetadata;
	}

	public void setIdLgEntityMetadata(int idLgEntityMetadata) {
		this.idLgEntityMetadata = idLgEntityMetadata;
	}

	public int getIdInstance() {
		return idInstance;
	}

	public void setIdInstance(int idInstance) {
		this.idInstance = idInstance;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/** The same row: the same attribute of the same instance (the grid puts back posted copies of its rows by this). */
	@Override
	public boolean equals(Object other) {
		return other instanceof AttributeLocalizationRowTO && idLgEntityMetadata == ((AttributeLocalizationRowTO) other).idLgEntityMetadata
				&& idInstance == ((AttributeLocalizationRowTO) other).idInstance;
	}

	@Override
	public int hashCode() {
		return 31 * idLgEntityMetadata + idInstance;
	}

}
