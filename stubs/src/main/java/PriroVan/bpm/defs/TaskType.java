/* Stand-in for the engine's task kinds (PriroVan.bpm.defs.TaskType), numbered as the engine's ETaskType (a user task is 1). */
package PriroVan.bpm.defs;

public enum TaskType {
	UserInteraction(1), Event(2), Wait(3), ComplexGateway(4), Singleton(5), ManualTask(6);

	private final int value;

	TaskType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The kind whose code is given. */
	public static TaskType parseType(long value) {
		for (TaskType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown task type " + value);
	}
}
