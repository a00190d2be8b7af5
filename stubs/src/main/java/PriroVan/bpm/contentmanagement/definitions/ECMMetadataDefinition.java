/* Stand-in for the content manager's metadata field definition (PriroVan.bpm.contentmanagement.definitions): a named field of a document. */
package PriroVan.bpm.contentmanagement.definitions;

import java.io.Serializable;

public class ECMMetadataDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public ECMMetadataDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
