/* Stand-in for the workflow engine's metadata value object base (PriroVan.bpm.wfes.metadata.vo.BaseVO): a process or task with its estimated duration. */
package PriroVan.bpm.wfes.metadata.vo;

public class BaseVO {

	private int id;
	private String name;
	private String displayName;
	private String description;
	private int estDuration;
	private String jsonId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The estimated duration, in hours. */
	public int getEstDuration() {
		return estDuration;
	}

	public void setEstDuration(int estDuration) {
		this.estDuration = estDuration;
	}

	public String getJsonId() {
		return jsonId;
	}

	public void setJsonId(String jsonId) {
		this.jsonId = jsonId;
	}
}
