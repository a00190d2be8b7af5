/*
 * Stand-in for the engine platform's XPath helpers (PriroVan.PAL.XPath.XPathUtil): joining entity
 * paths and summarizing the values found under a path.
 */
package PriroVan.PAL.XPath;

import java.math.BigDecimal;
import java.util.Collection;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;

public final class XPathUtil {

	/** Summary operations of evaluateXPath. */
	public static final int SUM = 1;
	public static final int MAX = 2;
	public static final int MIN = 3;
	public static final int COUNT = 4;
	public static final int AVG = 5;

	private XPathUtil() {
	}

	/** Joins two entity paths with a dot; an empty or null part is left out. */
	public static String concatXPath(String first, String second) {
		if (first == null || first.length() == 0) {
			return second == null ? "" : second;
		}
		if (second == null || second.length() == 0) {
			return first;
		}
		return first + "." + second;
	}

	/**
	 * Summarizes the values (nulls skipped): SUM, MAX, MIN, COUNT or AVG. Numbers give a BigDecimal,
	 * COUNT an Integer; MAX and MIN also work on other comparable values (dates, texts).
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Object evaluateXPath(Collection values, int operation) throws XPathException {
		int count = 0;
		BigDecimal sum = BigDecimal.ZERO;
		Comparable best = null;
		for (Object raw : values) {
			Object value = BAPropertyUtils.net2java(raw);
			if (value == null) {
				continue;
			}
			count++;
			if (operation == SUM || operation == AVG) {
				if (!(value instanceof Number)) {
					throw new XPathException("Cannot add a non numeric value: " + value);
				}
				sum = sum.add(new BigDecimal(value.toString()));
			} else if (operation == MAX || operation == MIN) {
				Comparable comparable = value instanceof Number ? new BigDecimal(value.toString()) : (Comparable) value;
				if (best == null || (operation == MAX ? comparable.compareTo(best) > 0 : comparable.compareTo(best) < 0)) {
					best = comparable;
				}
			}
		}
		switch (operation) {
		case SUM:
			return sum;
		case AVG:
			return count == 0 ? null : sum.divide(BigDecimal.valueOf(count), java.math.MathContext.DECIMAL64);
		case MAX:
		case MIN:
			return best;
		case COUNT:
			return Integer.valueOf(count);
		default:
			throw new XPathException("Unknown summary operation " + operation);
		}
	}
}
