package PriroVan.bpm.render.jquery.model.controls;

/**
 * Keys of the context values a rendered page keeps for its controls.
 */
public enum ControlDefinitions {
	CONTEXTVALUEKEY_SEARCHFORM("searchForm"),
	CONTEXTVALUEKEY_SEARCHFORMCONTROLENTITY("searchFormControlEntity"),
	CONTEXTVALUEKEY_SEARCHFORMDEFAULTFILTER("searchFormDefaultFilter");

	private final String id;

	private ControlDefinitions(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
