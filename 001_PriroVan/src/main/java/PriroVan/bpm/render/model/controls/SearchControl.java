package PriroVan.bpm.render.model.controls;

/**
 * A control that opens a search dialog to pick its value.
 */
public interface SearchControl {

	/**
	 * The id of the control.
	 */
	Integer getId();

	/**
	 * The xpath the picked value goes to.
	 */
	String getXpath();
}
