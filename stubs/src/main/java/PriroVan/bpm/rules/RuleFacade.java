/*
 * Stand-in for the engine's business rules EJB (PriroVan.bpm.rules.RuleFacade): evaluates the rules of the store
 * table "rules" (id, name, expression). An expression's &lt;xpath&gt; tokens take the case data of the work item given;
 * when every clause then compares literals ("a op b" joined by AND / OR), the rule is a Boolean, else it is the
 * resulting text (a filter, for instance).
 */
package PriroVan.bpm.rules;

import PriroVan.Rules.CRule;
import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.CAPIWorkItem;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuleFacade {

	private static final String LITERAL = "('(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?|TRUE|FALSE|NULL)";
	private static final Pattern CLAUSE = Pattern.compile("^\\s*" + LITERAL + "\\s*(<>|!=|>=|<=|=|>|<)\\s*" + LITERAL + "\\s*$", Pattern.CASE_INSENSITIVE);
	private static final Pattern BOOLEAN = Pattern.compile("^\\s*(TRUE|FALSE)\\s*$", Pattern.CASE_INSENSITIVE);

	public Object evalRule(String ruleName) {
		return evaluate(rule("name", ruleName).get("expression").toString());
	}

	public Object evalRule(int idRule) {
		return evaluate(rule("id", idRule).get("expression").toString());
	}

	/** Evaluates a rule in the case of a work item (context: the xpath the rule runs on). */
	public Object evalContainerRule(String ruleName, String context, String prefix, CAPIWorkItem workItem) {
		return evaluate(CRule.replaceExpression(rule("name", ruleName).get("expression").toString(), workItem.get_Scope(), context));
	}

	public Object evalContainerRule(int idRule, String context, String prefix, CAPIWorkItem workItem) {
		return evaluate(CRule.replaceExpression(rule("id", idRule).get("expression").toString(), workItem.get_Scope(), context));
	}

	private Map<String, Object> rule(String column, Object value) {
		Map<String, Object> rule = EngineStore.get().findOne("rules", column, value);
		if (rule == null) {
			throw new IllegalArgumentException("The rule " + value + " does not exist");
		}
		return rule;
	}

	private Object evaluate(String expression) {
		String[] disjuncts = expression.split("(?i)\\s+OR\\s+");
		boolean result = false;
		for (String disjunct : disjuncts) {
			boolean all = true;
			for (String clause : disjunct.split("(?i)\\s+AND\\s+")) {
				Boolean value = clause(clause);
				if (value == null) {
					return expression;
				}
				all &= value;
			}
			result |= all;
		}
		return result;
	}

	/** The truth of a clause comparing literals, or null when it is not one. */
	private Boolean clause(String clause) {
		Matcher b = BOOLEAN.matcher(clause);
		if (b.matches()) {
			return Boolean.valueOf(b.group(1).toLowerCase());
		}
		Matcher m = CLAUSE.matcher(clause);
		if (!m.matches()) {
			return null;
		}
		String left = m.group(1);
		String right = m.group(3);
		String op = m.group(2);
		int cmp;
		if (left.matches("-?\\d.*") && right.matches("-?\\d.*")) {
			cmp = new BigDecimal(left).compareTo(new BigDecimal(right));
		} else {
			cmp = unquote(left).compareToIgnoreCase(unquote(right));
		}
		return op.equals("=") ? cmp == 0 : op.equals("<>") || op.equals("!=") ? cmp != 0 : op.equals(">") ? cmp > 0
				: op.equals("<") ? cmp < 0 : op.equals(">=") ? cmp >= 0 : cmp <= 0;
	}

	private String unquote(String literal) {
		return literal.startsWith("'") ? literal.substring(1, literal.length() - 1).replace("''", "'") : literal.toUpperCase();
	}
}
