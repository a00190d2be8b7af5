/*
 * Stand-in for the entity manager's filter (PriroVan.bpm.entitymanager.persistence.WhereExpression): the
 * conditions an instance must meet, all of them. A condition is an equality, a LIKE, a range, or a
 * where clause in the engine's filter syntax: xpath op value joined by AND / OR / NOT and parentheses,
 * ops = <> != < > <= >= LIKE IS [NOT] NULL, values numbers, 'text', true, false, null.
 */
package PriroVan.bpm.entitymanager.persistence;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.BaseEntityUtil;
import PriroVan.EntityManager.Entities.EntityPK;

public class WhereExpression implements Serializable {

	private static final long serialVersionUID = 1L;

	/** One test on an instance. */
	private interface Condition extends Serializable {
		boolean test(BaseEntity entity);
	}

	private final List<Condition> conditions = new ArrayList<Condition>();
	private final List<String> text = new ArrayList<String>();

	/** The filter of a where clause; an empty clause lets every instance through. */
	public static WhereExpression parse(String clause) {
		WhereExpression where = new WhereExpression();
		where.addClause(clause);
		return where;
	}

	/** Adds a where clause in the engine's filter syntax. */
	public void addClause(String clause) {
		if (clause != null && !clause.trim().isEmpty()) {
			conditions.add(new Parser(clause).parse());
			text.add("(" + clause.trim() + ")");
		}
	}

	/** Adds xpath = value. */
	public void addEquals(final String xpath, final Object value) {
		conditions.add(new Condition() {
			private static final long serialVersionUID = 1L;

			public boolean test(BaseEntity entity) {
				return compare(entity.getXPath(xpath), value) == 0;
			}
		});
		text.add(xpath + " = " + value);
	}

	/** Adds xpath LIKE value%, or %value% when anywhere. */
	public void addLike(final String xpath, Object value, boolean anywhere) {
		final String pattern = (anywhere ? "%" : "") + value + "%";
		conditions.add(new Condition() {
			private static final long serialVersionUID = 1L;

			public boolean test(BaseEntity entity) {
				return like(entity.getXPath(xpath), pattern);
			}
		});
		text.add(xpath + " LIKE '" + pattern + "'");
	}

	/** Adds xpath BETWEEN from AND to; an empty bound is left open. */
	public void addBetween(final String xpath, final Object from, final Object to) {
		conditions.add(new Condition() {
			private static final long serialVersionUID = 1L;

			public boolean test(BaseEntity entity) {
				Object value = entity.getXPath(xpath);
				return value != null && (empty(from) || compare(value, from) >= 0) && (empty(to) || compare(value, to) <= 0);
			}
		});
		text.add(xpath + " BETWEEN " + from + " AND " + to);
	}

	/** True when the instance meets every condition. */
	public boolean matches(BaseEntity entity) {
		for (Condition condition : conditions) {
			if (!condition.test(entity)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (String part : text) {
			sb.append(sb.length() == 0 ? "" : " AND ").append(part);
		}
		return sb.toString();
	}

	private static boolean empty(Object value) {
		return value == null || value.toString().trim().isEmpty();
	}

	/** Compares an attribute value with a filter value, bringing the filter value to the attribute's kind. */
	static int compare(Object value, Object literal) {
		if (value instanceof BaseEntity) {
			value = literal instanceof EntityPK ? ((BaseEntity) value).getPk() : ((BaseEntity) value).getId();
		}
		if (literal instanceof BaseEntity) {
			literal = ((BaseEntity) literal).getId();
		}
		if (value == null || literal == null) {
			return value == literal ? 0 : (value == null ? -1 : 1);
		}
		if (value instanceof EntityPK || literal instanceof EntityPK) {
			return value.equals(literal) ? 0 : 1;
		}
		if (value instanceof Number && !(literal instanceof Number)) {
			try {
				literal = Double.valueOf(literal.toString().trim());
			} catch (NumberFormatException e) {
				return value.toString().compareToIgnoreCase(literal.toString());
			}
		}
		if (value instanceof Boolean) {
			String text = literal.toString().trim();
			literal = "1".equals(text) || "true".equalsIgnoreCase(text);
		}
		if (value instanceof Date && !(literal instanceof Date)) {
			literal = parseDate(literal.toString());
		}
		if (value instanceof String) {
			return ((String) value).compareToIgnoreCase(literal.toString());
		}
		return BaseEntityUtil.compareValues(value, literal);
	}

	private static Date parseDate(String text) {
		String[] patterns = { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd",
				"MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy" };
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
			} catch (ParseException e) {
				// next pattern
			}
		}
		throw new PersistenceMetadataException("Invalid date in filter: " + text);
	}

