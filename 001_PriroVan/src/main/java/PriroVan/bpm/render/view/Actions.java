package PriroVan.bpm.render.view;

import java.io.Serializable;

/**
 * This class States each action which is supplied through
 * the ACTION request parameter.
 * <br>
 * By default each constant is mapped to its corresponding
 * string value for comparison. However, there are some
 * actions with no mapped string value, which can never be
 * obtained through parseAction.
 * 
 *
 */
public enum Actions implements Serializable
{
	/** Start a new case in connection with a specific activity.*/
	NEWCASE ("newcase"),
	
	/** Submit a case for an activity and get the case for the next activity.*/
	NEXT("next"),

	/** Sent by the client when some asynchronous case has finished.*/
	ASYNCHRETRY("asynchretry"),
	
	/** Submit and save a case, without any routing operation for the current activity.*/
	SAVE("save"),
	
	/** Set the page which will be used to render a grid.*/
	SETGRIDPAGE("setgridpage"),
	
	/** Render a form for adding new entity in a grid.*/
	ADDGRID("addgrid"),
	
	/** Return from the add grid entity form.*/
	RETURNADDGRID("returnaddgrid"),
	
	/** Return from the add grid entity popup.*/
	RETURNADDGRIDFROMPOPUP("returnaddgridfrompopup"),
	
	/** Return from the edit grid entity form.*/
	RETURNEDITGRID("returneditgrid"),
	
	/** Return from the edit grid entity popup.*/
	RETURNEDITGRIDFROMPOPUP("returneditgridfrompopup"),
	
	/** Save a grid entity.*/
	SAVEGRID("savegrid"),
	
	/** Save a grid entity added or edited from a popup.*/
	SAVEGRIDFROMPOPUP("savegridfrompopup"),
	
	/** Recover the model status.*/
	RECOVERMODEL("recovermodel"),
	
	/** Save a grid entity without returning.*/
	SAVEGRIDWITHOUTRETURN,
	
	/** Render a form for editing a grid entity.*/
	EDITGRID("editgrid"),
	
	/** Remove a grid entity.*/
	REMOVEGRID("removegrid"),
	
	/** Open a popup with the filters for a grid.*/
	SHOWGRIDFILTER,
	
	/** Apply filters to a grid page.*/
	APPLYFILTER,
	
	/** Sort a grid column.*/
	SORTGRID,
	
	/** Render a form for linking a grid entity.*/
	LINK("link"),
	
	/** Return from the link grid entity form.*/
	RETURNLINK("returnlink"),
	
	/** Return from the link grid entity popup.*/
	RETURNLINKFROMPOPUP("returnlinkfrompopup"),
	
	/** Link a grid entity.*/
	SAVELINK("savelink"),
	
	/** Link a grid entity selected from a popup.*/
	SAVELINKFROMPOPUP("savelinkfrompopup"),
	
	/** Save a wizard step.*/
	SAVEWIZARD("savewizard"),
	
	/** Go to the next wizard tab.*/
	NEXTWIZARDFORM("nextwizard"),
	
	/** Go to the previous wizard tab.*/
	PREVIOUSWIZARDFORM("previouswizard"),
	
	/** Return the last child case that has been added to the model.*/
	GETCHILDENTITIES,
	
	/** Render a form to filter to filter the joins of a grid.*/
	DOJOINSEARCH("dojoinsearch"),
	
	/** Process a join search filter.*/
	JOINSEARCHSUBMIT("joinsearchsubmit"),
	
	/** Get a printable version of the case.*/
	SHOWPRINTABLEVERSION("printableversion"),
	
	/** Load a new task in a separate tab.*/
	LOADTASK("loadtask"),
	
	/** Save a case in response to some onChange event.*/
	SUBMITONCHANGE("submitandsave"),
	
	/** Reassign a task to other participant.*/
	REASSIGN("reassign"),
	
	/** Check if the current case has any asynchronous task.*/
	VERIFYASYNCH,
	
	/** Render a form to edit a parent case.*/
	LOADPARENT("loadparent"),
	
