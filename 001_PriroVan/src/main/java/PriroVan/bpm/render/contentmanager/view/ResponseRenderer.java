/*
 * Base class of the content management renderers. It keeps the response info and servlet context
 * given at construction, which subclasses read back through the getters inside renderResponse.
 */
package PriroVan.bpm.render.contentmanager.view;

import PriroVan.bpm.render.contentmanager.ResponseInfo;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Abstract class to centralize signature of the renderers.
 */
public abstract class ResponseRenderer {

	/**
	 * Render the response of the renderer
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public abstract void renderResponse(HttpServletRequest request, HttpServletResponse response) throws IOException;

	private ResponseInfo responseInfo;
	private PriroVanServletContext context;

	/**
	 * Package-private, so only classes in this package can extend it; RendererFactory is the
	 * public way to get an instance.
	 */
	ResponseRenderer(ResponseInfo responseInfo, PriroVanServletContext context) {
		this.responseInfo = responseInfo;
		this.context = context;
	}

	public ResponseInfo getResponseInfo() {
		return this.responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public PriroVanServletContext getContext() {
		return this.context;
	}

	public void setContext(PriroVanServletContext context) {
		this.context = context;
	}
}
