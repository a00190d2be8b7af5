/*
 * Stand-in for the engine's rule expression helper (PriroVan.Rules.CRule): replaces the &lt;xpath&gt; tokens of an
 * expression with the case data they point to, as literals of the filter language ('text', numbers, TRUE/FALSE, NULL,
 * dates as 'yyyy/MM/dd HH:mm:ss').
 */
package PriroVan.Rules;

import PriroVan.ContextManager.CaseScope;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CRule {

	private static final Pattern TOKEN = Pattern.compile("<([A-Za-z_][\\w.]*)>");

	/** The expression with each &lt;xpath&gt; token replaced by its value in the scope (the xpath read from the case root). */
	public static String replaceExpression(String expression, CaseScope scope, String context) {
		Matcher m = TOKEN.matcher(expression);
		StringBuffer replaced = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(replaced, Matcher.quoteReplacement(literal(scope.getXPath(m.group(1)))));
		}
		m.appendTail(replaced);
		return replaced.toString();
	}

	private static String literal(Object value) {
		if (value == null) {
			return "NULL";
		} else if (value instanceof Number) {
			return value.toString();
		} else if (value instanceof Boolean) {
			return value.toString().toUpperCase();
		} else if (value instanceof Date) {
			return "'" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format((Date) value) + "'";
		}
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
