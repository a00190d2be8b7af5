/* Stand-in for the BAM analytics engine's dimension member (PriroVan.analysis.da.query.vo.Member): its key and the text shown. */
package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

public class Member implements Serializable {

	private String surrogateKey;
	private String displayAttribute;

	public Member(String surrogateKey, String displayAttribute) {
		this.surrogateKey = surrogateKey;
		this.displayAttribute = displayAttribute;
	}

	public String getSurrogateKey() {
		return surrogateKey;
	}

	public String getDisplayAttribute() {
		return displayAttribute;
	}
}
