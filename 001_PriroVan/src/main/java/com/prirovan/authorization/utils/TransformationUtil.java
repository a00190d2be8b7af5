package com.prirovan.authorization.utils;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TransformationUtil {
	/**
	 * Singleton instance
	 */
	private static TransformationUtil instance;

	/**
	 * Constructor
	 */
	private TransformationUtil() {
		
	}

	/**
	 * Retrieve singleton instance
	 */
	public static TransformationUtil getInstance() {
		if (instance == null) {
			instance = new TransformationUtil();
		} else {
			return instance;
		}
		return instance;
	}

	/**
	 * transform a string to date
	 * @return the parsed date, or null if the string cannot be parsed
	 */
	public Date transformStringToDate(String stringDate, String format) {
		// An invalid pattern throws here, outside the try.
		SimpleDateFormat sdFormat = new SimpleDateFormat(format);
		Date result = null;
		try {
			// SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
			// failing. Unparseable text prints the stack trace and returns null.
			result = sdFormat.parse(stringDate);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Transform a date to string
	 * @return the formatted date, or an empty string if formatting fails
	 */
	public String transformDateToString(Date date, String format) {
		new SimpleDateFormat(format);
		String strDate = "";

		try {
			// A bad pattern or a null date is caught and yields an empty string.
			Format formatter = new SimpleDateFormat(format);
			strDate = formatter.format(date);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strDate;
	}
}
