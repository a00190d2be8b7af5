/*
 * Eleven plain constants, idRender through maxRowsAllowed, with no fields or methods attached.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum QueryRenderParameter {
	idRender,									
	xpathContext,  
 	pageCacheId,
 	searchForm,
 	sort,
 	page, 
 	pageSize,
 	rows,
 	searchFilter,
 	searchCriteria,
 	maxRowsAllowed;
}
