package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

/**
 * Base of the jQuery render controllers: reading the common request parameters.
 */
public abstract class AbstractController implements IController {

	/** The prefix of the page's context values that keep the text edited in a letter control, by xpath */
	protected static final String LETTER = "letter:";

	protected HttpServletRequest getRequest(ServiceParameter parameters) {
		return (HttpServletRequest) parameters.getTypeParameter("httpRequest");
	}

	protected Action getAction(ServiceParameter parameters) {
		return (Action) parameters.getTypeParameter(RenderParameter.h_action.name());
	}

	protected Object getParameter(ServiceParameter parameters, RenderParameter name) {
		return parameters.getTypeParameter(name.name());
	}

	protected String getString(ServiceParameter parameters, RenderParameter name) {
		Object value = parameters.getTypeParameter(name.name());
		return value == null ? null : value.toString();
	}

	/**
	 * The page the request was sent from (h_pageCacheId), or null.
	 */
	protected PageCache getPageCache(ServiceParameter parameters) {
		return ViewUtil.getPreviousPageCache(getRequest(parameters),
				(Integer) parameters.getTypeParameter(RenderParameter.h_pageCacheId.name()));
	}

	/**
	 * The page the request was sent from; fails when there is none.
	 */
	protected PageCache getRequiredPageCache(ServiceParameter parameters) {
		PageCache pageCache = getPageCache(parameters);
		if (pageCache == null) {
			throw new IllegalArgumentException("h_pageCacheId is required");
		}
		return pageCache;
	}

	/**
	 * The files uploaded on a page for an upload control and not saved yet (name to content).
	 * @param pageCache the page
	 * @param xpath xpath of the upload control
	 * @return the files, in upload order
	 */
	@SuppressWarnings("unchecked")
	protected LinkedHashMap<String, byte[]> getPendingFiles(PageCache pageCache, String xpath) {
		String key = "files:" + xpath;
		LinkedHashMap<String, byte[]> files = (LinkedHashMap<String, byte[]>) pageCache.getContextValues().get(key);
		if (files == null) {
			files = new LinkedHashMap<String, byte[]>();
			pageCache.getContextValues().put(key, files);
		}
		return files;
	}

	/**
	 * JSON answer of a failed request.
	 */
	protected String getErrorJson(Exception ex) {
		JSONObject json = new JSONObject();
		json.put("status", "error");
		json.put("type", ex.getClass().getSimpleName());
		json.put("message", String.valueOf(ex.getMessage()));
		return json.toString();
	}
}
