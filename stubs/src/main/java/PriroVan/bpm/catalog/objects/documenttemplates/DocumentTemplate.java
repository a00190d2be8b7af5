/*
 * Stand-in for the catalog's document template (PriroVan.bpm.catalog.objects.documenttemplates.DocumentTemplate):
 * a "template" row of the store's "documenttemplates" table (id, parentId, name, templateName, format,
 * type, uploadDate, document). The document is text with {xpath} placeholders filled from a case's
 * values.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.catalog.MetadataObject;

public class DocumentTemplate extends MetadataObject {

	private static final long serialVersionUID = 1L;

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{([A-Za-z_][\\w.]*)\\}");

	private String document;
	private String format;
	private String templateName;
	private String type;
	private Date uploadDate;

	/** The template's text, with {xpath} placeholders. */
	public String getDocument() {
		return document;
	}

	/** The file format of the document made from it (txt, html, ...). */
	public String getFormat() {
		return format;
	}

	public String getTemplateName() {
		return templateName;
	}

	public String getType() {
		return type;
	}

	public Date getUploadDate() {
		return uploadDate;
	}

	/**
	 * The document for a case: each {xpath} replaced by the value at the xpath of the case's data (an
	 * entity instance, or a data tree of maps); a missing value leaves the place empty.
	 */
	public String fill(Object data) {
		Matcher matcher = PLACEHOLDER.matcher(document == null ? "" : document);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			Object value = valueAt(data, matcher.group(1));
			if (value instanceof BaseEntity) {
				BaseEntity related = (BaseEntity) value;
				String display = related.getEntity().getEntDisplayAttrib();
				value = display != null ? related.getXPath(display) : related.getId();
			}
			if (value instanceof Date) {
				value = new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
			}
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private static Object valueAt(Object data, String xpath) {
		if (data instanceof BaseEntity) {
			return ((BaseEntity) data).getXPath(xpath);
		}
		Object current = data;
		for (String step : xpath.split("\\.")) {
			if (current instanceof BaseEntity) {
				return ((BaseEntity) current).getXPath(xpath.substring(xpath.indexOf(step)));
			}
			current = current instanceof Map ? ((Map<?, ?>) current).get(step) : null;
		}
		return current;
	}

	@Override
	public void readRow(Map<String, Object> row) {
		super.readRow(row);
		document = (String) row.get("document");
		format = (String) row.get("format");
		templateName = (String) row.get("templateName");
		type = (String) row.get("type");
		try {
			uploadDate = row.get("uploadDate") == null ? null
					: new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(row.get("uploadDate").toString());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Invalid upload date of template " + getId(), e);
		}
	}
}
