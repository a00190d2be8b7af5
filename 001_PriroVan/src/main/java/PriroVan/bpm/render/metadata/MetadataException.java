package PriroVan.bpm.render.metadata;

/**
 * The definition (metadata) of a control is wrong or incomplete.
 */
@SuppressWarnings("serial")
public class MetadataException extends RuntimeException {

	private final int idControl;

	public MetadataException(int idControl, String message) {
		super(String.format("Control %d: %s", idControl, message));
		this.idControl = idControl;
	}

	public MetadataException(String message) {
		super(message);
		this.idControl = 0;
	}

	/**
	 * @return the id of the control whose definition is wrong (0 when none)
	 */
	public int getIdControl() {
		return idControl;
	}
}
