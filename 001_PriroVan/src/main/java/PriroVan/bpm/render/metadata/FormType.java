package PriroVan.bpm.render.metadata;

/**
 * The kinds of form the render web service serves.
 */
public enum FormType {
	/** The form of a work item */
	Form,
	/** The summary form of a case */
	SummaryForm,
	/** A form given by id, inside a work item */
	IncludeForm,
	/** A query form */
	QueryForm
}
