/*
 * Stand-in for the catalog's metadata object (PriroVan.bpm.catalog.MetadataObject): an object of the
 * project's catalog, kept as a row of a store table (id is a GUID, name, displayName, parentId).
 */
package PriroVan.bpm.catalog;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class MetadataObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private UUID id;
	private String name;
	private String displayName;
	private UUID parentId;

	public UUID getId() {
		return id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public UUID getParentId() {
		return parentId;
	}

	public void setParentId(UUID parentId) {
		this.parentId = parentId;
	}

	/** Loads the object from its store row (used by the catalog stand-in). */
	public void readRow(Map<String, Object> row) {
		id = uuid(row.get("id"));
		name = (String) row.get("name");
		displayName = (String) row.get("displayName");
		parentId = uuid(row.get("parentId"));
	}

	/** Writes the object into a store row (used by the catalog stand-in). */
	public void writeRow(Map<String, Object> row) {
		row.put("id", id == null ? null : id.toString());
		row.put("type", getClass().getSimpleName());
		row.put("name", name);
		row.put("displayName", displayName);
		row.put("parentId", parentId == null ? null : parentId.toString());
	}

	protected static UUID uuid(Object value) {
		return value == null ? null : UUID.fromString(value.toString());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + ", " + id + "]";
	}
}
