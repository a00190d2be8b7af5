/*
 * Escapes a string so it can sit inside a quoted JavaScript literal.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

/**
 * JavaScript parser.
 */
public class HTMLJavaScriptUtil
{
	private static Logger log = LoggerFactory.getLogger(HTMLJavaScriptUtil.class);
	
	/**
	 * Apply parsing rules to JavaScript text.
	 * @param value
	 * @return
	 */
	public static String parseStringJS(final String value)
	{
		log.logParameters("ParseStringJS", new Object[] {value});
		// Backslashes are doubled first so that the ones added for newlines, returns and quotes
		// are not doubled again; trim runs after newlines are escaped; value must not be null.
		String parsedValue = value.replace("\\", "\\\\").replaceAll("\\n", "\\\\n").replace("\r", "\\r").trim().replace("\"", "\\\"").replace("'", "\\'");
		log.logReturnValue("ParseStringJS", parsedValue);
		
		return parsedValue;
	}
}
