package PriroVan.bpm.render.jquery.model.controls;

import java.io.Serializable;

/**
 * A named property of a rendered control (xpath, label, value, editable...).
 */
public class ControlProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final Object value;

	public ControlProperty(String name, Object value) {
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
