package PriroVan.bpm.render.integration.vo;

/**
 * Operations of a search form criterion sent by the client.
 */
public enum ExpressionOperation {
	EQUALS,
	LIKE,
	FULLLIKE,
	BETWEEN
}
