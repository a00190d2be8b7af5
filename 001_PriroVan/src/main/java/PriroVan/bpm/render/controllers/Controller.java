package PriroVan.bpm.render.controllers;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.AbstractModel;
import PriroVan.bpm.render.model.AbstractRequestInfoBuilder;
import PriroVan.bpm.render.model.EContextType;
import PriroVan.bpm.render.model.InvalidCaseStateException;
import PriroVan.bpm.render.model.ModelFactory;
import PriroVan.bpm.render.model.RequestBuilderFactory;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.ContextFactory;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.RenderEngine;
import PriroVan.bpm.render.view.RenderType;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;
import PriroVan.bpm.render.view.html.HTMLUtil;
import PriroVan.bpm.render.view.html.PageCache;
import PriroVan.bpm.resources.LocaleCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The form controller (app/listadetalle/Controller.do): runs the action of the h_action parameter
 * through the render model and renders the page it answers as HTML.
 */
public class Controller extends BaseController {

	private Logger log = LoggerFactory.getLogger(Controller.class);

	@Override
	protected void processRequest(final HttpServletRequest request, final HttpServletResponse response)
			throws ServletException, IOException {
		log.logParameters("processRequest", new Object[] { request, response });
		AbstractModel model = buildModel(request);
		try {
			model.processRequest();
		} catch (RenderException ex) {
			throw new ServletException(ex);
		} catch (InvalidCaseStateException ex) {
			throw new ServletException(ex);
		}
		render(request, response, model);
	}

	/** The model of the request's action, with the request's context and the values of the page's controls. */
	AbstractModel buildModel(final HttpServletRequest request) {
		Actions action = Actions.parseAction(request.getParameter("h_action"));
		String context = request.getParameter("h_context");
		EContextType contextType = "admin".equals(context) ? EContextType.ENTITYMANAGEMENT
				: "queries".equals(context) ? EContextType.QUERIES : EContextType.PROCESS;

		// The hidden h_ fields are the context; the other fields are the values of the page's controls
		HashMap<String, Object> contextValues = new HashMap<String, Object>();
		PageCache pageCache = getRequestPageCache(request);
		ArrayList<ValueTO> data = new ArrayList<ValueTO>();
		HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
		for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
			String name = names.nextElement();
			String value = request.getParameter(name);
			if (name.equals("h_idRuleToExecute") || name.equals("h_idInterfaceToExecute")) {
				contextValues.put(name, Integer.valueOf(value));
			} else if (name.startsWith("h_") || pageCache == null) {
				contextValues.put(name, value);
			} else {
				try {
					HTMLControl control = pageCache.getControlByName(name);
					ValueTO valueTO = new ValueTO();
					valueTO.setId(control.getId());
					valueTO.setXpath(HTMLUtil.HTMLIDToXPath(name));
					valueTO.setValue(htmlFormatUtil.formatFromHTML(control.getControl(), value));
					data.add(valueTO);
				} catch (ControlNotFoundException notAControl) {
					contextValues.put(name, value);
				}
			}
		}

		AbstractRequestInfoBuilder builder = RequestBuilderFactory.getRequestInfoBuilder(contextType, action);
		builder.build(pageCache, contextValues, data);

		AbstractModel model = ModelFactory.getModel(contextType, action, builder.getRequestInfo(), false);
		model.setContextValues(contextValues);
		model.setPageCache(pageCache);
		model.setI18nLocale(LocaleCache.getUserI18NLocale());
		return model;
	}

	/** Renders the page the model answers. */
	void render(final HttpServletRequest request, final HttpServletResponse response, AbstractModel model) {
		RenderContext renderContext = ContextFactory.getServletContext(this, request, response,
				model.getRequestInfo(), model.getResponseInfo());
		renderContext.setModel(model);
		new RenderEngine(RenderType.HTML).render(renderContext);
	}
}
