package PriroVan.bpm.render.model.controls;

/**
 * The links a process links control shows.
 */
public enum ProcessLinkType {
	STATELOG,
	PRINTABLEVERSION,
	TASKHELP,
	PROCESSHELP
}
