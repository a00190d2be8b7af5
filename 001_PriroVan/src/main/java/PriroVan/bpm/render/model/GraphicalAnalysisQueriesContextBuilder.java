/*
 * Builds the request context for graphical-analysis queries. The constructor installs a
 * GraphicalAnalysisQueriesRequestContext. build first lets QueriesContextBuilder fill in the
 * general query fields, then copies the optional cube name and description from the request map.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.Actions;

import java.util.HashMap;

/**
 * Clase encargada de construir el context basado en los valores del request
 */
public class GraphicalAnalysisQueriesContextBuilder extends QueriesContextBuilder {
	private static final Logger log = LoggerFactory.getLogger(GraphicalAnalysisQueriesContextBuilder.class);

    /**
     * Constructor
     * @param action acción
     * @param contextValues valores del request
     */
    public GraphicalAnalysisQueriesContextBuilder(final Actions action, final HashMap<String, Object> contextValues) {
        super(action, contextValues);
        // build casts context to this type, so this must remain the context this builder uses.
        context = new GraphicalAnalysisQueriesRequestContext(contextValues);
    }

    /**
     * Construye el context
     */
    @Override
    public void build() {
		log.logParameters("build");
    	
    	// Called first so the shared query fields are filled before the cube-specific fields are
    	// added on top.
    	super.build();
        final GraphicalAnalysisQueriesRequestContext ctx = (GraphicalAnalysisQueriesRequestContext) context;

        String cubeName = (String) contextValues.get("SV_CubeName");
        // Cube values are copied as strings without parsing. When a key is absent the matching
        // context field is left unchanged.
        if (cubeName != null) {
            if (log.isDebugEnabled()) 
            	log.debug("Requested cubeName: %s", new Object[]{cubeName});
            ctx.setCubeName(cubeName);
        }
        
        String cubeDescription = (String) contextValues.get("SV_CubeDescription");
        if (cubeDescription != null) {
            if (log.isDebugEnabled()) 
            	log.debug("Requested cubeDescription: %s", new Object[]{cubeDescription});
            ctx.setCubeDescription(cubeDescription);
        }

    }//Fin build
}//Fin clase
