/*
 * Maps each ActionType to a newly created handler through a lazily created shared factory, so each
 * call returns its own handler for dispatching one request.
 */
package PriroVan.bpm.render.analysis.controller;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.analysis.view.ActionType;

public class HandlerFactory {
	private static HandlerFactory	instance;	

	public static HandlerFactory getInstance() {
		if (instance == null)
			instance = new HandlerFactory();
		return instance; 
	}

	private static final Logger log = LoggerFactory.getLogger(HandlerFactory.class);
		
	/**
	 * Several actions share one handler class, and that handler reads the request again to tell
	 * them apart. Any action not listed ends in a RuntimeException naming it.
	 */
	public AbstractHandler getHandler(ActionType action) {
		log.logParameters("getHandler", action);

		switch (action) {
			case SAVE_ANALYSIS_QUERY:
			case DELETE_ANALYSIS_QUERY:
				return new QueryAdminHandler();
			case GET_DIMENSION_MEMBERS:
			case GET_DIMENSION_MEMBERS_BY_FILTER:
			case GET_DIMENSION_MEMBERS_BY_TREE:
				return new FilterHandler();
			case SAVE_CUSTOM_PHASE:
			case DELETE_CUSTOM_PHASE:
			case EDIT_SENSOR:
				return new SensorHandler();
			case CREATE_REPORSET:
				return new ReportSetHandler();
				case ADMIN_DIMENSION:
				case GET_CHILDREN:
					return new DimensionHandler();
			default:
				throw new RuntimeException("Invalid Action Id:" + action);
		}
	}
}
