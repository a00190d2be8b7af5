package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * Whether an object is a favorite of the user, and the guid of that favorite.
 */
public class IsFavoriteInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean isFavorite;
	private String guidFavorite;

	public IsFavoriteInfo() {
	}

	public IsFavoriteInfo(Boolean isFavorite, String guidFavorite) {
		this.isFavorite = isFavorite;
		this.guidFavorite = guidFavorite;
	}

	public Boolean getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getGuidFavorite() {
		return guidFavorite;
	}

	public void setGuidFavorite(String guidFavorite) {
		this.guidFavorite = guidFavorite;
	}

}
