package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;
import java.util.UUID;

/**
 * A favorite to store: its guid and its XML definition.
 */
public class FavoriteDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private UUID guidFavorite;
	private String xmlFavoriteDefinition;
	private byte[] xmlFavoriteDefinitionBytes;

	public UUID getGuidFavorite() {
		return guidFavorite;
	}

	public void setGuidFavorite(UUID guidFavorite) {
		this.guidFavorite = guidFavorite;
	}

	public String getXmlFavoriteDefinition() {
		return xmlFavoriteDefinition;
	}

	public void setXmlFavoriteDefinition(String xmlFavoriteDefinition) {
		this.xmlFavoriteDefinition = xmlFavoriteDefinition;
	}

	public byte[] getXmlFavoriteDefinitionBytes() {
		return xmlFavoriteDefinitionBytes;
	}

	public void setXmlFavoriteDefinitionBytes(byte[] xmlFavoriteDefinitionBytes) {
		this.xmlFavoriteDefinitionBytes = xmlFavoriteDefinitionBytes;
	}

}
