package PriroVan.bpm.render.view;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.XPath.XPathException;
import PriroVan.PAL.XPath.XPathUtil;
import PriroVan.Render.Util.FilterUtil;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.CaseInfo;
import PriroVan.bpm.render.model.GridHandler;
import PriroVan.bpm.render.model.InvalidExpressionException;
import PriroVan.bpm.render.model.RowItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.JoinGrid;
import PriroVan.bpm.render.model.controls.JoinGridFilter;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.defs.GridFilterOperation;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Wrapper de la capa a modelo con los atributos adicionales para el paginador
 */
public class GridModel implements Serializable{

    private static final Logger log = LoggerFactory.getLogger(GridModel.class);
    /** The instance */
    private GridHandler instance = null;
    /** The join grid */
    private JoinGrid joinGrid = null;
    /** The order column index */
    private int orderColumnIndex = -1;
    /** The ascending order */
    private boolean ascendingOrder = true;
    /** The user defined filters */
    private HashMap<Integer, JoinGridFilter> userFilters = new HashMap<Integer, JoinGridFilter>();
    /** The total values */
    private HashMap<Integer, Object> totalValues = new HashMap<Integer, Object>();
    /** Determines if the filter could not be applied */
    private boolean filterError = false;
    /** The Locale used to internationalize the item values */
    private Locale i18nLocale;

    public void setJoinGrid(JoinGrid joinGrid) {
        this.joinGrid = joinGrid;
    }

    public JoinGrid getJoinGrid() {
        return this.joinGrid;
    }

    /**
     * Gets the Grid Handler Instance
     */
    private GridHandler getGridHandlerInstance() {
        // Created once, on first use, from the join grid set at that moment. A later setJoinGrid
        // does not rebuild it. The culture is set before createGridHandler so the initial load
        // uses the current locale.
        if (this.instance == null) {
        	instance = ViewServiceLocator.getInstance().getGridHandler();
        	this.instance.setUserCulture(this.i18nLocale);
            instance.createGridHandler(this.getJoinGrid());
        }

		// Re-applied on every access, so a locale changed with setI18nLocale after creation takes
		// effect on the next call.
		this.instance.setUserCulture(this.i18nLocale);
		return this.instance;
    }

	/**
	 * Gets next elements
	 */
	public List<RowItemValueTO> getCurrentPage() {
        return this.getGridHandlerInstance().getNextElements();
    }

	/**
	 * Sets grid page index
	 */
	public void setPageIndex(int pageIndex) {
		this.getGridHandlerInstance().setPageIndex(pageIndex);
	}

	/**
	 * Gets grid page index
	 */
	public int getPageIndex() {
		return this.getGridHandlerInstance().getPageIndex();
	}

	/**
	 * Sets case info
	 */
	public void setCaseInfo(CaseInfo caseInfo) {
		this.getGridHandlerInstance().setCaseInfo(caseInfo);
	}

	/**
	 * Gets the actual number of filtered items
	 */
	public int getSize() {
		return this.getGridHandlerInstance().getSize();
	}

	/**
	 * Gets number of unfiltered rows
	 */
	public int getUnfilteredSize() {
	    return this.getGridHandlerInstance().getUnfilteredSize();
	}

	/**
	 * Adds a user filter
	 *
	 * @param columnIndex
	 * @param filter
	 */
	public void addUserFilter(int columnIndex, JoinGridFilter filter) {
	    // One filter per column index, so a new filter replaces any earlier one on that column.
	    // This does not re-run the filter.
	    this.getUserFilters().put(columnIndex, filter);
	}

	/**
	 * Gets a user filter
	 *
	 * @param columnIndex
	 */
	public JoinGridFilter getUserFilter(int columnIndex) {
	    return this.getUserFilters().get(columnIndex);
	}

	/**
	 * Gets the user defined filters
	 */
	public HashMap<Integer, JoinGridFilter> getUserFilters() {
		return userFilters;
	}

