/*
 * Stand-in for the engine's attribute data types (Vision.Defs.EDataType, a converted .NET enum),
 * with the same codes as the metadata (see PriroVan.bpm.defs.DataType).
 */
package Vision.Defs;

public final class EDataType extends system.Enum {

	public static final EDataType BigInt = new EDataType(1, "BigInt");
	public static final EDataType Binary = new EDataType(2, "Binary");
	public static final EDataType Char = new EDataType(3, "Char");
	public static final EDataType DateTime = new EDataType(4, "DateTime");
	public static final EDataType Boolean = new EDataType(5, "Boolean");
	public static final EDataType Decimal = new EDataType(6, "Decimal");
	public static final EDataType Float = new EDataType(7, "Float");
	public static final EDataType Guid = new EDataType(8, "Guid");
	public static final EDataType Image = new EDataType(9, "Image");
	public static final EDataType Int = new EDataType(10, "Int");
	public static final EDataType Money = new EDataType(11, "Money");
	public static final EDataType NText = new EDataType(12, "NText");
	public static final EDataType Numeric = new EDataType(13, "Numeric");
	public static final EDataType Real = new EDataType(14, "Real");
	public static final EDataType SmallDateTime = new EDataType(15, "SmallDateTime");
	public static final EDataType SmallInt = new EDataType(16, "SmallInt");
	public static final EDataType Text = new EDataType(17, "Text");
	public static final EDataType TinyInt = new EDataType(18, "TinyInt");
	public static final EDataType VarBinary = new EDataType(19, "VarBinary");
	public static final EDataType VarChar = new EDataType(20, "VarChar");

	private EDataType(int value, String name) {
		super(value, name);
	}
}
