package PriroVan.bpm.render.model.controls;

/**
 * A date box.
 */
public class Date extends InputControl {

	private String dateFormat;

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
}
