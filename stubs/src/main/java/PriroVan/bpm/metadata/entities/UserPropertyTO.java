/*
 * Stand-in for the engine's user property (PriroVan.bpm.metadata.entities.UserPropertyTO): one row of the
 * store's "userproperties" table (id, panel, attributeName, label, dataType, relatedEntity, idFact,
 * required, editable, visible, order): an attribute of the user entity (WFUSER) and how it is edited.
 */
package PriroVan.bpm.metadata.entities;

import java.io.Serializable;
import java.util.Map;

import PriroVan.bpm.defs.DataType;

public class UserPropertyTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> row;
	private boolean editable;

	public UserPropertyTO(Map<String, Object> row) {
		this.row = row;
		this.editable = !Boolean.FALSE.equals(row.get("editable"));
	}

	public int getIdUserProperty() {
		return ((Number) row.get("id")).intValue();
	}

	/** The attribute of the user entity the property edits. */
	public String getAttributeName() {
		return (String) row.get("attributeName");
	}

	public String getLabel() {
		return (String) row.get("label");
	}

	/** The data type of a plain property, or null for a relation. */
	public DataType getDataType() {
		Object code = row.get("dataType");
		return code instanceof Number ? DataType.BIGINT.convert(((Number) code).byteValue()) : null;
	}

	/** The entity a relation property points to, or null. */
	public Entity getIdEntityRelated() {
		return Entity.get(row.get("relatedEntity"));
	}

	/** The fact (many-to-many relation) of a collection property, or null. */
	public Integer getIdFact() {
		Object fact = row.get("idFact");
		return fact instanceof Number ? ((Number) fact).intValue() : null;
	}

	public boolean isRequired() {
		return Boolean.TRUE.equals(row.get("required"));
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isVisible() {
		return !Boolean.FALSE.equals(row.get("visible"));
	}

	@Override
	public String toString() {
		return getAttributeName();
	}
}
