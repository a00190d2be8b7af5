package PriroVan.bpm.render.model.I18NAdmin;

import java.io.Serializable;

/**
 * A localizable attribute of an entity, as the attribute list shows it.
 */
@SuppressWarnings("serial")
public class AttributeListRowTO implements Serializable {

	private int idLgEntityMetadata;
	private String entityDisplayName;
	private String attributeDisplayName;

	public int getIdLgEntityMetadata() {
		return idLgEntityMetadata;
	}

	public void setIdLgEntityMetadata(int idLgEntityMetadata) {
		this.idLgEntityMetadata = idLgEntityMetadata;
	}

	public String getEntityDisplayName() {
		return entityDisplayName;
	}

	public void setEntityDisplayName(String entityDisplayName) {
		this.entityDisplayName = entityDisplayName;
	}

	public String getAttributeDisplayName() {
		return attributeDisplayName;
	}

	public void setAttributeDisplayName(String attributeDisplayName) {
		this.attributeDisplayName = attributeDisplayName;
	}

}
