/* Stand-in for the catalog's xpath context (PriroVan.bpm.catalog.serialization.xml.parsers.XPathContext): the entity an xpath starts from, and the path to it. */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import java.io.Serializable;
import java.util.UUID;

public class XPathContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private final UUID entity;
	private final String xpath;

	public XPathContext(UUID entity, String xpath) {
		this.entity = entity;
		this.xpath = xpath;
	}

	public UUID getEntity() {
		return entity;
	}

	public String getXpath() {
		return xpath;
	}

	@Override
	public String toString() {
		return entity + (xpath == null ? "" : ":" + xpath);
	}
}
