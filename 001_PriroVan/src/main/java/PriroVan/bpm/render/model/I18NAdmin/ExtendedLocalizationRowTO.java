package PriroVan.bpm.render.model.I18NAdmin;

import PriroVan.bpm.render.myfaces.commons.dynamicColumns.DynamicTableRecord;

/**
 * An extended (project-defined) resource; its translations are the dynamic columns (one per culture).
 */
@SuppressWarnings("serial")
public class ExtendedLocalizationRowTO extends DynamicTableRecord {

	private String resourceName;
	private String defaultValue;

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/** The same row: the same resource (the grid puts back posted copies of its rows by this). */
	@Override
	public boolean equals(Object other) {
		return other instanceof ExtendedLocalizationRowTO && String.valueOf(resourceName).equals(String.valueOf(((ExtendedLocalizationRowTO) other).resourceName));
	}

	@Override
	public int hashCode() {
		return String.valueOf(resourceName).hashCode();
	}

}
