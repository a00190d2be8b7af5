/*
 * Serves an asynchronous status check. The request's h_action parameter selects an action, and an
 * AsyncModel is built from the user's locale and the case id in the request's page cache. After
 * the model processes the request, the verify action writes the task state back as JSON. The model
 * is kept in a field so that verifyAsyncTasks can read what processRequest prepared.
 */
package PriroVan.bpm.render.controllers;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.AsyncModel;
import PriroVan.bpm.render.view.html.PageCache;
import PriroVan.bpm.resources.LocaleCache;
import PriroVan.bpm.validator.LicenseValidatorWeb;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncController extends BaseController {
	private Logger log = LoggerFactory.getLogger(AsyncController.class);

	// Attributes
	private AsyncModel model;

	// Methods
	@Override
	protected void processRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		log.logParameters("processRequest", new Object[] { request, response });
		// parseAction throws IllegalArgumentException for any action other than the verify one, so
		// an unsupported action fails before any model work is done.
		Actions action = parseAction((String) request
				.getParameter("h_action"));
		PageCache pageCache = null;

		// Gets the pageCache corresponding with request id
		pageCache = getRequestPageCache(request);

		this.model = new AsyncModel();
		this.model.setI18nLocale(LocaleCache.getUserI18NLocale());
		// If getRequestPageCache returns null, this line fails with a NullPointerException before
		// the model is processed.
		this.model.setIdCase(pageCache.getCaseInfo().getIdCase());

		this.model.setAction(action);

		LicenseValidatorWeb.aspectOf().ajc$before$PriroVan_bpm_validator_LicenseValidatorWeb$1$c95f6330();

		this.model.processRequest();

		switch (action) {
		case VERIFYASYNCH:
			verifyAsyncTasks(request, response);
			break;
		default:
			break;
		}
	}

	private Actions parseAction(String action) {
		log.logParameters("parseAction", new Object[] { action });

		// The match ignores case, so "VerifyAsinch" also maps to VERIFYASYNCH, and a null
		// parameter throws NullPointerException here.
		if (action.toLowerCase().equals("verifyasinch")) {
			Actions ret = Actions.VERIFYASYNCH;
			log.logReturnValue("parseAction", ret);
			return ret;
		}

		throw new IllegalArgumentException("Action " + action
				+ " not supported");
	}

	private void verifyAsyncTasks(HttpServletRequest request,
			HttpServletResponse response) {
		try {

			int state = this.model.getAsynchronousTaskInfo().getState()
					.getValue();

			JSONObject messageInfo = new JSONObject();
			messageInfo.put("radNumber", String.valueOf(this.model.getIdCase()));

			// Maps the state to two flags. For example, state 1 gives processing false and error
			// true, while a state outside 0 to 2 sends only radNumber.
			switch (state) {
			case 0: // Processing
				messageInfo.put("processing", true);
				messageInfo.put("error", false);
				break;
			case 1: // Error
				messageInfo.put("processing", false);
				messageInfo.put("error", true);
				break;
			case 2: // Success
				messageInfo.put("processing", false);
				messageInfo.put("error", false);
				break;
			default:
				break;
			}

			JSONObject message = new JSONObject();
			message.put("asynchExecution", messageInfo);
			response.getWriter().print(message.toString());
		} catch (JSONException ex) {
			// JSON and writer failures are rethrown unchecked because this method declares no
			// checked exceptions.
			throw new RuntimeException(ex);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
}
