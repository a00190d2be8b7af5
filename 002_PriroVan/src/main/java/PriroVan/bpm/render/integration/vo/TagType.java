package PriroVan.bpm.render.integration.vo;

/**
 * What a favorite tag is keyed by.
 */
public enum TagType {
	IDUSER
}
