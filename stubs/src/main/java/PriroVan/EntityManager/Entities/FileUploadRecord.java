/*
 * Stand-in for the entity manager's uploaded file (PriroVan.EntityManager.Entities.FileUploadRecord): one
 * row of the store's "uploads" table (id, entity, entityId, attribute, idAttrib, kind, fileName,
 * contentType, data (base64), uploadDate, metadata {name: value}, and per kind ecmStatus,
 * idCheckoutWorkitem, idTemplate). A file belongs to an upload attribute of an entity instance.
 */
package PriroVan.EntityManager.Entities;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import PriroVan.bpm.metadata.entities.Entity;

public class FileUploadRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<String, Object> row;

	/** A new file, not stored yet. */
	public FileUploadRecord() {
		this(new HashMap<String, Object>());
		row.put("kind", getClass().getSimpleName());
		row.put("uploadDate", new Date());
		row.put("metadata", new LinkedHashMap<String, Object>());
	}

	protected FileUploadRecord(Map<String, Object> row) {
		this.row = row;
	}

	/** The record of a store row, of the kind the row names (used by the persistence stand-in). */
	public static FileUploadRecord fromRow(Map<String, Object> row) {
		String kind = String.valueOf(row.get("kind"));
		if ("ECMFileUploadRecord".equals(kind)) {
			return new ECMFileUploadRecord(row);
		}
		if ("LetterUploadRecord".equals(kind)) {
			return new LetterUploadRecord(row);
		}
		return new FileUploadRecord(row);
	}

	/** The store row (used by the persistence stand-in). */
	public Map<String, Object> getRow() {
		return row;
	}

	public int getId() {
		Object id = row.get("id");
		return id instanceof Number ? ((Number) id).intValue() : 0;
	}

	/** Attaches the file to an upload attribute of an entity instance. */
	public void setOwner(String entName, int entityId, String attribute) {
		row.put("entity", entName);
		row.put("entityId", entityId);
		row.put("attribute", attribute);
		Map<String, Object> definition = Entity.get(entName).getAttribute(attribute);
		row.put("idAttrib", definition != null ? definition.get("id") : null);
	}

	/** The id of the upload attribute the file belongs to. */
	public Integer getIdAttrib() {
		Object id = row.get("idAttrib");
		return id instanceof Number ? ((Number) id).intValue() : null;
	}

	public String getFileName() {
		return (String) row.get("fileName");
	}

	public void setFileName(String fileName) {
		row.put("fileName", fileName);
	}

	public String getContentType() {
		return (String) row.get("contentType");
	}

	public void setContentType(String contentType) {
		row.put("contentType", contentType);
	}

	/** The content of the file. */
	public byte[] getData() {
		Object data = row.get("data");
		return data == null ? new byte[0] : Base64.getDecoder().decode(data.toString());
	}

	public void setData(byte[] data) {
		row.put("data", Base64.getEncoder().encodeToString(data));
	}

	public Date getUploadDate() {
		Object date = row.get("uploadDate");
		if (date instanceof String) {
			try {
				date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse((String) date);
			} catch (ParseException e) {
				date = null;
			}
		}
		return (Date) date;
	}

	/** The metadata values of the file, by field name. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getMetadata() {
		Object metadata = row.get("metadata");
		if (!(metadata instanceof Map)) {
			metadata = new LinkedHashMap<String, Object>();
			row.put("metadata", metadata);
		}
		return (Map<String, Object>) metadata;
	}

	@Override
	public String toString() {
		return getFileName();
	}
}
