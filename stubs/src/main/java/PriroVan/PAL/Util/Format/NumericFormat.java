/*
 * Stand-in for the engine platform's numeric format (PriroVan.PAL.Util.Format.NumericFormat): the number
 * and currency formats of the platform (two decimals, grouping), by data type.
 */
package PriroVan.PAL.Util.Format;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import PriroVan.bpm.defs.DataType;

public final class NumericFormat {

	private static final NumericFormat INSTANCE = new NumericFormat();

	private NumericFormat() {
	}

	public static NumericFormat getInstance() {
		return INSTANCE;
	}

	/** Sets the platform's decimal and grouping symbols on the format. */
	public void updateFormatSymbols(DecimalFormat formatter) {
		formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.getDefault()));
	}

	/** Sets the platform's symbols and decimals (two) on the format. */
	public void updateDecimalFormat(DecimalFormat formatter) {
		updateFormatSymbols(formatter);
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);
	}

	/** Format of decimal numbers: grouping and two decimals. */
	public DecimalFormat getDecimalNumberFormat() {
		DecimalFormat format = new DecimalFormat("#,##0.00");
		updateFormatSymbols(format);
		return format;
	}

	/** Format of money values: the currency of the default locale. */
	public NumberFormat getCurrencyNumberFormat() {
		return NumberFormat.getCurrencyInstance(Locale.getDefault());
	}

	public String formatCurrencyToString(Object value) {
		return value == null ? "" : getCurrencyNumberFormat().format(toNumber(value));
	}

	/** Format of a numeric data type: no decimals for the integer types. */
	public NumberFormat getNumericFormatter(DataType dataType, boolean useGrouping) {
		DecimalFormat format;
		switch (dataType) {
		case BIGINT:
		case INT:
		case SMALLINT:
		case TINYINT:
			format = new DecimalFormat("#,##0");
			break;
		default:
			format = getDecimalNumberFormat();
			format.setMaximumFractionDigits(10);
			format.setMinimumFractionDigits(0);
		}
		updateFormatSymbols(format);
		format.setGroupingUsed(useGrouping);
		return format;
	}

	public String format(DataType dataType, Object value) {
		return value == null ? "" : getNumericFormatter(dataType, true).format(toNumber(value));
	}

	/** The number a formatted text holds, of the data type's Java type. */
	public Object valueOf(DataType dataType, String value) {
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		Number number;
		try {
			number = getNumericFormatter(dataType, true).parse(value.trim());
		} catch (ParseException e) {
			throw new IllegalArgumentException("Invalid number " + value, e);
		}
		switch (dataType) {
		case BIGINT:
			return number.longValue();
		case INT:
			return number.intValue();
		case SMALLINT:
		case TINYINT:
			return number.shortValue();
		case FLOAT:
		case REAL:
			return number.doubleValue();
		default:
			return new BigDecimal(number.toString());
		}
	}

	private Number toNumber(Object value) {
		return value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
	}
}
