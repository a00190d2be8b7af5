package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.data.ValueTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * What the view asks of the model: the button pressed, the form wanted, the request data and its context.
 */
@SuppressWarnings("serial")
public class RequestInfo implements Serializable {

	private ButtonType buttonType;
	private Page currentPage;
	private int idFormRequested;
	private Locale i18nLocale;
	private RequestButtonInfo requestButtonInfo;
	private boolean summary;
	private ArrayList<ValueTO> requestData = new ArrayList<ValueTO>();
	private RequestContext requestContext;
	private Integer validationRule;
	private String xPathContext;

	public ButtonType getButtonType() {
		return buttonType;
	}

	public void setButtonType(ButtonType buttonType) {
		this.buttonType = buttonType;
	}

	public Page getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Page currentPage) {
		this.currentPage = currentPage;
	}

	public int getIdFormRequested() {
		return idFormRequested;
	}

	public void setIdFormRequested(int idFormRequested) {
		this.idFormRequested = idFormRequested;
	}

	public Locale getI18nLocale() {
		return i18nLocale;
	}

	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}

	public RequestButtonInfo getRequestButtonInfo() {
		return requestButtonInfo;
	}

	public void setRequestButtonInfo(RequestButtonInfo requestButtonInfo) {
		this.requestButtonInfo = requestButtonInfo;
	}

	public boolean getSummary() {
		return summary;
	}

	public void setSummary(boolean summary) {
		this.summary = summary;
	}

	public ArrayList<ValueTO> getRequestData() {
		return requestData;
	}

	public void setRequestData(ArrayList<ValueTO> requestData) {
		this.requestData = requestData;
	}

	public RequestContext getRequestContext() {
		return requestContext;
	}

	public void setRequestContext(RequestContext requestContext) {
		this.requestContext = requestContext;
	}

	public Integer getValidationRule() {
		return validationRule;
	}

	public void setValidationRule(Integer validationRule) {
		this.validationRule = validationRule;
	}

	public String getXPathContext() {
		return xPathContext;
	}

	public void setXPathContext(String xPathContext) {
		this.xPathContext = xPathContext;
	}

}
