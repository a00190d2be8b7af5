package PriroVan.bpm.render.view;

/**
 * Acciones soportadas por el diálogo de búsqueda.
 *
 */
public enum SearchActions {
	SHOWDIALOG, DOSEARCH, SELECT;

	/**
	 * @param action the action
	 * @return the search actions
	 */	
	public static SearchActions parseAction(String action){
		// The match is exact and case-sensitive, with "showDialog" in camel case. A null action
		// throws NullPointerException before reaching IllegalArgumentException.
		if(action.equals("showDialog"))	return SHOWDIALOG;
		if(action.equals("dosearch"))		return DOSEARCH;
		if(action.equals("select"))		return SELECT;

		throw new IllegalArgumentException("Action not supported. Action: "+action);
	}
}
