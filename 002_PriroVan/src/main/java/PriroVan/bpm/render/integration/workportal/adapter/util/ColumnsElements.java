package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Column and parameter names of the engine's case queries (data set columns,
 * query parameters, settings prefixes) read and written by the work portal adapters.
 */
public enum ColumnsElements {
	ALL,
	CASCREATIONDATE,
	CASSOLUTIONDATE,
	CURRENTTASK,
	ColHeader_,
	CurrentTask,
	IDCASE,
	IDCASESTATE,
	I_RadNumber,
	I_TaskState,
	I_USERS,
	I_idCase,
	I_idWFClass,
	I_processState,
	LocalizedColumnName,
	RADNUMBER,
	TaskState,
	WFCLSDISPLAYNAME,
	WIESTIMATEDSOLUTIONDATE,
	h_PageSize,
	idTask,
	idWorkitem,
	orden,
	pag,
	wiEstimatedSolutionDate,
	wiExtEstimatedSolutionDate
}
