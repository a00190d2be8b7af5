/*
 * Stand-in for the engine platform's bean helpers (PriroVan.PAL.BeanUtils.BAPropertyUtils): entity
 * instances by name, .NET-style <-> Java value conversion, bean property names and in-memory filtering
 * of collections.
 */
package PriroVan.PAL.BeanUtils;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.Util.PriroVanRuntimeException;
import system.BOolean;
import system.DBNull;
import system.DOuble;
import system.DateTime;
import system.Int16;
import system.Int32;
import system.Int64;

public final class BAPropertyUtils {

	/** Package of the engine's typed entity classes (class name = entity name). */
	public static final String ENTITIES_PACKAGE = "PriroVan.EntityManager.Entities.";

	private static final Pattern CLAUSE = Pattern.compile(
			"\\s*([\\w.]+)\\s*(<>|!=|>=|<=|=|>|<|(?i:NOT LIKE)|(?i:LIKE))\\s*('(?:[^']|'')*'|-?[\\d.]+|(?i:NULL|TRUE|FALSE))\\s*");

	private BAPropertyUtils() {
	}

	/**
	 * A new instance of an entity, by entity name (its typed class in the entity package when there is
	 * one, else a generic BaseEntity), with the given id.
	 */
	public static Object createEntityInstance(String className, Object id) {
		BaseEntity entity;
		try {
			entity = (BaseEntity) Class.forName(ENTITIES_PACKAGE + className).newInstance();
		} catch (ClassNotFoundException e) {
			entity = new BaseEntity(className);
		} catch (Exception e) {
			throw new PriroVanRuntimeException("Cannot create entity " + className, e);
		}
		entity.setId(Integer.parseInt(id.toString()));
		return entity;
	}

	/** A .NET-style value as its Java counterpart (DBNull and DateTime.MinValue become null). */
	public static Object net2java(Object value) {
		if (value == null || value instanceof DBNull) {
			return null;
		}
		if (value instanceof DateTime) {
			return DateTime.MinValue.equals(value) ? null : ((DateTime) value).toDate();
		}
		if (value instanceof Int16) {
			return ((Int16) value).value;
		}
		if (value instanceof Int32) {
			return ((Int32) value).value;
		}
		if (value instanceof Int64) {
			return ((Int64) value).value;
		}
		if (value instanceof DOuble) {
			return ((DOuble) value).value;
		}
		if (value instanceof BOolean) {
			return ((BOolean) value).value;
		}
		return value;
	}

	/** A Java value as its .NET-style counterpart (Date, Short, Integer, Long, Double, Boolean). */
	public static Object java2net(Object value) {
		if (value instanceof Date) {
			return new DateTime((Date) value);
		}
		if (value instanceof Short) {
			return new Int16((Short) value);
		}
		if (value instanceof Integer) {
			return new Int32((Integer) value);
		}
		if (value instanceof Long) {
			return new Int64((Long) value);
		}
		if (value instanceof Double) {
			return new DOuble((Double) value);
		}
		if (value instanceof Boolean) {
			return new BOolean((Boolean) value);
		}
		return value;
	}

	/** The Java property name of an entity attribute (last path segment, first letter in lower case). */
	public static String getPropertyAttributeName(String attributeName) {
		if (attributeName == null || attributeName.length() == 0) {
			return attributeName;
		}
		String name = attributeName.substring(attributeName.lastIndexOf('.') + 1);
		return Character.toLowerCase(name.charAt(0)) + name.substring(1);
	}

	/** The names of the bean's read-write properties. */
	public static Collection<String> getPropertyNames(Object bean) {
		List<String> names = new ArrayList<String>();
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
				if (property.getReadMethod() != null && property.getWriteMethod() != null) {
					names.add(property.getName());
				}
			}
		} catch (Exception e) {
			throw new PriroVanRuntimeException(e);
		}
		return names;
	}

	/**
	 * The items that match a filter expression: clauses "path OP value" joined by AND, where path is a
	 * dotted bean path (map keys allowed), OP one of = <> != > < >= <= LIKE NOT LIKE, and value a quoted
	 * text ('' for a quote; % and _ as LIKE wildcards), a number, NULL (which a blank text equals), TRUE or
	 * FALSE. An empty expression keeps every item; a null collection gives an empty one.
	 */
	public static <T> Collection<T> filterCollection(Collection<T> collection, String expression) {
		List<T> result = new ArrayList<T>();
		if (collection == null) {
			return result;
		}
		String[] clauses = expression == null || expression.trim().length() == 0 ? new String[0]
				: expression.split("(?i)\\s+AND\\s+(?=(?:[^']*'[^']*')*[^']*$)");
		for (T item : collection) {
			boolean matches = true;
			for (String clause : clauses) {
				if (!matches(item, clause)) {
					matches = false;
					break;
				}
			}
			if (matches) {
				result.add(item);
			}
		}
		return result;
	}

	private static boolean matches(Object item, String clause) {
		Matcher m = CLAUSE.matcher(clause);
		if (!m.matches()) {
			throw new PriroVanRuntimeException("Invalid filter clause: " + clause);
		}
		Object actual = net2java(read(item, m.group(1)));
		String op = m.group(2).toUpperCase();
		String literal = m.group(3);
		Object expected;
		if (literal.startsWith("'")) {
			expected = literal.substring(1, literal.length() - 1).replace("''", "'");
		} else if (literal.equalsIgnoreCase("NULL")) {
			expected = null;
			// a blank text is NULL to "= NULL" and "<> NULL" (the grids' Empty and Not empty filters)
			actual = actual instanceof String && ((String) actual).trim().length() == 0 ? null : actual;
		} else if (literal.equalsIgnoreCase("TRUE") || literal.equalsIgnoreCase("FALSE")) {
			expected = Boolean.valueOf(literal);
		} else {
			expected = new BigDecimal(literal);
		}
		if (op.endsWith("LIKE")) {
			boolean like = actual != null && String.valueOf(actual).toLowerCase().matches(likeToRegex(String.valueOf(expected).toLowerCase()));
			return op.startsWith("NOT") ? !like : like;
		}
		int cmp;
		if (actual == null || expected == null) {
			cmp = actual == expected ? 0 : (actual == null ? -1 : 1);
		} else if (actual instanceof Number && expected instanceof BigDecimal) {
			cmp = new BigDecimal(actual.toString()).compareTo((BigDecimal) expected);
		} else if (actual instanceof Boolean) {
			cmp = actual.toString().equalsIgnoreCase(expected.toString()) ? 0 : 1;
		} else {
			cmp = String.valueOf(actual).compareToIgnoreCase(String.valueOf(expected));
		}
		if (op.equals("=")) {
			return cmp == 0;
		}
		if (op.equals("<>") || op.equals("!=")) {
			return cmp != 0;
		}
		if (actual == null || expected == null) {
			return false;
		}
		return op.equals(">") ? cmp > 0 : op.equals("<") ? cmp < 0 : op.equals(">=") ? cmp >= 0 : cmp <= 0;
	}

	private static String likeToRegex(String like) {
		StringBuilder regex = new StringBuilder();
		for (char c : like.toCharArray()) {
			regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return regex.toString();
	}

	private static Object read(Object item, String path) {
		Object current = item;
		for (String part : path.split("\\.")) {
			if (current == null) {
				return null;
			}
			if (current instanceof Map) {
				current = ((Map<?, ?>) current).get(part);
			} else {
				current = PropertyUtils.getProperty(current, part);
			}
		}
		return current;
	}
}
