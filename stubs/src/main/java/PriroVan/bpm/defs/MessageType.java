/* Stand-in for the engine's kinds of form message (the help box icon the page shows). */
package PriroVan.bpm.defs;

public enum MessageType {
	INFORMATION(1), WARNING(2), ERROR(3);

	private final int value;

	MessageType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
