package PriroVan.bpm.render.view;

import PriroVan.bpm.render.model.AbstractModel;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.ResponseInfo;

/**
 * Where a render writes: the request that asked for the page, the response of the model
 * (page, case) and the model that served it. Subclasses say where the output goes.
 */
public abstract class RenderContext {

	private RequestInfo requestInfo;
	private ResponseInfo responseInfo;
	private AbstractModel model;

	public RequestInfo getRequestInfo() {
		return requestInfo;
	}

	public void setRequestInfo(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public AbstractModel getModel() {
		return model;
	}

	public void setModel(AbstractModel model) {
		this.model = model;
	}
}
