package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.controller.factory.RenderControllerAbstractFactory;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs several render actions of one client request (h_actions: a JSON array of objects
 * with h_action and the parameters of each) and answers their results in order.
 */
public class MultiActionController extends AbstractController {

	private static Logger log = LoggerFactory.getLogger(MultiActionController.class);

	@Override
	public Object processRequest(ServiceParameter parameters) {
		log.logParameters("processRequest", parameters);
		JSONArray actions = new JSONArray(getString(parameters, RenderParameter.h_actions));
		JSONArray results = new JSONArray();
		for (int i = 0; i < actions.length(); i++) {
			JSONObject actionJson = actions.getJSONObject(i);
			ServiceParameter actionParameters = new ServiceParameter();
			actionParameters.addParameter("httpRequest", getRequest(parameters));
			Map<String, String> requestParams = new HashMap<String, String>();
			for (String key : actionJson.keySet()) {
				requestParams.put(key, String.valueOf(actionJson.get(key)));
				addParameter(actionParameters, key, actionJson.get(key));
			}
			actionParameters.addParameter(RenderParameter.request_params.name(), requestParams);
			Action action = Action.valueOf(actionJson.getString(RenderParameter.h_action.name()).toUpperCase());
			actionParameters.addParameter(RenderParameter.h_action.name(), action);
			Object result = RenderControllerAbstractFactory.getInstance().getController(action).processRequest(actionParameters);
			String text = String.valueOf(result);
			results.put(text.startsWith("{") ? new JSONObject(text) : text);
		}
		JSONObject json = new JSONObject();
		json.put("results", results);
		return json.toString();
	}

	/**
	 * Adds a render parameter with the type the controllers read (ids as Integer).
	 */
	private void addParameter(ServiceParameter actionParameters, String key, Object value) {
		RenderParameter parameter;
		try {
			parameter = RenderParameter.valueOf(key);
		} catch (IllegalArgumentException notARenderParameter) {
			return;
		}
		switch (parameter) {
		case h_idForm:
		case h_idEntity:
		case h_surrogateKey:
		case h_idCase:
		case h_idWorkitem:
		case h_idTask:
		case h_pageCacheId:
			actionParameters.addParameter(key, Integer.valueOf(value.toString()));
			break;
		case h_summaryForm:
			actionParameters.addParameter(key, Boolean.valueOf(value.toString()));
			break;
		case h_action:
			break;
		default:
			actionParameters.addParameter(key, value.toString());
		}
	}
}
