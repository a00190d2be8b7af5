package PriroVan.bpm.render.model.data;

import java.io.Serializable;

/**
 * A value the user sent for a control: the control (render id), its xpath and the value.
 */
public class ValueTO implements Serializable {

	private int id;
	private String xpath;
	private Object value;

	private static final long serialVersionUID = 1L;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
