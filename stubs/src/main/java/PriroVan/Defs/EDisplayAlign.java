/*
 * Stand-in for the engine's the alignment of a control's label (PriroVan.Defs.EDisplayAlign, a converted .NET enum).
 */
package PriroVan.Defs;

public final class EDisplayAlign extends system.Enum {

	public static final EDisplayAlign Default = new EDisplayAlign(0, "Default");
	public static final EDisplayAlign Left = new EDisplayAlign(1, "Left");
	public static final EDisplayAlign Right = new EDisplayAlign(2, "Right");
	public static final EDisplayAlign Center = new EDisplayAlign(3, "Center");
	public static final EDisplayAlign Justify = new EDisplayAlign(4, "Justify");

	private EDisplayAlign(int value, String name) {
		super(value, name);
	}
}
