/*
 * Stand-in for the engine platform's date formats (PriroVan.PAL.Util.Format.DateFormat): the user's
 * short/long date patterns by locale, and the server's serialized date text (yyyy#MM#dd#HH#mm#ss).
 */
package PriroVan.PAL.Util.Format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormat {

	/** How the server serializes a date and time. */
	public static final String SERVER_DATETIME_PATTERN = "yyyy#MM#dd#HH#mm#ss";

	private DateFormat() {
	}

	private static Locale orDefault(Locale locale) {
		return locale == null ? Locale.getDefault() : locale;
	}

	/** The short date format of the locale, with a four-digit year. */
	public static SimpleDateFormat getShortDateFormatInstance(Locale locale) {
		SimpleDateFormat format = (SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, orDefault(locale));
		format.applyPattern(fourDigitYear(format.toPattern()));
		format.setLenient(false);
		return format;
	}

	/** The short date and time format of the locale: the short date pattern, a space, the short time pattern. */
	public static SimpleDateFormat getShortDateTimeFormatInstance(Locale locale) {
		SimpleDateFormat time = (SimpleDateFormat) java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, orDefault(locale));
		SimpleDateFormat format = new SimpleDateFormat(getShortDateFormatInstance(locale).toPattern() + " " + time.toPattern(), orDefault(locale));
		format.setLenient(false);
		return format;
	}

	/** The long date format of the locale. */
	public static SimpleDateFormat getLongDateFormatInstance(Locale locale) {
		return (SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG, orDefault(locale));
	}

	/** The short date pattern of the default locale. */
	public static String getShortDateFormat() {
		return getShortDateFormatInstance(Locale.getDefault()).toPattern();
	}

	public static String getShortDate(Locale locale, Date date) {
		return date == null ? "" : getShortDateFormatInstance(locale).format(date);
	}

	public static String getShortDateTime(Locale locale, Date date) {
		return date == null ? "" : getShortDateTimeFormatInstance(locale).format(date);
	}

	/**
	 * The date a user typed in the locale's short date (withTime: date and time) format; null for an
	 * empty text.
	 */
	public static Date valueOf(Locale locale, String text, boolean withTime) throws ParseException {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		return (withTime ? getShortDateTimeFormatInstance(locale) : getShortDateFormatInstance(locale)).parse(text.trim());
	}

	/** A date serialized by the server (yyyy#MM#dd#HH#mm#ss). */
	public static Date deserializeServerDateTimeValue(String text) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(SERVER_DATETIME_PATTERN);
		format.setLenient(false);
		return format.parse(text);
	}

	/**
	 * A date text as the server writes it: serialized (yyyy#MM#dd#HH#mm#ss), ISO (yyyy-MM-dd, optionally
	 * with the time), or the server culture's short date (and time) format.
	 */
	public static Date parseServerString(String text) throws ParseException {
		String value = text.trim();
		if (value.indexOf('#') > 0) {
			return deserializeServerDateTimeValue(value);
		}
		if (value.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			return new SimpleDateFormat(value.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(value.replace('T', ' '));
		}
		try {
			return getShortDateTimeFormatInstance(null).parse(value);
		} catch (ParseException e) {
			return getShortDateFormatInstance(null).parse(value);
		}
	}

	/**
	 * A server date as the client shows it; the server and its clients share one time zone here, so
	 * the instant is kept.
	 */
	public static Date serverDateToClientDate(Date date) {
		return date;
	}

	private static String fourDigitYear(String pattern) {
		return pattern.contains("yyyy") ? pattern : pattern.replaceAll("y+", "yyyy");
	}
}
