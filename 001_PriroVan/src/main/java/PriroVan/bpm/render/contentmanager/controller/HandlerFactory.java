/*
 * Lazily created singleton that maps a ContentManagerAction to a handler, returning a new
 * ContentManagerActionHandler on each call.
 */
package PriroVan.bpm.render.contentmanager.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.contentmanager.ContentManagerAction;

public class HandlerFactory
{
    private static HandlerFactory instance;
    private static final Logger log = LoggerFactory.getLogger(HandlerFactory.class);

    /**
     * Creates the instance on the first call; the factory keeps no per-instance state.
     */
    public static HandlerFactory getInstance()
    {
        if (instance == null)
        {
            instance = new HandlerFactory();
        }
        return instance;
    }

    public AbstractHandler getHandler(ContentManagerAction action)
    {
        log.logParameters("getHandler", action);
        AbstractHandler handler = null;
        // DELETE, EDIT, CANCELCHECKOUT and CHECKOUT share one handler type. Any other action
        // throws a RuntimeException naming it, and a null action throws NullPointerException from
        // the switch.
        switch (action)
        {
            case DELETE:
            case EDIT:
            case CANCELCHECKOUT:
            case CHECKOUT:
                handler = new ContentManagerActionHandler();
                log.logReturnValue("getHandler", handler);
                return handler;
            default:
                throw new RuntimeException(new StringBuilder("Invalid Action Id:").append(action).toString());
        }
    }

}
