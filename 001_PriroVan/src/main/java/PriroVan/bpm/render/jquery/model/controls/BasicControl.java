package PriroVan.bpm.render.jquery.model.controls;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A rendered control with its properties (xpath, label, value, data type, editable...).
 */
public class BasicControl extends RenderControl {

	private static final long serialVersionUID = 1L;

	private final Map<String, ControlProperty> properties = new LinkedHashMap<String, ControlProperty>();

	public BasicControl(String id, String type) {
		super(id, type);
	}

	/**
	 * @param name property name
	 * @return the property, or null when the control does not have it
	 */
	public ControlProperty getControlProperty(String name) {
		return properties.get(name);
	}

	public void addControlProperty(String name, Object value) {
		properties.put(name, new ControlProperty(name, value));
	}

	/**
	 * @return the xpath the control is bound to, or null
	 */
	public String getXPath() {
		ControlProperty xpath = properties.get("xpath");
		return xpath == null || xpath.getValue() == null ? null : xpath.getValue().toString();
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		JSONObject props = new JSONObject();
		for (ControlProperty property : properties.values()) {
			props.put(property.getName(), property.getValue() == null ? JSONObject.NULL : property.getValue());
		}
		json.put("properties", props);
		return json;
	}
}
