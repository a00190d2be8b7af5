package PriroVan.bpm.render.model.controls.queryform;

/**
 * How a text of a query form is searched.
 */
public enum SearchType {
	EQUALS,
	CONTAINS,
	STARTSWITH,
	ENDSWITH
}
