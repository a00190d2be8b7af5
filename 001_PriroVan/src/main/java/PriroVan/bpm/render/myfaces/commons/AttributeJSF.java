package PriroVan.bpm.render.myfaces.commons;

/**
 * An attribute (name and value) of an element written by a JSF renderer.
 */
public class AttributeJSF {

	private String name;
	private Object value;

	public AttributeJSF(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
