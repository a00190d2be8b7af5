package PriroVan.bpm.render.view.html;

import PriroVan.Defs.CUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.Money;
import PriroVan.bpm.render.model.controls.Numeric;

import Vision.Settings.CSettingsFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * Render HTML wrapper around the PAL numeric format.
 *
 */
public class NumericFormat
{
    private static final Logger log = LoggerFactory.getLogger(NumericFormat.class);

    /**
     * This method updates the format symbols for the
     * DecimalFormat arguments using the format provided by PAL.
     *
     * @param formatter
     */
    public static DecimalFormat updateFormatSymbols(DecimalFormat formatter)
    {
        log.logParameters("updateDecimalFormatter", formatter);
        // The PAL call is expected to modify the passed formatter. The argument itself is
        // returned, not a new formatter, so callers can chain the call.
        PriroVan.PAL.Util.Format.NumericFormat.getInstance().updateFormatSymbols(formatter);
        log.logReturnValue("updateFormatSymbols", formatter);
        return formatter;
    }

    public static DecimalFormat updateDecimalFormat(DecimalFormat formatter)
    {
        log.logParameters("updateDecimalFormat", formatter);
        PriroVan.PAL.Util.Format.NumericFormat.getInstance().updateDecimalFormat(formatter);
        log.logReturnValue("updateDecimalFormat", formatter);
        return formatter;
    }

    /**
     * @return DecimalFormat
     */
    public static DecimalFormat getDecimalNumberFormat()
    {
        DecimalFormat currencyInstance = PriroVan.PAL.Util.Format.NumericFormat.getInstance().getDecimalNumberFormat();
        // If the setting is missing or empty, the PAL default is kept. A non-numeric value makes
        // parseInt throw NumberFormatException.
        String decimalDigits = CSettingsFactory.getSettings().get_Item_CAppSettings("CurrencyCulture_CurrencyDecimalDigits");

        if (!CUtil.isEmpty(decimalDigits))
        {
            int dec = Integer.parseInt(decimalDigits);
            // Only the maximum is changed; the minimum fraction digits stay as PAL set them. With
            // "2", 1234.5678 is shown with at most two decimals, 1234.57.
            currencyInstance.setMaximumFractionDigits(dec);
        }

        log.logReturnValue("getCurrencyNumberFormat", currencyInstance);
        return currencyInstance;
    }

    /**
     * Formats a number for the data type and format provided.
     *
     * @param numericControl
     * @param value
     *
     * @return String
     */
    public static String format(Numeric numericControl, Object value, boolean useGrouping)
    {
        log.logParameters("format", new Object[]
        { numericControl, value });

        NumberFormat numformat = null;
        String stringValue = null;

        // Uses currency format when control is not editable
        if (numericControl instanceof Money && !numericControl.getEditable())
        {
            stringValue = PriroVan.PAL.Util.Format.NumericFormat.getInstance().formatCurrencyToString(value);
        }
        else
        {
            // Formats the value
            numformat = PriroVan.PAL.Util.Format.NumericFormat.getInstance().getNumericFormatter(
                    numericControl.getDataTypeEnum(), useGrouping);

            if (value instanceof String)
            {
                // Blank or whitespace-only text counts as zero, so "  " formats as 0. Non-numeric
                // text makes Double.valueOf throw NumberFormatException.
                value = ((String) value).trim().length() > 0 ? value : "0";
                value = Double.valueOf(value.toString());
            }

            // NumberFormat.format(Object) accepts only Number values. Any other type, including
            // null, throws IllegalArgumentException.
            stringValue = numformat.format(value);
        }

        log.logReturnValue("format", stringValue);
        return stringValue;
    }

    /**
     * Formats a number for the data type and format provided.
     *
     * @param dataType
     * @param value
     *
     * @return String
     */
    public static String format(DataType dataType, Object value)
    {
        log.logParameters("format", new Object[]
        { dataType, value });
        String result = PriroVan.PAL.Util.Format.NumericFormat.getInstance().format(dataType, value);
        log.logReturnValue("format", result);
        return result;
    }

    /**
     * Gets the real value from a formatted string.
     *
     * @param dataType
     * @param value
     * @return value
     */
    public static Object valueOf(DataType dataType, String value)
    {
        Object returnValue = PriroVan.PAL.Util.Format.NumericFormat.getInstance().valueOf(dataType, value);
        log.logReturnValue("valueOf", returnValue);
        return returnValue;
    }

    /**
     * Gets the real value of a numeric control from a formatted string
     *
     * @param numericControl
     * @param value
     * @return value
     */
    public static Object valueOf(Numeric numericControl, String value)
    {
        log.logParameters("valueOf", new Object[]
        { numericControl, value });

        Object result = null;
        // Null or empty text gives null, not zero as in format. Whitespace-only text is not caught
        // here and fails in parse.
        if (value == null || value.length() == 0)
        {
            result = null;
        }
        else
        {
            NumberFormat numformat = null;
            boolean currencyFormat = false;

            // Uses currency format when control is not editable
            if (numericControl instanceof Money && !numericControl.getEditable())
            {
                numformat = PriroVan.PAL.Util.Format.NumericFormat.getInstance().getCurrencyNumberFormat();
                currencyFormat = true;
            }
            else
            {
                numformat = PriroVan.PAL.Util.Format.NumericFormat.getInstance().getNumericFormatter(
                        numericControl.getDataTypeEnum(), false);
            }

            // Applies the format and gets the numeric value (adjusts the data type)
            try
            {
                Number data;
                try
                {
                    // parse reads from the start and stops at the first character it cannot use,
                    // so "12abc" yields 12.
                    data = numformat.parse(value);
                }
                catch (ParseException e)
                {
                    // Just in case the currency format fails
                    if (currencyFormat)
                    {
                        // Entered text may lack the currency symbol, so the plain formatter is
                        // tried once. A second failure goes to the outer catch.
                        numformat = PriroVan.PAL.Util.Format.NumericFormat.getInstance().getNumericFormatter(
                                numericControl.getDataTypeEnum(), false);

                        data = numformat.parse(value);
                    }
                    else
                    {
                        throw e;
                    }
                }

                // The conversions truncate instead of rounding or checking range. TINYINT also
                // becomes a short, 3.7 as INT gives 3, and 70000 as SMALLINT wraps to 4464.
                switch (numericControl.getDataTypeEnum())
                {
                    case SMALLINT:
                    case TINYINT:
                        result = data.shortValue();
                        break;
                    case INT:
                        result = data.intValue();
                        break;
                    case BIGINT:
                        result = data.longValue();
                        break;

                    default:
                        result = data.doubleValue();
                        break;
                }

            }
            catch (ParseException ex)
            {
                // The checked ParseException is turned into an unchecked NumberFormatException
                // that carries the control and the raw text.
                throw new NumberFormatException(ex.getMessage() + " Numeric control: " + numericControl.toString()
                        + " value: " + value);
            }
        }

        log.logReturnValue("valueOf", result);
        return result;
    }
}
