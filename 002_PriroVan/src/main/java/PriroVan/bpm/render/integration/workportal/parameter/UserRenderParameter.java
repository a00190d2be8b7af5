/*
 * Two plain constants, response and authenticated, with no fields or methods.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum UserRenderParameter {
	response,
	authenticated;
}
