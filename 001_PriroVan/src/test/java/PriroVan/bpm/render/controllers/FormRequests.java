package PriroVan.bpm.render.controllers;

import PriroVan.bpm.render.model.AbstractModel;
import PriroVan.bpm.render.model.GridRecordRequestInfo;
import PriroVan.bpm.render.model.ProcessRequestFacade;
import PriroVan.bpm.render.view.Actions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

/**
 * The servlet requests and responses of the tests that run a servlet's processRequest behind its licence check,
 * and the steps of a form model around the model's own licence check.
 */
public final class FormRequests {

	private FormRequests() {
	}

	/** A POST to the address in the session (and its web app) with the parameters, given as name, value pairs. */
	public static MockHttpServletRequest request(MockHttpSession session, String address, String... parameters) {
		MockHttpServletRequest request = new MockHttpServletRequest(session.getServletContext(), "POST", address);
		request.setSession(session);
		for (int i = 0; i < parameters.length; i += 2) {
			request.addParameter(parameters[i], parameters[i + 1]);
		}
		return request;
	}

	/** A response that takes any content type. */
	public static MockHttpServletResponse response() {
		return new MockHttpServletResponse() {
			@Override
			public void setContentType(String type) {
				// spring-test's own parsing needs spring-web, absent from the test classpath
			}
		};
	}

	/** Runs a method of the program that its servlet calls, whatever its access; throws what the method throws. */
	public static Object call(Object target, String name, Object... arguments) throws Exception {
		for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(name) && method.getParameterTypes().length == arguments.length) {
					method.setAccessible(true);
					try {
						return method.invoke(target, arguments);
					} catch (InvocationTargetException ex) {
						throw (Exception) ex.getCause();
					}
				}
			}
		}
	}

	/**
	 * The lines of the model's processRequest (GeneralModel, GridModel) before and after its licence check; a page
	 * of a grid asked without saving skips the facade, as GridModel does.
	 */
	public static void process(AbstractModel model) throws Exception {
		call(model, "preProcessRequest");
		call(model, "setButtonType");
		if (model.getAction() != Actions.SETGRIDPAGE || ((GridRecordRequestInfo) model.getRequestInfo()).getSave()) {
			model.setResponseInfo(((ProcessRequestFacade) call(model, "getModelFacade")).processRequest(model.getRequestInfo()));
		}
		call(model, "postProcessRequest");
	}

	/** An action of Controller.do as its processRequest runs it after the servlet's licence check; answers the page. */
	public static String form(Controller controller, MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = response();
		AbstractModel model = controller.buildModel(request);
		process(model);
		controller.render(request, response, model);
		return response.getContentAsString();
	}
}
