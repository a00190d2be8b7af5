package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Key names of the comment (message) JSON documents.
 */
public enum MessageJsonElements {

	ACTION("action"),
	ACTUAL_PAGE("actualPage"),
	CATEGORIES("categories"),
	CATEGORY_COLOR("categoryColor"),
	COMMENTS("comments"),
	DISPLAY_NAME("displayName"),
	ID("Id"),
	ID_MINUS("id"),
	MAX_ID_COMMENT("maxIdComment"),
	MESSAGE("message"),
	NAME("Name"),
	NAME_MINUS("name"),
	NEW_COMMENTS("newComments"),
	NEW_REPLIES("newReplies"),
	PICTURE("picture"),
	REPLIES("replies"),
	TEXT("text"),
	TIME("time"),
	TOTAL_PAGES("totalPages"),
	TOTAL_RECORDS("totalRecords"),
	USERS("users"),
	USER_ID("userId");

	private final String value;

	private MessageJsonElements(String value) {
		this.value = value;
	}

	/**
	 * @return the JSON key name
	 */
	public String getValue() {
		return value;
	}
}

