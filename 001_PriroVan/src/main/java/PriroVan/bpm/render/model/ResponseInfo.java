package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Page;

import java.io.Serializable;

/**
 * What the model answers: the page to render and the case it belongs to.
 */
@SuppressWarnings("serial")
public class ResponseInfo implements Serializable {

	private Page page;
	private CaseInfo caseInfo;
	private ButtonType responseButtonType;
	private Integer validationRule;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public CaseInfo getCaseInfo() {
		return caseInfo;
	}

	public void setCaseInfo(CaseInfo caseInfo) {
		this.caseInfo = caseInfo;
	}

	public ButtonType getResponseButtonType() {
		return responseButtonType;
	}

	public void setResponseButtonType(ButtonType responseButtonType) {
		this.responseButtonType = responseButtonType;
	}

	public Integer getValidationRule() {
		return validationRule;
	}

	public void setValidationRule(Integer validationRule) {
		this.validationRule = validationRule;
	}

}
