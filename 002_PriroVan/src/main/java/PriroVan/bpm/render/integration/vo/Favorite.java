package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

/**
 * A favorite of a user: an object (case id, workflow class guid) of a favorite type.
 */
public class Favorite implements Serializable {

	private static final long serialVersionUID = 1L;

	private String guidFavorite;
	private Integer idUser;
	private String idObject;
	private FavoriteType favoriteType;

	public String getGuidFavorite() {
		return guidFavorite;
	}

	public void setGuidFavorite(String guidFavorite) {
		this.guidFavorite = guidFavorite;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public String getIdObject() {
		return idObject;
	}

	public void setIdObject(String idObject) {
		this.idObject = idObject;
	}

	public FavoriteType getFavoriteType() {
		return favoriteType;
	}

	public void setFavoriteType(FavoriteType favoriteType) {
		this.favoriteType = favoriteType;
	}

}
