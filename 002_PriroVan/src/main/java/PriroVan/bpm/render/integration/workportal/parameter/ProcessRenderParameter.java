/*
 * Eighteen plain constants with no fields or methods; pageSize, page and maxRowsAllowed share
 * names with QueryRenderParameter constants, but the two enums are distinct types.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum ProcessRenderParameter {
	pageSize,
	page,
	orderFieldName,
	orderType,
	order,
	taskState,
	onlyFavorites,	
	idCustomFolder,
	idWorkflow,
	idTask, 
	radNumber,
	idCategory,
	groupByApp,	
	idApp ,
	maxRowsAllowed,
	decreasePercent,
	numberOfProcesses,
	onlyLastProcesses;
}
