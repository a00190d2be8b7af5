package PriroVan.bpm.render.model.controls;

/**
 * A one-line text box.
 */
public class Text extends InputControl {

	private String regExp;

	public String getRegExp() {
		return regExp;
	}

	public void setRegExp(String regExp) {
		this.regExp = regExp;
	}
}
