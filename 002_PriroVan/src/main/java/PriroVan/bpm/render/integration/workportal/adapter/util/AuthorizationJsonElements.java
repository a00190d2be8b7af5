package PriroVan.bpm.render.integration.workportal.adapter.util;

/**
 * Key names of the authorization (menu) JSON documents.
 */
public enum AuthorizationJsonElements {

	PERMISSIONS("permissions");

	private final String value;

	private AuthorizationJsonElements(String value) {
		this.value = value;
	}

	/**
	 * @return the JSON key name
	 */
	public String getElement() {
		return value;
	}
}