	/**
	 * Sets the user defined filters
	 *
	 * @param userFilters
	 */
	public void setUserFilters(HashMap<Integer, JoinGridFilter> userFilters) {
		// The given map becomes the model's own and is applied right away. Later changes to it
		// show up on the next applyFilter.
		log.logParameters("setUserFilters", userFilters);
		this.userFilters = userFilters;
		this.applyFilter();
	}

	/**
	 * Removes the filter at the given index
	 *
	 * @param colindex
	 */
	public void removeFilter(int colindex) {
	    log.logParameters("removeFilter", colindex);
	    this.getUserFilters().remove(colindex);
	    this.applyFilter();
	}

	/**
	 * Empties the filters
	 */
	public void cleanFilters() {
	    log.logParameters("cleanFilters");
	    this.getUserFilters().clear();
	    this.applyFilter();
	}

    /**
     * Adds a filter .
     * 
     * @throws InvalidExpressionException
     */
    public void addFilter(int colindex, byte operation, Object value) throws InvalidExpressionException {
        log.logParameters("addFilter", colindex, operation, value);
        this.addFilter(colindex, operation, value, true);
    }

    /**
     * Adds a filter accordingly given parameters
     * 
     * @throws InvalidExpressionException
     */
    public void addFilter(int colindex, byte operation, Object value, boolean accumulative) throws InvalidExpressionException {
        log.logParameters("addFilter", colindex, operation, value, accumulative);

        // Clearing re-runs the filter with no clauses, so a non-accumulative add filters the grid
        // twice.
        if (!accumulative) {
            this.cleanFilters();
        }

        JoinGridFilter filter = new JoinGridFilter();
        GridFilterOperation gridFilterOper = this.mapOperation(operation);
        filter.setOperation(gridFilterOper);
        filter.setValue(value);

        // Even when accumulative, a filter on the same column replaces the previous one. Only
        // filters on other columns are kept.
        this.addUserFilter(colindex, filter);
        this.applyFilter();
    }

    /**
     * Maps an operation byte to a GridFilterOperation
     */
    private GridFilterOperation mapOperation(byte operation) {
        GridFilterOperation gridOperation = GridFilterOperation.OPERATOR_EQUAL;
        gridOperation = gridOperation.convert(operation);
        return gridOperation;
    }

	/**
	 * Applys filter to grid.
	 */
	private void applyFilter() {
	    log.logParameters("applyFilter");
	    try {
    	    // Counts every column, including those without a Control, so x matches the column's
    	    // position and the keys used in userFilters.
    	    int x=0;
    	    StringBuffer fullFilter = new StringBuffer();

    	    // TODO : improve a bit this method to allow more complex filter clauses
    	    for (GridColumn column: this.getJoinGrid().getColumns()) {
    	        // Also false for a null control, so such columns are skipped but still counted.
    	        if (column.getControl() instanceof Control) {
    		        JoinGridFilter filter = this.getUserFilters().get(x);
    		        if (filter != null) {
	        	        Control control = (Control)column.getControl();
	        	        DataType dataType = DataType.NUMERIC.convert((byte)control.getDataType());
	        	        FilterUtil filterUtil = new FilterUtil();
	        	        String expression = filterUtil.getFilterExpression(control.getXpath(), filter.getOperation(), dataType, filter.getValue());
		    	        // Every clause is followed by the separator. The last one is cut off
		    	        // below.
		    	        fullFilter.append(expression.toString() + " AND ");
    		        }
    	        }
    	        x++;
    	    }

    	    // Strip the trailing " AND "
    	    String filterText = "";
    	    if (fullFilter.length() > 0) {
    	        // Removes the trailing 5-character " AND ", e.g. "a AND b AND " becomes "a AND b".
    	        // With no filters an empty expression is passed on.
    	        filterText = fullFilter.substring(0, fullFilter.length()-5);
    	    }

    	    this.getGridHandlerInstance().applyFilter(filterText);
    	    // Reset only after the handler accepts the expression.
    	    filterError = false;
	    }
	    catch (InvalidExpressionException e) {
	        // The failing filter stays in userFilters. Exceptions other than
	        // InvalidExpressionException propagate.
	        filterError = true;
	    }
	}

