/*
 * Stand-in for the engine's task types (PriroVan.Defs.ETaskType, a converted .NET enum): the number a task's "type" holds.
 */
package PriroVan.Defs;

public final class ETaskType extends system.Enum {

	public static final ETaskType Task = new ETaskType(1, "Task");
	public static final ETaskType Event = new ETaskType(2, "Event");
	public static final ETaskType Wait = new ETaskType(3, "Wait");
	public static final ETaskType ComplexGateway = new ETaskType(4, "ComplexGateway");

	private ETaskType(int value, String name) {
		super(value, name);
	}
}
