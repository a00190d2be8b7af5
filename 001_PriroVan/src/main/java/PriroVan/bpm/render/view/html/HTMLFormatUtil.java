/*
 * Converts values between Java objects and the strings used in rendered HTML form controls, in
 * both directions. The formatTo methods pick a format by the control's class or by a DataType:
 * dates become locale-specific text, booleans become "1"/"0", and numbers go through
 * NumericFormat. The formatFromHTML methods parse posted strings back into Booleans, dates,
 * numbers or lists of ids. All locale-dependent work uses the UI locale captured once in the
 * constructor, so a locale change after construction is not seen by that instance. encodeToHTML is
 * the static escaping step, shared with other renderers such as HTMLGrid.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.PAL.Util.CommonUtil;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.Check;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DateTime;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.IncludeFact;
import PriroVan.bpm.render.model.controls.JoinSearch;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.Numeric;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.model.controls.YesNo;
import PriroVan.bpm.resources.LocaleCache;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class HTMLFormatUtil {

	@SuppressWarnings("unused")
    private static Logger log = LoggerFactory.getLogger(HTMLFormatUtil.class);
	
	/**
	 * UI locale read once at construction; every date and date-time conversion in this instance
	 * uses it.
	 */
	private Locale renderLocale = null;	
	
	public HTMLFormatUtil() {
		renderLocale = LocaleCache.getUserUILocale();		
	}
	
	/**
	 * Turns a format string that uses "dddd" for the full weekday name into SimpleDateFormat
	 * syntax, e.g. "dddd dd/MM/yyyy" becomes "EEEE dd/MM/yyyy"; other letters pass unchanged, and
	 * a null format throws NullPointerException, so callers check for null first.
	 */
	public static String getNet2JavaFormat(String format) {
		format = format.replaceAll("dddd", "EEEE");
		return format;
	}

	/**
	 * Read only dates must be shown as: 
	 * <day_of_week>, <month> <day_of_month>, <year>. As example:
	 * Tuesday, January 18, 2011.
	 */
	public DateFormat getDefaultReadOnlyDateFormat() {		
		SimpleDateFormat fullDateFormat = 
			(SimpleDateFormat)SimpleDateFormat.getDateInstance(DateFormat.FULL, renderLocale);
		
		// Adds a comma after the weekday only when the locale's full pattern has "EEEE" without
		// one, e.g. "EEEE d MMMM y" becomes "EEEE, d MMMM y"; a pattern already containing "EEEE,"
		// is left alone, so no double comma appears.
		String pattern = fullDateFormat.toPattern();
		if (pattern.indexOf("EEEE") != -1 &&
			pattern.indexOf("EEEE,") == -1) {
			pattern = pattern.replace("EEEE", "EEEE,");
			fullDateFormat.applyPattern(pattern);			
		}
		
		return fullDateFormat;
	}
	
	/**
	 * Null becomes the empty string, a Date uses the comma-adjusted full date with no time part,
	 * and anything else uses its toString; the result is not passed through encodeToHTML.
	 */
	public String formatToReadOnlyHTML(Object value) {
		log.logParameters("formatToReadOnlyHTML", value);
		String readOnlyValue = null;
		
		if (value == null) {
			readOnlyValue = "";
		}
		// Format date in the specific way
		else if (value instanceof Date) {
			DateFormat fullDateFormat = getDefaultReadOnlyDateFormat();
			readOnlyValue = fullDateFormat.format((Date)value);
			
		}
		else {
			readOnlyValue = value.toString();
		}
		
		log.logReturnValue("formatToReadOnlyHTML", readOnlyValue);
		return readOnlyValue;
	}
	
	/**
	 * Date controls use their own pattern when one is set, else a full locale date (plus a short
	 * time for DateTime); the value must then be a java.util.Date or the cast throws
	 * ClassCastException.
	 */
	public String formatToReadOnlyHTML(Object value, GenericControl control) {
		log.logParameters("formatToHTML", new Object[] {value, control});
		String result = null;
		// Null returns "" before the control is checked, so even an unsupported control raises no
		// exception for a null value.
		if(value == null) {
			result = "";
		}
		else if(control instanceof DateTime) {
			DateFormat fullDateFormat = null;					
			if (((DateTime)control).getDateFormat() == null) {
				fullDateFormat = DateFormat.getDateTimeInstance(
						DateFormat.FULL, DateFormat.SHORT, renderLocale);
			}
			else {
				fullDateFormat = new SimpleDateFormat(getNet2JavaFormat(
					((DateTime)control).getDateFormat()), renderLocale);			
			}
			result = fullDateFormat.format((Date)value);
		}
		else if(control instanceof PriroVan.bpm.render.model.controls.Date) {
			DateFormat fullDateFormat = null;					
			if (((PriroVan.bpm.render.model.controls.Date)control).getDateFormat() == null) {
				fullDateFormat = DateFormat.getDateInstance(
						DateFormat.FULL, renderLocale);
			}
			else {
				fullDateFormat = new SimpleDateFormat(getNet2JavaFormat(
					((PriroVan.bpm.render.model.controls.Date)control).getDateFormat()), renderLocale);			
			}			
			result = fullDateFormat.format((Date)value);
		}
		else if (control instanceof Numeric) {
			result = value.toString();
		}
		else {
			throw new RuntimeException("Control " + control.getClass() + " not supported");
		}

		log.logReturnValue("formatToHTML", result);
		
		return result;
	}

	/**
	 * Renders values for editable forms. Each control test is a separate if, not else-if, so when
	 * a control matches more than one test the last one to assign result wins.
	 */
	public String formatToHTML(Object value,  GenericControl control) {
		log.logParameters("formatToHTML", new Object[] {value, control});
		String result = null;
		
		if(value == null) {
			result = "";
		} 
		else {
			if(control instanceof Text ) {
				result = value.toString();
			}
			
			if(control instanceof Numeric){
				// Non-editable numerics are formatted by NumericFormat in its read-only mode.
				boolean isReadOnly = !(((Numeric)control).getEditable());
				result = NumericFormat.format((Numeric)control, value, isReadOnly);
			}
            if(control instanceof DateTime) {
                // DateTime returns here at once, skipping the steps below.
                return PriroVan.PAL.Util.Format.DateFormat.getShortDateTime(renderLocale, (Date)value);
            }
            if (control instanceof PriroVan.bpm.render.model.controls.Date) {
                result = PriroVan.PAL.Util.Format.DateFormat.getShortDate(renderLocale, (Date)value);
            }
						
            if (control instanceof Check || control instanceof YesNo) {
                // Check and YesNo require a Boolean value; true renders as "1" and false as "0",
                // matching what formatFromHTML accepts back.
                Boolean val = (Boolean)value;
                result = val?"1":"0";
            }
			
			if(control instanceof List) {
				// List values are rendered as integers through the INT data type.
				result = (new NumericFormat()).format(DataType.INT, value);
			}

            // encodeToHTML passes null through, so a control that matched no test still has a null
            // result here and reaches the exception below.
            result = encodeToHTML(result);

            if (result == null) {
				throw new RuntimeException("Control " + ((GenericControl)control).getClass() + " not supported");
			}			
		}

		log.logReturnValue("formatToHTML", result);
		return result;
	}
	
	public String formatToHTML(Object value) {
		log.logParameters("formatToHTML", new Object[] {value});
		String result = null;
		
		if (value == null) {
			result = "";
		}
		else if (value instanceof Date) {			
			result = PriroVan.PAL.Util.Format.DateFormat.getShortDateTime(renderLocale, (Date)value);
		}
		else if (value instanceof Boolean) {
			Boolean val = (Boolean)value;
			result = val?"1":"0";
		}
		else {
			result = value.toString();
		}
		
		log.logReturnValue("formatToHTML", result);
		return result;
	}
	
	/**
	 * The narrowing cast keeps only the low 8 bits of the code, e.g. 300 becomes 44, before
	 * DataType.INT.convert maps it to a constant.
	 */
	public String formatToHTML(Object value, int dataType) {		
		DataType enumDataType = DataType.INT.convert((byte)dataType);
		return formatToHTML(value, enumDataType);
	}
	
	
	public String formatToHTML(Object value, DataType dataType) {
		log.logParameters("formatToHTML", new Object[] {value, dataType});
		String result = null;
		
		if(value == null) {
			result = "";
		} 
		else {
			// Every numeric type shares NumericFormat, which receives the exact DataType; types
			// without a case leave result null and end in IllegalArgumentException. A null value
			// never reaches this switch.
			switch (dataType) {
			case BIGINT:
			case INT:
			case SMALLINT:
			case TINYINT:
			case DECIMAL:
			case NUMERIC:
			case MONEY:
			case FLOAT:
			case REAL:
				result = (new NumericFormat()).format(dataType, value);
				break;
			case BOOLEAN: 
                result = value.toString();
            case VARCHAR:
			case TEXT: 
                result = value.toString();
                break;
			case DATETIME:
			case SMALLDATETIME: 
				result = PriroVan.PAL.Util.Format.DateFormat.getShortDateTime(renderLocale, (Date)value);
				break;
			default:
				break;
			}
		}
		
		if(result == null) { 
			throw new IllegalArgumentException();
		}
		
		log.logReturnValue("formatToHTML", result);
		return result;	
	}
		
	/**
	 * Parses a posted string back into the value a control holds. A value containing the "{=="
	 * marker is treated as a link value and resolved through HTMLUtil.getPKFromJSON before any
	 * control test, whatever the control's class.
	 */
	public Object formatFromHTML(GenericControl control, String value) {		
		try{
			log.logParameters("formatFromHTML", new Object[] {control, value});
				
			// Detect if this is a LinkValue
			if (value != null && value.indexOf("{==") > -1){
				return HTMLUtil.getPKFromJSON(value);
			}
			else if (control instanceof Text) {
				log.logReturnValue("formatFromHTML", value);
				return value;
			}
			else if (control instanceof JoinSearchDialog) {
				DataType dataType = DataType.BIGINT.convert((byte)((JoinSearchDialog)control).getDataType());
				Object result = formatFromHTML(dataType, value);
				log.logReturnValue("formatFromHTML", result);
					
				return result;
			}
			
			else if ((control instanceof YesNo) || (control instanceof Check)) {
				Boolean res;
					
				// Only "1" and "true" (case-sensitive) give true; any other text, including "",
				// gives false, while a null value throws NullPointerException.
				if (value.equals("1") || value.equals("true")) {
					res = true;
				}
				else {
					res = false;
				}

                log.logReturnValue("formatFromHTML", res);
				return res;
			}
				
			else if (control instanceof Numeric) {
				Object res = NumericFormat.valueOf((Numeric)control, value);					
					
				log.logReturnValue("formatFromHTML", res);
				return res;
			}
				
			else if (control instanceof DateTime) {				
				Object res = PriroVan.PAL.Util.Format.DateFormat.valueOf(renderLocale, value,true); //true: with hours
					
				log.logReturnValue("formatFromHTML", res);
				return res;
			}
					
			else if (control instanceof PriroVan.bpm.render.model.controls.Date) {
				Object res = PriroVan.PAL.Util.Format.DateFormat.valueOf(renderLocale, value,false); //false: without hours 
					
				log.logReturnValue("formatFromHTML", res);
				return res;
			}
			
			//Check include fact
			else if (control instanceof IncludeFact) {				
				// Unlike YesNo and Check, only "1" counts as true here; "true" yields false.
				Object res = value.equals("1");
				log.logReturnValue("formatFromHTML", res);
				return res;
			}
			
			else if (control instanceof List || control instanceof JoinSearch || control instanceof UserField) {
				
				// These controls carry a numeric data type code; the value is parsed by the
				// DataType overload of this method.
				DataType dataType = DataType.BIGINT.convert((byte)((Control)control).getDataType());
				Object res = formatFromHTML(dataType, value);
				log.logReturnValue("formatFromHTML", res);
				return res;
							
			}
						
			else if (control instanceof SearchList) {				
				// Semicolon-separated ids become Integers and empty segments are skipped, e.g.
				// "3;;7;" gives [3, 7] and "" gives an empty list; a non-numeric segment throws
				// NumberFormatException, which the catches below do not wrap.
				ArrayList<Integer> ids = new ArrayList<Integer>();
				
				if (value.length() > 0) {					
					String[] parts = value.split(";");

					for (String id : parts) {						
						if (id.length() > 0) {							
							ids.add(Integer.valueOf(id));
						}
					}

					return ids;
					
				}
				else
					return ids;
				
			}
			
		}catch (ParseException ex) {
			// ParseException from the date and numeric parsers is wrapped with the offending value
			// and control for the caller.
			throw new PriroVanRuntimeException("Unable to parse control value (" 
					+ value + "), for control" + control.toString(), ex);
		} 
		catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		// Reached only when no branch matched the control's class.
		throw new RuntimeException("Control " + ((GenericControl)control).getClass() + " not supported");		
	}
	
	/**
	 * Applies the same marker check as the control overload, then one case per DataType; unlisted
	 * types throw RuntimeException instead of returning null.
	 */
	public Object formatFromHTML(DataType dataType, String value) {		
		
		Object result = null;
		
		try {
			// Detect if this is a LinkValue
            if (value != null && value.indexOf("{==") > -1){
            	try {
					return HTMLUtil.getPKFromJSON(value);
				} catch (JSONException ex) {
					throw new PriroVanRuntimeException(ex);
				}
            }
			else{
				
				switch (dataType) {
				case BIGINT:
				case INT:
				case SMALLINT:
				case TINYINT:
				case DECIMAL:
				case NUMERIC:
				case MONEY:
				case FLOAT:
				case REAL: 
						
					result = (new NumericFormat()).valueOf(dataType, value);
					
					break;
									
				case BOOLEAN:
					if (value.equals("1") || value.equals("true")) {
						result = true;
					}
					else {
	                    result = false;
	                }

	                break;
	                    
				case DATETIME:
					// DATETIME parses with a time part, SMALLDATETIME as a date only.
					result = PriroVan.PAL.Util.Format.DateFormat.valueOf(renderLocale, value, true); //true: with hours
					break;
					
				case SMALLDATETIME:
					result = PriroVan.PAL.Util.Format.DateFormat.valueOf(renderLocale, value, false); //false: without hours					
					break;
					
				case VARCHAR:
				case TEXT: 
					// A null value fails here with NullPointerException rather than returning
					// null.
					result = value.toString();
	                break;
					
				default:
					throw new RuntimeException("DataType " + dataType + " not supported");
				}
				
				log.logReturnValue("formatFromHTML", result);
				return result;
				
			}
					
		} catch (ParseException ex) {
			throw new PriroVanRuntimeException("Unable to parse value (" 
					+ value + "), for dataType " + dataType, ex);
		}
	}
	
	/**
	 * Escapes characters for HTML text and attribute values by running a fixed list of
	 * replacements in order; null or empty input is returned unchanged. The ampersand is not in
	 * the list, so existing entities in the input survive, and no replacement output contains a
	 * character replaced later, so nothing is escaped twice.
	 */
	public static String encodeToHTML(String html) {
		if(html == null || html.length() == 0) {
			return html;
		}
		
		html = processChar(html, "\u0080", "&euro;");
		html = processChar(html, "\uFFFD", "&agrave;");
		html = processChar(html, "\uFFFD", "&egrave;");
		html = processChar(html, "\uFFFD", "&igrave;");
		html = processChar(html, "\uFFFD", "&ograve;");
		html = processChar(html, "\uFFFD", "&ugrave;");
		html = processChar(html, "\uFFFD", "&Agrave;");
		html = processChar(html, "\uFFFD", "&Egrave;");
		html = processChar(html, "\uFFFD", "&Igrave;");
		html = processChar(html, "\uFFFD", "&Ograve;");
		html = processChar(html, "\uFFFD", "&Urave;");
		html = processChar(html, "\uFFFD", "&Ccedil;");
		html = processChar(html, "\uFFFD", "&ccedil;");

		//typographic single quote: ’
		html = processChar(html, "\u0092", "&#39;");
		html = processChar(html, "\"" , "&quot;");
		html = processChar(html, ">" , "&gt;");
		html = processChar(html, "<" , "&lt;");
		html = processChar(html, "'" , "&#39;");
		
		return html;
	}

	/**
	 * Calls CommonUtil.replaceAll only when input occurs in html; otherwise it returns the same
	 * string.
	 */
	private static String processChar(String html, String input, String output) {
		if(html.indexOf(input) > -1) {
			html = CommonUtil.replaceAll(html, input, output);
		}
		
		return html;
	}
	

	
}
