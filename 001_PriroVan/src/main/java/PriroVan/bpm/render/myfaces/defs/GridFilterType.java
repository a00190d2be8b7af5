package PriroVan.bpm.render.myfaces.defs;

/**
 * Filter types of the grid headers: text columns and key (id) columns.
 */
public enum GridFilterType {
	STRING, KEY
}
