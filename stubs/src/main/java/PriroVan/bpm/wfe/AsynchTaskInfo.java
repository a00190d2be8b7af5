/* Stand-in for the workflow engine's state of a case's asynchronous tasks (PriroVan.bpm.wfe.AsynchTaskInfo). */
package PriroVan.bpm.wfe;

public class AsynchTaskInfo {

	/** Where the asynchronous tasks of a case stand. */
	public enum State {
		PROCESSING(0), ERROR(1), SUCCESS(2);

		private final int value;

		State(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private final State state;

	public AsynchTaskInfo(State state) {
		this.state = state;
	}

	public State getState() {
		return state;
	}
}
