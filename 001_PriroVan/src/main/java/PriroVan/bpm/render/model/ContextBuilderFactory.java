package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.Actions;

import java.util.HashMap;

/*****************************************************************
 * Class that encapsulate the logic to build the context based on the
 * context type (i.e Process, Entities, etc).
 */
public class ContextBuilderFactory {

    private final static Logger log = LoggerFactory.getLogger(ContextBuilderFactory.class);

    /********************************************************************
     * Method that creates the context builder for the context type
     *
     * @param contextType The context type
     * @param action The get actions to execute
     * @param contextValues The context values of the request.
     */
    public static AbstractContextBuilder getContext(EContextType contextType, Actions action, HashMap<String, Object> contextValues) {

        log.logParameters("getContext", new Object[]{contextType, action, contextValues});

        AbstractContextBuilder contextBuilder = null;

        // Verify the context type
        switch (contextType) {
        // A null contextType throws NullPointerException at the switch.
        case PROCESS:
            contextBuilder = new ProcessContextBuilder(action, contextValues);
            break;
        case ENTITYMANAGEMENT:
            contextBuilder = new EntityContextBuilder(action, contextValues);
            break;
        case QUERIES:
            // Only SAVEGRAPHICALANALYSIS gets the graphical builder; every other query action,
            // LOADEDITGRAPHICALANALYSIS included, uses QueriesContextBuilder. A null action throws
            // NullPointerException here.
            if (action.equals(Actions.SAVEGRAPHICALANALYSIS))
                contextBuilder = new GraphicalAnalysisQueriesContextBuilder(action, contextValues);
            else
                contextBuilder = new QueriesContextBuilder(action, contextValues);
            break;

        // Reached only if a constant is added to EContextType without a matching case.
        default:
            throw new UnsupportedOperationException();
        }
        log.logReturnValue("getContext", contextBuilder);
        return contextBuilder;
    }
}
