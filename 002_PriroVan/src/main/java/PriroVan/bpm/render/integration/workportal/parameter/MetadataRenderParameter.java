/*
 * Four plain constants, idFileUpload through idAttrib, declaring no fields or methods.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum MetadataRenderParameter {
	idFileUpload,
	idWorkItem,
	xPath,
	idAttrib;
}
