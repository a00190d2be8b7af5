/*
 * Three plain constants, favoriteType, idObject and guidFavorite, with no fields or methods.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum FavoriteRenderParameter {
	favoriteType,
	idObject,
	guidFavorite;
}
