/*
 * Stand-in for the engine's attribute data types (PriroVan.bpm.defs.DataType): the SQL-style types an
 * entity attribute or a form control holds, each with the numeric code the metadata stores.
 */
package PriroVan.bpm.defs;

public enum DataType {
	BIGINT(1), BINARY(2), BOOLEAN(5), CHAR(3), DATETIME(4), DECIMAL(6), FLOAT(7), GUID(8), IMAGE(9), INT(10),
	MONEY(11), NTEXT(12), NUMERIC(13), REAL(14), SMALLDATETIME(15), SMALLINT(16), TEXT(17), TINYINT(18),
	VARBINARY(19), VARCHAR(20);

	private final int value;

	DataType(int value) {
		this.value = value;
	}

	/** The code of the type in the metadata. */
	public int getValue() {
		return value;
	}

	/** The data type whose code is given (any constant may be used to call it). */
	public DataType convert(byte code) {
		for (DataType type : values()) {
			if (type.value == code) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown data type code " + code);
	}
}
