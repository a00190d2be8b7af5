package PriroVan.bpm.render.integration.vo;

/**
 * A process (workflow class) of the work portal process list with its case count.
 */
public class ProcessInfo {

	private Integer idWorkFlow;
	private String guidWFClass;
	private String name;
	private String path;
	private Integer count;
	private Boolean isFavorite;
	private String icon;
	private String category;
	private String spriteUrl;
	private String spritePosition;
	private String guidFavorite;

	public Integer getIdWorkFlow() {
		return idWorkFlow;
	}

	public void setIdWorkFlow(Integer idWorkFlow) {
		this.idWorkFlow = idWorkFlow;
	}

	public String getGuidWFClass() {
		return guidWFClass;
	}

	public void setGuidWFClass(String guidWFClass) {
		this.guidWFClass = guidWFClass;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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

	public String getGuidFavorite() {
		return guidFavorite;
	}

	public void setGuidFavorite(String guidFavorite) {
		this.guidFavorite = guidFavorite;
	}

}
