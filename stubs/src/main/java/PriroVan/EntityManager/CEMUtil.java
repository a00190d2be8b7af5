/*
 * Stand-in for the entity manager's helpers (PriroVan.EntityManager.CEMUtil): fills the placeholders of a
 * filter ("idCountry = <idCustomer.idCountry>") with the values of the current context.
 */
package PriroVan.EntityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.bpm.xpath.parser.XPathUtil;

public final class CEMUtil {

	private static final Pattern PLACEHOLDER = Pattern.compile("<([A-Za-z_][\\w.]*)>");

	private CEMUtil() {
	}

	/**
	 * The filter with each &lt;xpath&gt; replaced by the value at the xpath (under the context xpath) of
	 * the scope: an instance or a map of values; text is quoted, a missing value is null.
	 */
	public static String replaceFilter(String filter, Object scope, String contextXPath) {
		Matcher matcher = PLACEHOLDER.matcher(filter);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String xpath = XPathUtil.concatXPath(contextXPath, matcher.group(1));
			Object value = null;
			if (scope instanceof BaseEntity) {
				value = ((BaseEntity) scope).getXPath(xpath);
			} else if (scope instanceof Map) {
				value = ((Map<?, ?>) scope).get(xpath);
			}
			matcher.appendReplacement(result, Matcher.quoteReplacement(literal(value)));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private static String literal(Object value) {
		if (value instanceof BaseEntity) {
			value = ((BaseEntity) value).getId();
		}
		if (value == null) {
			return "null";
		}
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		if (value instanceof Date) {
			value = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value);
		}
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