	/** Return from a ''Load parent'' screen.*/
	RETURNTOCHILD("returntochild"),
	
	/** Render a form for adding new entity.*/
	NEWENTITY("newentity"),
	
	/** Render a form for editing an existing entity.*/
	EDITENTITY("editentity"),
	
	/** Save an entity.*/
	SAVEENTITY("saveentity"),
	
	/** Return from the add/edit entity form.*/
	RETURNENTITY("returnentity"),
	
	/** Remove an entity.*/
	REMOVEENTITY("removeentity"),

	/** Render a form to query a category.*/
	LOADQUERYFORM("loadqueryform"),
	
	/** Render a form to edit a category query.*/
	LOADEDITQUERYFORM("loadeditqueryform"),
	
	/** Open a graphical analysis form.*/
	LOADEDITGRAPHICALANALYSIS("loadeditgraphicalanalisys"),
	
	/** Render a form to allow the user to save a query or graphical analysis.*/
	LOADSAVEQUERYFORM("loadsavequeryform"),

	/** Execute a category query and return the resulting entities.*/
	EXECUTEQUERY("executequery"),

	/** Save a query.*/
	SAVEQUERY("savequery"),
	
	/** Save a graphical analysis.*/
	SAVEGRAPHICALANALYSIS("savegraphicalanalysis"),
	
	/** Open a saved query.*/
	EDITQUERY("editquery"),
	
	/** Delete a query.*/
	DELETEQUERY("deletequery"),
	
	/** Return from an ''Save query'' popup.*/
	RETURNSAVEQUERY("returnsavequery"),
	
	/** Delete the current query and render the query form.*/
	CLEARQUERYFORM;
	
    /**
     * Constants declared without a string keep value null. action() then returns null for them,
     * and parseAction can never return them (SAVEGRIDWITHOUTRETURN, SHOWGRIDFILTER, APPLYFILTER,
     * SORTGRID, GETCHILDENTITIES, VERIFYASYNCH, CLEARQUERYFORM).
     */
    private final String value;

    private Actions() {
        value = null;
    }

    private Actions(String val) {
        value = val;
    }
	
	/**
	 * Compares the ordinal value of two constants.
	 * @param action Action to compare
	 * @return True if they have the same ordinal value, false otherwise.
	 */
	public boolean equals(Actions action)
	{
		// This overloads Object.equals rather than overriding it, so it is picked only when the
		// argument's static type is Actions. A null argument throws NullPointerException. For enum
		// constants, equal ordinals mean the same constant.
		if (this.ordinal() == action.ordinal())
			return true;
		return false;
	}

	/**
	 * Returns the string value mapped to this Action.
	 * Prefer to use this method instead the toString method.
	 * @return The mapped action value.
	 */
	public String action(){
        return value;
    }
    
	/**
	 * Converts a given string to an Action constant.
	 * @param action The given string for conversion.
	 * @return The action whose mapped value equals the
	 * given String, ignoring case.
	 * @throws IllegalArgumentException if the string is empty or not supported.
	 */
	public static Actions parseAction(String action){
		// Null, empty and whitespace-only strings are rejected here. The trim applies only to this
		// check, so " next " is not trimmed for matching and is rejected below.
		if(action == null || action.trim().isEmpty()) 
			throw new IllegalArgumentException("Action empty not supported");
		
		Actions actionValue = null;
        
        for(Actions act : Actions.values()) {
            // Matching uses the mapped string, not the constant name: "nextwizard" gives
            // NEXTWIZARDFORM, while "nextwizardform" is rejected. A null act.value never matches,
            // so unmapped constants are skipped.
            if(action.equalsIgnoreCase(act.value)) {
                actionValue = act;
                // The first match wins. The mapped strings are all distinct, so declaration order
                // does not change the result.
                break;
            }
        }
        
        // Reached when no mapped string matches, including names of unmapped constants such as
        // "sortgrid".
        if(actionValue == null)
        	throw new IllegalArgumentException("Action " + action + " not supported");
        
        return actionValue;
    }
}
