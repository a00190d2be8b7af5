package PriroVan.bpm.render.model.controls.queryform;

/**
 * How a date or number of a query form is searched: a value, or the lower or upper bound of a range.
 */
public enum RangeType {
	NONE,
	FROM,
	TO
}