	static boolean like(Object value, String pattern) {
		if (value == null) {
			return false;
		}
		StringBuilder regex = new StringBuilder();
		for (char ch : pattern.toCharArray()) {
			if (ch == '%') {
				regex.append(".*");
			} else if (ch == '_') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(ch)));
			}
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value.toString()).matches();
	}

	/** Recursive descent parser of the filter syntax. */
	private static final class Parser {

		private static final Pattern TOKEN = Pattern.compile(
				"\\s*(?:(\\()|(\\))|('(?:[^']|'')*')|(\"[^\"]*\")|(<=|>=|<>|!=|=|<|>)|(-?\\d+(?:\\.\\d+)?)|([A-Za-z_][\\w.]*))");

		private final List<String> tokens = new ArrayList<String>();
		private int position;

		Parser(String clause) {
			Matcher matcher = TOKEN.matcher(clause);
			int end = 0;
			while (end < clause.length() && matcher.find(end) && matcher.start() == end) {
				tokens.add(matcher.group().trim());
				end = matcher.end();
			}
			if (!clause.substring(end).trim().isEmpty()) {
				throw new PersistenceMetadataException("Invalid filter near: " + clause.substring(end));
			}
		}

		Condition parse() {
			Condition condition = or();
			if (position < tokens.size()) {
				throw new PersistenceMetadataException("Invalid filter near: " + tokens.get(position));
			}
			return condition;
		}

		private String peek() {
			return position < tokens.size() ? tokens.get(position) : "";
		}

		private String next() {
			if (position >= tokens.size()) {
				throw new PersistenceMetadataException("Incomplete filter");
			}
			return tokens.get(position++);
		}

		private Condition or() {
			Condition left = and();
			while ("OR".equalsIgnoreCase(peek())) {
				next();
				final Condition a = left;
				final Condition b = and();
				left = new Condition() {
					private static final long serialVersionUID = 1L;

					public boolean test(BaseEntity entity) {
						return a.test(entity) || b.test(entity);
					}
				};
			}
			return left;
		}

		private Condition and() {
			Condition left = factor();
			while ("AND".equalsIgnoreCase(peek())) {
				next();
				final Condition a = left;
				final Condition b = factor();
				left = new Condition() {
					private static final long serialVersionUID = 1L;

					public boolean test(BaseEntity entity) {
						return a.test(entity) && b.test(entity);
					}
				};
			}
			return left;
		}

		private Condition factor() {
			if ("(".equals(peek())) {
				next();
				Condition inner = or();
				if (!")".equals(next())) {
					throw new PersistenceMetadataException("Missing ) in filter");
				}
				return inner;
			}
			if ("NOT".equalsIgnoreCase(peek())) {
				next();
				final Condition inner = factor();
				return new Condition() {
					private static final long serialVersionUID = 1L;

					public boolean test(BaseEntity entity) {
						return !inner.test(entity);
					}
				};
			}
			return comparison();
		}

		private Condition comparison() {
			final String xpath = next();
			final String op = next().toUpperCase();
			if ("IS".equals(op)) {
				final boolean not = "NOT".equalsIgnoreCase(peek());
				if (not) {
					next();
				}
				if (!"NULL".equalsIgnoreCase(next())) {
					throw new PersistenceMetadataException("Expected NULL after IS in filter");
				}
				return new Condition() {
					private static final long serialVersionUID = 1L;

					public boolean test(BaseEntity entity) {
						return (entity.getXPath(xpath) == null) != not;
					}
				};
			}
			final Object literal = literal(next());
			return new Condition() {
				private static final long serialVersionUID = 1L;

				public boolean test(BaseEntity entity) {
					Object value = entity.getXPath(xpath);
					if ("LIKE".equals(op)) {
						return like(value, String.valueOf(literal));
					}
					int result = compare(value, literal);
					if ("=".equals(op)) {
						return result == 0;
					}
					if ("<>".equals(op) || "!=".equals(op)) {
						return result != 0;
					}
					if (value == null || literal == null) {
						return false;
					}
					if ("<".equals(op)) {
						return result < 0;
					}
					if (">".equals(op)) {
						return result > 0;
					}
					if ("<=".equals(op)) {
						return result <= 0;
					}
					if (">=".equals(op)) {
						return result >= 0;
					}
					throw new PersistenceMetadataException("Unknown operator in filter: " + op);
				}
			};
		}

		private Object literal(String token) {
			if (token.startsWith("'")) {
				return token.substring(1, token.length() - 1).replace("''", "'");
			}
			if (token.startsWith("\"")) {
				return token.substring(1, token.length() - 1);
			}
			if ("NULL".equalsIgnoreCase(token)) {
				return null;
			}
			if ("TRUE".equalsIgnoreCase(token) || "FALSE".equalsIgnoreCase(token)) {
				return Boolean.valueOf(token);
			}
			try {
				return token.contains(".") ? (Object) Double.valueOf(token) : (Object) Long.valueOf(token);
			} catch (NumberFormatException e) {
				throw new PersistenceMetadataException("Invalid value in filter: " + token);
			}
		}
	}
}
