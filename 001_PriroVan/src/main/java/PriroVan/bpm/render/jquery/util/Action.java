package PriroVan.bpm.render.jquery.util;

/**
 * Actions the jQuery render client asks for (h_action).
 */
public enum Action {
	/** Renders a form (case work item or entity) */
	LOAD,
	/** Refreshes the controls of a rendered form with the values sent */
	REFRESH,
	/** Saves the values sent into the form's context */
	SAVE,
	/** Saves and completes the work item */
	NEXT,
	/** Reads the value of a process property */
	PROCESSPROPERTYVALUE,
	/** Adds an uploaded file to an upload control */
	ADDFILE,
	/** Reads a file of an upload control */
	GETFILE,
	/** Removes a file of an upload control */
	DELETEFILE,
	/** Updates a generated letter */
	UPDATELETTER,
	/** Reads a generated letter */
	GETLETTER,
	/** Saves a file (letter or upload) into the case */
	SAVEFILE,
	/** Searches the entity of a search form */
	SEARCHENTITYFORRENDER,
	/** Runs several actions */
	MULTIACTION
}
