/*
 * Keeps one lazily created invocator that holds a naming context. On each request it looks up the
 * document-templates facade by JNDI name and calls it between the inherited preCall and postCall
 * hooks. Naming failures reach callers as unchecked RuntimeExceptions.
 */
package PriroVan.bpm.render.jquery.services.documenttemplates;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.decorator.BaseRestServiceDecorator;
import PriroVan.bpm.render.jquery.documenttemplates.IDocumentTemplatesServiceFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Clase que permite llamar al servicio de DocumentTemplates
 * 
 */
public class DocumentTemplatesServiceInvocator extends BaseRestServiceDecorator {

    
    private static final String JNDI_NAME = "java:comp/env/ejb/IDocumentTemplatesServiceFacade";
    /**
     * Created on the first getInstace call and returned unchanged on later calls.
     */
    private static DocumentTemplatesServiceInvocator instance;
    private InitialContext context;

    private DocumentTemplatesServiceInvocator() throws NamingException {
        context = PriroVanContext.getContext();
    }

    public static DocumentTemplatesServiceInvocator getInstace(){
         if (instance == null){
            try {
                instance = new DocumentTemplatesServiceInvocator();
            } catch (NamingException ex) {
                throw new RuntimeException(ex);
            }
        }

        return instance;
    }



    /**
     * The lookup runs on every request instead of being cached, so each call gets whatever the
     * context binds at that moment.
     */
    private IDocumentTemplatesServiceFacade getControllerFacade(){
        try {
            return  (IDocumentTemplatesServiceFacade) context.lookup(JNDI_NAME);
        } catch (NamingException ex) {
            throw new RuntimeException(ex);
        }
    }



    public Object processRequest(ServiceParameter parameters) {
        IDocumentTemplatesServiceFacade documentTemplatesServiceIntegration = this.getControllerFacade();
        // If the facade call throws, postCall does not run, because there is no finally block.
        preCall(parameters);
        Object result = documentTemplatesServiceIntegration.processRequest(parameters);
        postCall(parameters);
        return result;
    }

}
