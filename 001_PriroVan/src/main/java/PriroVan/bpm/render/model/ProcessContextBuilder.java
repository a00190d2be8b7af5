/*
 * Copies process identifiers from the posted context values into a ProcessRequestContext, and
 * which ones it reads depends on the action.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.Actions;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessContextBuilder extends AbstractContextBuilder {

	private static final Logger log = LoggerFactory.getLogger(ProcessContextBuilder.class);

    /**
     * Constructor m√©todo ProcessContextBuilder
     * 
     * @param action
     * @param contextValues
     */
    public ProcessContextBuilder(Actions action, HashMap<String, Object> contextValues) {
	super(action, contextValues);
	context = new ProcessRequestContext(contextValues);
    }

    /**
     * {@inheritDoc}
     * 
     * @see PriroVan.bpm.render.model.AbstractContextBuilder#build()
     */
    @Override
    public void build() {
    	log.logParameters("build");
    	
	ProcessRequestContext processContext = (ProcessRequestContext) context;
	
	// For actions other than NEWCASE and RETURNTOCHILD, a missing case id, work-item id or routing
	// list leaves that field unset. A non-numeric id throws NumberFormatException.
	if (action != Actions.NEWCASE && action != Actions.RETURNTOCHILD) {
	    String idCase = (String) contextValues.get("h_idCase");
	    if (idCase != null) {
               
		processContext.setIdCase(Integer.parseInt(idCase));
	    }

	    String idWorkitem = (String) contextValues.get("h_idWorkitem");
	    if (idWorkitem != null) {
		processContext.setIdWorkItem(Integer.parseInt(idWorkitem));
	    }
	    
	    if (contextValues.get("h_userBasedRouting") != null) {
	    	// The routing value must already be an ArrayList of Integer, since this cast is
	    	// unchecked.
	    	ArrayList<Integer> userBasedRouting = (ArrayList<Integer>)contextValues.get("h_userBasedRouting");
		    processContext.setAlTransitionIds(userBasedRouting);	    	
	    }
	}

	// A new case needs the workflow class id. A missing h_idwfclass makes Integer.parseInt(null)
	// throw NumberFormatException.
	if (action == Actions.NEWCASE) {
	
		String idWfClass = (String) contextValues.get("h_idwfclass");
		processContext.setIdWfClass(Integer.parseInt(idWfClass));
	}
    }

}
