/*
 * Turns raw entity-request values into an EntityManagementRequestContext. The constructor installs
 * that context type, and build reads the "h_" keys from the same map, parses them to integers and
 * stores them. The entity id is required; the form, scope and surrogate-key ids are set only when
 * their keys are present.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.Actions;

import java.util.HashMap;

/**
 * Clase encargada de construir el context basado en los valores del request
 */
public class EntityContextBuilder extends AbstractContextBuilder {
	private static final Logger log = LoggerFactory.getLogger(EntityContextBuilder.class);

    /**
     * Constructor
     * @param action acción
     * @param contextValues valores del request
     */
    public EntityContextBuilder(final Actions action, final HashMap<String, Object> contextValues) {
        super(action, contextValues);
        // build casts context to this type, so this assignment must stay in step with the cast
        // there.
        context = new EntityManagementRequestContext(contextValues);
    }

    /**
     * Construye el context
     */
    @Override
    public void build() {
		log.logParameters("build");
    	
        final EntityManagementRequestContext ctx = (EntityManagementRequestContext) context;
        String idEnt = null;
        // The entity id has no null check. A missing key makes Integer.parseInt(null) throw
        // NumberFormatException, and so does a non-numeric value. A value that is not a String
        // fails the cast with ClassCastException.
        idEnt = (String) contextValues.get("h_identity");
        if (log.isDebugEnabled()) 
        	log.debug("IdEntidad: %s", new Object[]{idEnt});
        ctx.setIdEntity(Integer.parseInt(idEnt));

        final String idForm = (String) contextValues.get("h_idform");
        // Optional: when the key is absent the context's form id is left untouched. For example,
        // "12" gives setIdForm(12).
        if (idForm != null) {
            if (log.isDebugEnabled()) 
            	log.debug("Requested Form: %s", new Object[]{idForm});
            ctx.setIdForm(Integer.parseInt(idForm));
        }
        String idScope = (String) contextValues.get("h_idscope");
        if (idScope != null) {
            if (log.isDebugEnabled()) 
            	log.debug("Requested IdScope: %s", new Object[]{idScope});
            ctx.setIdScope(Integer.parseInt(idScope));
        }
        // Same rule as the form and scope ids. Only a present value is parsed, and a non-numeric
        // one still throws NumberFormatException.
        String surrogateKey = (String) contextValues.get("h_surrogatekey");
        if (surrogateKey != null) {
            if (log.isDebugEnabled()) 
            	log.debug("Requested SurrogateKey: %s", new Object[]{surrogateKey});
            ctx.setSurrogateKey(Integer.parseInt(surrogateKey));
        }//Fin SurrogateKey
    }//Fin build
}//Fin clase
