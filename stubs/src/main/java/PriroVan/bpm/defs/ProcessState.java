/* Stand-in for the engine's case states (PriroVan.bpm.defs.ProcessState), numbered as the engine's EProcessState. */
package PriroVan.bpm.defs;

public enum ProcessState {
	Initiated(1), Running(2), Completed(3), Aborted(4), Suspended(5);

	private final int value;

	ProcessState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The state whose code is given. */
	public static ProcessState parseType(long value) {
		for (ProcessState state : values()) {
			if (state.value == value) {
				return state;
			}
		}
		throw new IllegalArgumentException("Unknown process state " + value);
	}
}
