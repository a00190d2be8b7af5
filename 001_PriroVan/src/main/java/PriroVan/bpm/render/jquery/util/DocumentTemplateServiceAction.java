package PriroVan.bpm.render.jquery.util;

/**
 * Operations of the document templates service.
 */
public enum DocumentTemplateServiceAction {
	GENERATE_DOCUMENT,
	CONCAT_FILES_TO_PDF
}
