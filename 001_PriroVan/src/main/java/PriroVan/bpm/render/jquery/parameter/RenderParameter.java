package PriroVan.bpm.render.jquery.parameter;

/**
 * Names of the parameters the jQuery render services pass to the controllers.
 */
public enum RenderParameter {
	h_action,
	h_actions,
	h_idForm,
	h_idEntity,
	h_surrogateKey,
	h_idRender,
	h_xpathContext,
	h_requestedform,
	h_recordXPath,
	h_summaryForm,
	h_idCase,
	h_idWorkitem,
	h_idTask,
	h_contexttype,
	h_guidEntity,
	h_pageCacheId,
	h_propertyName,
	h_xpath,
	request_params,
	file_name,
	file_data,
	folder,
	p_sessionId,
	upload
}
