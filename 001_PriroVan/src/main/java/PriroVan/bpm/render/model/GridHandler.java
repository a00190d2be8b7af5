package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.Hidden;
import PriroVan.bpm.render.model.controls.JoinGrid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the rows of a grid a page at a time: the records of the grid's collection (in the case's data
 * when the grid is on a case form), filtered by the user's filters and sorted by a column.
 */
@SuppressWarnings("serial")
public class GridHandler implements Serializable {

	private static Logger log = LoggerFactory.getLogger(GridHandler.class);

	/** One condition of a filter: xpath, operator, value */
	private static final Pattern CONDITION = Pattern.compile(
			"^\\s*([\\w.\\[\\]=]+?)\\s*(<>|!=|<=|>=|=|<|>|(?i:NOT LIKE)|(?i:LIKE))\\s*(.+?)\\s*$");

	private JoinGrid joinGrid;
	private List<RowItemValueTO> rows = new ArrayList<RowItemValueTO>();
	private List<RowItemValueTO> filtered = new ArrayList<RowItemValueTO>();
	private int pageIndex = 1;
	private int pageSize;
	private Locale userCulture;
	private String filter = "";

	/**
	 * Takes the grid whose rows it serves; the rows are the records of the grid's value.
	 */
	public void createGridHandler(JoinGrid joinGrid) {
		log.logParameters("createGridHandler", joinGrid);
		this.joinGrid = joinGrid;
		this.pageSize = joinGrid.getPageSize();
		loadRows(joinGrid.getValue());
	}

	/**
	 * Reloads the rows from the case's data (the collection at the grid's xpath).
	 */
	public void setCaseInfo(CaseInfo caseInfo) {
		log.logParameters("setCaseInfo", caseInfo);
		Map<String, Object> caseRow = EngineStore.get().findOne("cases", "id", caseInfo.getIdCase());
		if (caseRow != null && caseRow.get("data") instanceof Map && joinGrid.getXpath() != null) {
			Object records = AbstractModelFacade.resolve(caseRow.get("data"), joinGrid.getXpath());
			if (records instanceof List) {
				loadRows(records);
			}
		}
	}

	public void setUserCulture(Locale userCulture) {
		this.userCulture = userCulture;
	}

