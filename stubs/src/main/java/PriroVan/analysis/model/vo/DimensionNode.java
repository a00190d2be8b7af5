/* Stand-in for the BAM analytics engine's node of the entity tree a user dimension is picked from (PriroVan.analysis.model.vo.DimensionNode): an entity reached by a relation, or one of its attributes. */
package PriroVan.analysis.model.vo;

import PriroVan.bpm.defs.EntType;

import java.io.Serializable;

public class DimensionNode implements Serializable {

	private boolean attributeNode;
	private String attributeSrc;
	private String entRelatedName;
	private EntType entType;
	private Integer idAttrib;
	private Integer idEntity;
	private String srcPath;
	private String srcDisplayPath;

	public boolean isAttributeNode() {
		return attributeNode;
	}

	public void setAttributeNode(boolean attributeNode) {
		this.attributeNode = attributeNode;
	}

	/** The attribute (or the relation attribute that leads to the entity). */
	public String getAttributeSrc() {
		return attributeSrc;
	}

	public void setAttributeSrc(String attributeSrc) {
		this.attributeSrc = attributeSrc;
	}

	public String getEntRelatedName() {
		return entRelatedName;
	}

	public void setEntRelatedName(String entRelatedName) {
		this.entRelatedName = entRelatedName;
	}

	/** The kind of the entity; null for a boolean attribute. */
	public EntType getEntType() {
		return entType;
	}

	public void setEntType(EntType entType) {
		this.entType = entType;
	}

	public Integer getIdAttrib() {
		return idAttrib;
	}

	public void setIdAttrib(Integer idAttrib) {
		this.idAttrib = idAttrib;
	}

	public Integer getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(Integer idEntity) {
		this.idEntity = idEntity;
	}

	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public String getSrcDisplayPath() {
		return srcDisplayPath;
	}

	public void setSrcDisplayPath(String srcDisplayPath) {
		this.srcDisplayPath = srcDisplayPath;
	}
}
