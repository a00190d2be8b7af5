package PriroVan.bpm.render.controllers;

import static org.junit.Assert.assertTrue;

import PriroVan.bpm.render.WebApp;
import PriroVan.bpm.render.model.AbstractModel;
import PriroVan.bpm.render.model.ProcessRequestFacade;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * The form controller (Controller.do) on the shipped store, signed in as the administrator: each action
 * runs as processRequest runs it after the servlet's licence check, and its model's processRequest with
 * the lines before and after the model's own licence check.
 */
public class ControllerTest {

	@Rule
	public ExternalResource admin = WebApp.signedInAdmin();

	private final Controller controller = new Controller();

	private final MockServletContext webApp = new MockServletContext("file:src/main/webapp");

	private final MockHttpSession session = new MockHttpSession(webApp);

	@Before
	public void init() throws Exception {
		controller.init(new MockServletConfig(webApp));
	}

	/** Runs an action of Controller.do behind the licence checks; answers the page. */
	private String post(String... parameters) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(webApp, "POST", "/app/listadetalle/Controller.do");
		request.setSession(session);
		for (int i = 0; i < parameters.length; i += 2) {
			request.addParameter(parameters[i], parameters[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse() {
			@Override
			public void setContentType(String type) {
				// spring-test's own parsing needs spring-web, absent from the test classpath
			}
		};
		AbstractModel model = controller.buildModel(request);
		call(model, "preProcessRequest");
		call(model, "setButtonType");
		model.setResponseInfo(((ProcessRequestFacade) call(model, "getModelFacade")).processRequest(model.getRequestInfo()));
		call(model, "postProcessRequest");
		controller.render(request, response, model);
		return response.getContentAsString();
	}

	private static Object call(AbstractModel model, String name) throws Exception {
		for (Class<?> type = model.getClass(); ; type = type.getSuperclass()) {
			try {
				Method method = type.getDeclaredMethod(name);
				method.setAccessible(true);
				return method.invoke(model);
			} catch (NoSuchMethodException notHere) {
				continue;
			}
		}
	}

	@Test
	public void loadTaskShowsEachCasesOwnValues() throws Exception {
		assertTrue(post("h_action", "loadtask", "h_idCase", "3", "h_idWorkitem", "6").contains("value='Printer toner'"));
		assertTrue(post("h_action", "loadtask", "h_idCase", "4", "h_idWorkitem", "7").contains("Iberia Textiles"));
	}
}
