package PriroVan.bpm.render.jquery.controller.session;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.controller.impl.IController;

/**
 * Runs the jQuery render controllers (served under JNDI name ControllerFacade).
 */
public class ControllerFacade {

	private static Logger log = LoggerFactory.getLogger(ControllerFacade.class);

	/**
	 * Runs a controller on the request parameters.
	 * @param controller the controller of the action asked
	 * @param serviceParameter the request parameters
	 * @return the controller's answer
	 */
	public Object processRequest(IController controller, ServiceParameter serviceParameter) {
		log.logParameters("processRequest", controller, serviceParameter);
		Object result = controller.processRequest(serviceParameter);
		log.logReturnValue("processRequest", result);
		return result;
	}
}
