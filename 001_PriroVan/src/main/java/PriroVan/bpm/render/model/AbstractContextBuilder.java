/*
 * Base for builders that combine an action and a map of context values into a RequestContext.
 * Subclasses assign context inside build(), so getRequestContext returns null until build has run.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.view.Actions;

import java.util.HashMap;

public abstract class AbstractContextBuilder {

	protected RequestContext context;
	protected PriroVan.bpm.render.view.Actions action;
	protected final HashMap<String, Object> contextValues;

	public AbstractContextBuilder(Actions action, HashMap<String, Object> contextValues) {
		this.contextValues = contextValues;
		this.action = action;
	}

	public abstract void build();

	public RequestContext getRequestContext() {
		return context;
	}



}
