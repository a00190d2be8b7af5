/* Stand-in for the content manager's metadata value: the value a document has for one metadata field. */
package PriroVan.bpm.contentmanagement.definitions;

import java.io.Serializable;

public class ECMMetadataValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ECMMetadataDefinition definition;
	private final Object value;

	public ECMMetadataValue(ECMMetadataDefinition definition, Object value) {
		this.definition = definition;
		this.value = value;
	}

	public ECMMetadataDefinition getDefinition() {
		return definition;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return definition + "=" + value;
	}
}
