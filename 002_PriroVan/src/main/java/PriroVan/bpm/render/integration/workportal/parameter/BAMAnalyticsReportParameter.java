/*
 * Constants whose names key BAM report values: the query id, name and description.
 */
package PriroVan.bpm.render.integration.workportal.parameter;

public enum BAMAnalyticsReportParameter {
	idUserQuery,
	queryName,
	queryDescription;
}
