package PriroVan.bpm.render.integration.vo;

/**
 * State of an asynchronous work item execution.
 */
public enum AsynchState {
	Processing,
	Finished,
	Error
}
