package PriroVan.bpm.render.myfaces.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.Serializable;

/**
 * This class represents a list which implements the property sortColumnName and sortAscending.<br>
 * Any presentation component which uses this class can implements sorting using sortColumnName<br>
 * and sortAscending properties
 * 
 */
public abstract class SorteableListModel implements Serializable {
	
	/*Variables*/	
		private static final Logger log = LoggerFactory
		.getLogger(SorteableListModel.class);
	
		private String sortColumnName;
		
	    /**
	     * Defaults to true only for the no-arg constructor. The one-arg constructor overwrites it
	     * with isDefaultAscending, which is false unless overridden.
	     */
	    private boolean sortAscending = true;
		
		/*Constructors*/
		protected SorteableListModel(String defaultSortColumn){
			log.logParameters("SorteableListModel", defaultSortColumn);
			 this.sortColumnName = defaultSortColumn;
			 this.sortAscending = isDefaultAscending(defaultSortColumn);
		}
		
		protected SorteableListModel(){}
		
		/*Methods*/
		
	    protected abstract void sort(String columnName, boolean ascending);

	    /**
	     * Customize the for sorting on the given column.
	     *
	     * @param sortColumnName
	     * @return true for ascending, false for descending
	     */
	    public boolean isDefaultAscending(String sortColumnName) 
	    {
			return false;
	    }

	    /**
	     * Choosing the current column again flips the direction. A new column starts at its
	     * default direction. The stored column and direction are updated before the abstract sort
	     * runs with them.
	     */
	    protected void sort(String sortColumnName){
	    	log.logParameters("sort", sortColumnName);
	        if (sortColumnName == null) 
	        {
	            throw new IllegalArgumentException("Argument columnName must not be null.");
	        } 
	       
	        if (sortColumnName.equals(getSortColumnName())) 
	        {
	            setSortAscending(!isSortAscending());
	        } 
	        else 
	        {
	            setSortColumnName(sortColumnName);
	            setSortAscending(isDefaultAscending(sortColumnName));
	        }
	        
	        sort(sortColumnName, isSortAscending());	        
	    }	    
		
		public boolean isSortAscending() {
			return sortAscending;
		}

		public void setSortAscending(boolean sortAscending) {
			this.sortAscending = sortAscending;
		}
			

		public String getSortColumnName() {
			return sortColumnName;
		}
		
		public void setSortColumnName(String sortColumnName) {
			this.sortColumnName = sortColumnName;			
		}
}
