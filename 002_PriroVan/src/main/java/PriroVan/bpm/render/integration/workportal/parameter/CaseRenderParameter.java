/*
 * Seven plain constants, idCase through defaultWeight, declaring no fields or methods.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum CaseRenderParameter {	
	idCase,
	idTask,
	idWfClass,
	onlyUserWorkItems,
	eventAsTasks,
	onlyRunningAsyncWorkItems,
	defaultWeight;
}
