package PriroVan.bpm.render.integration.vo;

/**
 * Node types of the query forms tree sent to the work portal.
 */
public enum QueryFormsType {
	GroupApplication(1),
	GroupEntity(2),
	QueryFormApplication(3),
	QueryFormEntidad(4);

	private final Integer value;

	private QueryFormsType(int value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
