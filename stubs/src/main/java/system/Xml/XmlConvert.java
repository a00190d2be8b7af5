/*
 * Stand-in for the .NET-style runtime's XmlConvert: values as XML Schema text.
 */
package system.Xml;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import system.BOolean;
import system.DOuble;
import system.DateTime;
import system.Int16;
import system.Int32;
import system.Int64;

public final class XmlConvert {

	private XmlConvert() {
	}

	public static String ToString(Int16 value) {
		return Short.toString(value.value);
	}

	public static String ToString(Int32 value) {
		return Integer.toString(value.value);
	}

	public static String ToString(Int64 value) {
		return Long.toString(value.value);
	}

	/** xs:double text: INF, -INF and NaN as XML Schema writes them. */
	public static String ToString(DOuble value) {
		double d = value.value;
		if (Double.isInfinite(d)) {
			return d > 0 ? "INF" : "-INF";
		}
		if (d == Math.rint(d) && Math.abs(d) < 1e15) {
			return Long.toString((long) d);
		}
		return Double.toString(d);
	}

	public static String ToString(BOolean value) {
		return value.value ? "true" : "false";
	}

	/** xs:dateTime text with the local offset, e.g. 2024-01-31T10:15:00.000-05:00. */
	public static String ToString(DateTime value) {
		return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")
				.format(Instant.ofEpochMilli(value.getTime()).atZone(ZoneId.systemDefault()));
	}
}
