package PriroVan.bpm.render.jquery.documenttemplates.parameters;

/**
 * Names of the parameters of the document templates service.
 */
public enum DocumentTemplatesParameter {
	action,
	h_pageCacheId,
	contextXpath,
	groupMappingId,
	xpathAttribute,
	append,
	controlId,
	idCase,
	idWorkItem
}