	/**
	 * @return the rows of the current page
	 */
	public List<RowItemValueTO> getNextElements() {
		if (pageSize <= 0) {
			return new ArrayList<RowItemValueTO>(filtered);
		}
		int from = Math.max(0, Math.min((pageIndex - 1) * pageSize, filtered.size()));
		int to = Math.min(from + pageSize, filtered.size());
		return new ArrayList<RowItemValueTO>(filtered.subList(from, to));
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = Math.max(1, pageIndex);
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** @return the number of rows that pass the filter */
	public int getSize() {
		return filtered.size();
	}

	/** @return the number of rows of the grid */
	public int getUnfilteredSize() {
		return rows.size();
	}

	/**
	 * Keeps the rows that meet the filter: conditions "xpath op value" joined by AND
	 * (op = &lt;&gt; != &lt; &gt; &lt;= &gt;= LIKE, NOT LIKE; value a number, 'text', 'yyyy/MM/dd HH:mm:ss',
	 * true, false or null).
	 */
	public void applyFilter(String filterExpression) throws InvalidExpressionException {
		log.logParameters("applyFilter", filterExpression);
		List<String[]> conditions = new ArrayList<String[]>();
		if (filterExpression != null && filterExpression.trim().length() > 0) {
			for (String condition : filterExpression.split("(?i)\\s+AND\\s+(?=(?:[^']*'[^']*')*[^']*$)")) {
				Matcher matcher = CONDITION.matcher(condition);
				if (!matcher.matches()) {
					throw new InvalidExpressionException("Invalid filter condition: " + condition);
				}
				conditions.add(new String[] { matcher.group(1), matcher.group(2).toUpperCase(), matcher.group(3) });
			}
		}
		List<RowItemValueTO> result = new ArrayList<RowItemValueTO>();
		for (RowItemValueTO row : rows) {
			boolean matches = true;
			for (String[] condition : conditions) {
				matches = matches && meets(row.getValue(condition[0]), condition[1], literal(condition[2]));
			}
			if (matches) {
				result.add(row);
			}
		}
		this.filter = filterExpression == null ? "" : filterExpression;
		this.filtered = result;
	}

	/**
	 * Sorts the rows by the values of a column.
	 */
	public void sort(final String xpath, final boolean ascending) throws InvalidExpressionException {
		log.logParameters("sort", xpath, ascending);
		if (xpath == null || xpath.length() == 0) {
			throw new InvalidExpressionException("A grid cannot be sorted without a column");
		}
		Comparator<RowItemValueTO> comparator = new Comparator<RowItemValueTO>() {
			public int compare(RowItemValueTO a, RowItemValueTO b) {
				int result = compareValues(a.getValue(xpath), b.getValue(xpath));
				return ascending ? result : -result;
			}
		};
		Collections.sort(rows, comparator);
		Collections.sort(filtered, comparator);
	}

	/**
	 * @return the values of a column over the rows that pass the filter
	 */
	public Collection<Object> getValues(String xpath) {
		Collection<Object> values = new ArrayList<Object>();
		for (RowItemValueTO row : filtered) {
			values.add(row.getValue(xpath));
		}
		return values;
	}

	/**
	 * Lets go of the grid and its rows.
	 */
	public void remove() {
		joinGrid = null;
		rows = new ArrayList<RowItemValueTO>();
		filtered = new ArrayList<RowItemValueTO>();
	}

	/** Turns the records (maps of the case data or entity instances) into rows, keeping the filter. */
	private void loadRows(Object records) {
		rows = new ArrayList<RowItemValueTO>();
		if (records instanceof List) {
			for (Object record : (List<?>) records) {
				rows.add(toRow(record));
			}
		}
		try {
			applyFilter(filter);
		} catch (InvalidExpressionException e) {
			filtered = new ArrayList<RowItemValueTO>(rows);
		}
	}

	private RowItemValueTO toRow(Object record) {
		RowItemValueTO row = new RowItemValueTO();
		List<String> xpaths = new ArrayList<String>();
		for (GridColumn column : joinGrid.getColumns()) {
			xpaths.add(column.getXpath());
		}
		for (Hidden hidden : joinGrid.getHiddenColumns()) {
			xpaths.add(hidden.getXpath());
		}
		if (record instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) record;
			row.setBaseEntity(entity);
			row.setKey(entity.getId());
			for (String xpath : xpaths) {
				if (xpath != null) {
					row.addValue(xpath, entity.getXPath(xpath));
				}
			}
		} else if (record instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) record;
			row.setKey(WFEngine.toInt(map.get("id")));
			row.setVirtual(Boolean.TRUE.equals(map.get("virtual")));
			for (String xpath : xpaths) {
				if (xpath != null) {
					row.addValue(xpath, AbstractModelFacade.resolve(map, xpath));
				}
			}
		}
		return row;
	}

	private static Object literal(String text) {
		if (text.startsWith("'") && text.endsWith("'") && text.length() >= 2) {
			String value = text.substring(1, text.length() - 1).replace("''", "'");
			if (value.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
				try {
					return new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(value);
				} catch (java.text.ParseException e) {
					return value;
				}
			}
			return value;
		}
		if ("null".equalsIgnoreCase(text)) {
			return null;
		}
		if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
			return Boolean.valueOf(text);
		}
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return text;
		}
	}

	private boolean meets(Object value, String operator, Object expected) {
		if (operator.endsWith("LIKE")) {
			String regex = "(?i)" + Pattern.quote(String.valueOf(expected)).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
			boolean like = value != null && value.toString().matches(regex);
			return operator.startsWith("NOT") ? !like : like;
		}
		if (expected instanceof java.util.Date && value instanceof String) {
			value = WFEngine.toDate(value);
		}
		int comparison = compareValues(value, expected);
		if ("=".equals(operator)) {
			return comparison == 0;
		} else if ("<>".equals(operator) || "!=".equals(operator)) {
			return comparison != 0;
		} else if ("<".equals(operator)) {
			return value != null && comparison < 0;
		} else if (">".equals(operator)) {
			return value != null && comparison > 0;
		} else if ("<=".equals(operator)) {
			return value != null && comparison <= 0;
		}
		return value != null && comparison >= 0;
	}

	/** Compares numbers as numbers, and anything else as text in the user's culture; nulls first. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : a == null ? -1 : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a instanceof Comparable && a.getClass().isInstance(b) && !(a instanceof String)) {
			return ((Comparable) a).compareTo(b);
		}
		java.text.Collator collator = java.text.Collator.getInstance(userCulture != null ? userCulture : Locale.getDefault());
		return collator.compare(a.toString(), b.toString());
	}
}
