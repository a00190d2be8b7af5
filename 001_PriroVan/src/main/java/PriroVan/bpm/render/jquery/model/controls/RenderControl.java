package PriroVan.bpm.render.jquery.model.controls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A control of a page rendered for the jQuery client: its id, its type, its children,
 * and the xpath of the container that loads it asynchronously (grids, search lists).
 */
public class RenderControl implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String asyncXPathContainer;
	private final List<RenderControl> children = new ArrayList<RenderControl>();

	public RenderControl(String id, String type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	/**
	 * @return xpath of the container whose data the control shows, or an empty string
	 */
	public String getAsyncXPathContainer() {
		return asyncXPathContainer == null ? "" : asyncXPathContainer;
	}

	public void setAsyncXPathContainer(String asyncXPathContainer) {
		this.asyncXPathContainer = asyncXPathContainer;
	}

	public List<RenderControl> getChildren() {
		return children;
	}

	public void addChild(RenderControl child) {
		children.add(child);
	}

	/**
	 * JSON the client renders the control from.
	 * @return the control JSON
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("type", type);
		if (asyncXPathContainer != null) {
			json.put("asyncXPathContainer", asyncXPathContainer);
		}
		if (!children.isEmpty()) {
			JSONArray array = new JSONArray();
			for (RenderControl child : children) {
				array.put(child.toJson());
			}
			json.put("elements", array);
		}
		return json;
	}
}
