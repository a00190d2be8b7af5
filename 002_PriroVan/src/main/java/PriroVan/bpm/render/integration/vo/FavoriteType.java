package PriroVan.bpm.render.integration.vo;

/**
 * Kinds of object a user can mark as favorite.
 */
public enum FavoriteType {
	CASES,
	WFCLASS
}
