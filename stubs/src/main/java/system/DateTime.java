/*
 * Stand-in for the .NET-style runtime's DateTime: an instant kept as a java.util.Date.
 */
package system;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTime implements Comparable<DateTime> {

	/** The smallest date (0001-01-01), used as "no date". */
	public static final DateTime MinValue = new DateTime(-62135596800000L);

	public static final DateTime MaxValue = new DateTime(253402300799999L);

	private final long millis;

	public DateTime(long millis) {
		this.millis = millis;
	}

	public DateTime(Date date) {
		this(date.getTime());
	}

	public static DateTime get_Now() {
		return new DateTime(System.currentTimeMillis());
	}

	/** This instant as a java.util.Date. */
	public Date toDate() {
		return new Date(millis);
	}

	public long getTime() {
		return millis;
	}

	public String ToString() {
		return toString();
	}

	@Override
	public String toString() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(toDate());
	}

	@Override
	public int compareTo(DateTime other) {
		return Long.compare(millis, other.millis);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof DateTime && ((DateTime) other).millis == millis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(millis);
	}
}
