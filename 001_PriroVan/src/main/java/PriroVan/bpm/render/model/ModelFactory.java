/*
 * Picks the model type for a request from the grid flag, the request info's class and the context
 * type, then attaches the request info to the model.
 */
package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.Actions;

public class ModelFactory {

	private static final Logger log = LoggerFactory.getLogger(ModelFactory.class);

	public static AbstractModel getModel(EContextType contextType, Actions action, RequestInfo requestInfo,
			boolean isGridContext) {
		log.logParameters("getModel", contextType, action, requestInfo, isGridContext);

		AbstractModel model;

		// Order matters: any grid context wins even over a LinkRequestInfo. QueryModel is chosen
		// only when neither grid nor link applies.
		if (isGridContext || requestInfo instanceof GridRecordRequestInfo || requestInfo instanceof RemoveRequestInfo) {
			model = new GridModel(contextType, action);
		} else if (requestInfo instanceof LinkRequestInfo) {
			model = new LinkModel(contextType, action);
		} else if (contextType.equals(EContextType.QUERIES)) {
			model = new QueryModel(contextType, action);
		} else {
			model = new GeneralModel(contextType, action);
		}

		model.setRequestInfo(requestInfo);
		log.logReturnValue("getModel", model);

		return model;
	}

}
