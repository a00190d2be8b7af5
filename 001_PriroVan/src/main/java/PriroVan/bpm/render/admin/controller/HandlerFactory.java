package PriroVan.bpm.render.admin.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.analysis.controller.AbstractHandler;

/**
 * Gives the handler of each process administration action.
 */
public class HandlerFactory {

	private static HandlerFactory instance;

	private static final Logger log = LoggerFactory.getLogger(HandlerFactory.class);

	public static HandlerFactory getInstance() {
		if (instance == null)
			instance = new HandlerFactory();
		return instance;
	}

	public AbstractHandler getHandler(ActionType action) {
		log.logParameters("getHandler", action);
		switch (action) {
			case WORKFLOW_EDITION:
				return new WorkflowHandler();
			default:
				throw new RuntimeException("Invalid Action Id:" + action);
		}
	}
}
