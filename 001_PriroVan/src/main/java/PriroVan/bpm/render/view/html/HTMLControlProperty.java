package PriroVan.bpm.render.view.html;

import java.io.Serializable;

/**
 * An HTML attribute of a rendered control (name and value).
 */
public class HTMLControlProperty implements Serializable {

	private String propertyName;
	private String propertyValue;

	private static final long serialVersionUID = 1L;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
}
