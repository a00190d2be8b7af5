package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * The rule or interface a form button runs.
 */
@SuppressWarnings("serial")
public class RequestButtonInfo implements Serializable {

	private Integer idRule;
	private Integer idInterface;
	private String xPath;

	public Integer getIdRule() {
		return idRule;
	}

	public void setIdRule(Integer idRule) {
		this.idRule = idRule;
	}

	public Integer getIdInterface() {
		return idInterface;
	}

	public void setIdInterface(Integer idInterface) {
		this.idInterface = idInterface;
	}

	public String getXPath() {
		return xPath;
	}

	public void setXPath(String xPath) {
		this.xPath = xPath;
	}

}
