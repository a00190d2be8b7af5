package PriroVan.bpm.render.model.controls;

/**
 * The messages of the process, and whether each has a title and a body text.
 */
public enum ProcessTextType {
	NO_MORE_ITEMS(true, true),
	READ_ONLY_ACCESS(true, true),
	NO_ACCESS(true, true),
	CLOSED(true, true),
	CASE_CREATED(false, true),
	ADD_GRID_RECORD(true, false),
	EDIT_GRID_RECORD(true, false),
	DELEGATED_WORKITEM(false, true);

	private final boolean useTitle;
	private final boolean useBody;

	ProcessTextType(boolean useTitle, boolean useBody) {
		this.useTitle = useTitle;
		this.useBody = useBody;
	}

	/**
	 * Whether the message has a title.
	 */
	public boolean getUseTitle() {
		return useTitle;
	}

	/**
	 * Whether the message has a body.
	 */
	public boolean getUseBody() {
		return useBody;
	}
}