	/**
	 * Remove the references to the Grid Handler
	 */
	public void removeReferences() {
        try {
            // A model with no handler yet gets one created just to be removed. Any failure is
            // swallowed, so cleanup never throws.
            this.getGridHandlerInstance().remove();
        } catch (Exception e) {
        	// Make it silent
        }
	}

	/**
	 * Obtains the summary value for the given column
	 */
    public Object getSummarizedValue(int columnIndex) {
		Object totalValue = null;
        try {
            // An index outside the column list throws from get and is not caught here.
            GridColumn c = (GridColumn)this.getJoinGrid().getColumns().get(columnIndex);

            String columnXPath = c.getXpath();

            // Get the values and evaluate the operation over them
            Collection values = (Collection) this.getGridHandlerInstance().getValues(columnXPath);
            // The codes are not in enum order: MAX is 2 and MIN is 3. They must match what
            // XPathUtil.evaluateXPath expects.
            int operation = parseOperationToInt(c.getSummaryOperation().getOperation());
            totalValue = XPathUtil.evaluateXPath(values, operation);

            // Convert the .NET value to its Java counterpart
			totalValue = BAPropertyUtils.net2java(totalValue);
			// Stores the converted value, overwriting any earlier total for this column.
			this.totalValues.put(columnIndex, totalValue);
        } catch (XPathException ex) {
            // Rethrown unchecked, so callers do not have to declare XPathException.
            throw new PriroVanRuntimeException("Unable to get sumarized value", ex);
        }

        return totalValue;

    }

    /**
     * Converts the summary operation from GridColumn.SummaryOperationType to int
     */
    private int parseOperationToInt(GridColumn.SummaryOperationType operation) {
        // A null operation throws NullPointerException from the switch. Any constant not listed
        // throws IllegalArgumentException.
        switch(operation) {
            case SUM:
                return 1;
            case MIN:
                return 3;
            case MAX:
                return 2;
            case COUNT:
                return 4;
            case AVG:
                return 5;
            default:
                throw new IllegalArgumentException("Operation not supported");
        }
    }

    public void cleanTotals() {
        // Replaced with a new map, not cleared, so a map obtained earlier keeps the old totals.
        totalValues = new HashMap<Integer, Object>();
    }

    /**
     * Sorts the list entities
     *
     * @param columnIndex
     * @param ascending
     */
    public void sort(int columnIndex, boolean ascending) {
        // Stored before the column lookup and the sort. They change even if the index is out of
        // range or the sort fails.
        this.orderColumnIndex = columnIndex;
        this.ascendingOrder = ascending;

        GridColumn column = (GridColumn)this.getJoinGrid().getColumns().get(columnIndex);
        try {
        	this.getGridHandlerInstance().setUserCulture(this.i18nLocale);
            this.getGridHandlerInstance().sort(column.getXpath(), ascending);
        } catch (InvalidExpressionException ex) {
            throw new PriroVanRuntimeException("Invalid sort operation", ex);
        }
    }

    public int getOrderColumnIndex() {
        return this.orderColumnIndex;
    }

    public boolean isAscendingOrder() {
        return this.ascendingOrder;
    }

    public String getGroupByXPath() {
        String groupByXPath = null;
        // Only JoinGridSM grids have a group-by path. For any other grid, or when none is set,
        // this returns null.
        if ((Object) this.joinGrid instanceof JoinGridSM ) {
            groupByXPath = ((JoinGridSM)this.joinGrid).getGroupByXPath();
        }

        return groupByXPath;
    }

    public boolean getFilterError() {
        return this.filterError;
    }

	/**
	 * Sets page size  
	 */
	public void setPageSize(int pageSize) {
		this.getGridHandlerInstance().setPageSize(pageSize);
	}

	/**
	 * Gets the Locale to internationalize
	 * the grid values
	 */
	public Locale getI18NLocale(){
		return this.i18nLocale;
	}

	/**
	 * Sets the i18nLocale to be used on the grid
	 * values internationalization process.
	 * 
	 * @param i18nLocale
	 */
	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}
	
}
