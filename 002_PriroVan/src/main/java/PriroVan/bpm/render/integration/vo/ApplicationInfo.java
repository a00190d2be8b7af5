package PriroVan.bpm.render.integration.vo;

/**
 * An application of the process tree (key of the category tree, ordered by name).
 */
public class ApplicationInfo implements Comparable<ApplicationInfo> {

	private Integer id;
	private String appName;
	private String spriteUrl;
	private String spritePosition;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSpriteUrl() {
		return spriteUrl;
	}

	public void setSpriteUrl(String spriteUrl) {
		this.spriteUrl = spriteUrl;
	}

	public String getSpritePosition() {
		return spritePosition;
	}

	public void setSpritePosition(String spritePosition) {
		this.spritePosition = spritePosition;
	}

	@Override
	public int compareTo(ApplicationInfo other) {
		int res = String.valueOf(appName).compareToIgnoreCase(String.valueOf(other.appName));
		return res != 0 ? res : Integer.compare(id == null ? 0 : id, other.id == null ? 0 : other.id);
	}

}
