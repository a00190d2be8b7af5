/* Stand-in for the engine's business rule helpers (PriroVan.bpm.rules.RuleUtil): a rule expression is "rule:RuleName". */
package PriroVan.bpm.rules;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RuleUtil {

	private static final Pattern RULE = Pattern.compile("^\\s*rule:\\s*(\\w+)\\s*$", Pattern.CASE_INSENSITIVE);

	private RuleUtil() {
	}

	/** Whether the text names a rule rather than being a literal expression. */
	public static boolean isRuleExpression(String expression) {
		return expression != null && RULE.matcher(expression).matches();
	}

	/** The rule name of a rule expression. */
	public static String getRuleNameFromExpression(String expression) {
		Matcher m = RULE.matcher(expression);
		if (!m.matches()) {
			throw new IllegalArgumentException("Not a rule expression: " + expression);
		}
		return m.group(1);
	}
}
