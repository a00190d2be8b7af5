/* Stand-in for the engine UI's answer of a user field (PriroVan.UI.Util.CUserFieldResponse): the text the field shows. */
package PriroVan.UI.Util;

public class CUserFieldResponse {

	private final String text;

	public CUserFieldResponse(String text) {
		this.text = text;
	}

	public String get_Text() {
		return text;
	}
}
