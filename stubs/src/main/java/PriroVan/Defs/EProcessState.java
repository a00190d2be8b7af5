/*
 * Stand-in for the engine's case states (PriroVan.Defs.EProcessState, a converted .NET enum): numbers as the
 * case table's IDCASESTATE (2 running, 3 completed, 4 aborted, 5 suspended).
 */
package PriroVan.Defs;

public final class EProcessState extends system.Enum {

	public static final EProcessState Running = new EProcessState(2, "Running");
	public static final EProcessState Completed = new EProcessState(3, "Completed");
	public static final EProcessState Aborted = new EProcessState(4, "Aborted");
	public static final EProcessState Suspended = new EProcessState(5, "Suspended");
	public static final EProcessState CancelledByException = new EProcessState(6, "CancelledByException");
	public static final EProcessState CancelledByCompensation = new EProcessState(7, "CancelledByCompensation");

	private EProcessState(int value, String name) {
		super(value, name);
	}
}
