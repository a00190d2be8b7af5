package PriroVan.bpm.render.model.controls;

/**
 * The kinds of client expressions of a control.
 */
public enum RenderExpressionType {
	VALIDATION,
	BEHAVIOUR,
	ACTION
}
