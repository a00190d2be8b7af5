/* Stand-in for the workflow engine's due state of an open task (PriroVan.WFES.Query.ETaskState, a converted .NET enum). */
package PriroVan.WFES.Query;

public final class ETaskState extends system.Enum {

	public static final ETaskState OnTime = new ETaskState(1, "OnTime");
	public static final ETaskState ExpiresToday = new ETaskState(2, "ExpiresToday");
	public static final ETaskState Expired = new ETaskState(3, "Expired");
	public static final ETaskState ExtendedExpired = new ETaskState(4, "ExtendedExpired");

	private ETaskState(int value, String name) {
		super(value, name);
	}
}
