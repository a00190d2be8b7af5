package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Key names of the inbox summary JSON; each color element also names the resource
 * that holds the folder name the engine gives that color in its item count.
 */
public enum InboxJsonElements {

	INBOX_SUMMARY("inboxSummary", null),
	ALL("all", null),
	BLACK("black", "Black"),
	RED("red", "Red"),
	YELLOW("yellow", "Yellow"),
	GREEN("green", "Green");

	private final String element;
	private final String property;

	private InboxJsonElements(String element, String property) {
		this.element = element;
		this.property = property;
	}

	/**
	 * @return the JSON key name
	 */
	public String getElement() {
		return element;
	}

	/**
	 * @return the resource name of the folder of this color
	 */
	public String getProperty() {
		return property;
	}
}
