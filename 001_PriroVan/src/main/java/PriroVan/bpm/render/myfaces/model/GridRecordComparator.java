package PriroVan.bpm.render.myfaces.model;

import java.util.Comparator;

/**
 * This class implements a default comparator which is used to sort a data table grid model.<br>
 * 
 * It can be extended overriding the defaultComparation method.
 * 
 */
public abstract class GridRecordComparator<T> implements Comparator<T>{

	/*Variables*/
	private boolean sortAscending;
	private String columnName;
	
	/*Methods*/

	public void setSortAscending(boolean sortAscending) {
		this.sortAscending = sortAscending;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnName() {
		return columnName;
	}
	
	public boolean isSortAscending(){
		return this.sortAscending;
	}
	
	/**
	 * Nulls count as larger than any value: they come last when ascending and first when
	 * descending. Two nulls compare equal.
	 */
	protected int defaultComparation(Comparable o1, Comparable o2){
		int result = 0;
		
		if (o1 == null && o2 == null){
			result=0;
		} else {
			if (o1 != null && o2 == null){
				 result = isSortAscending() ? -1:1;
			} else {
				if (o1 == null && o2 != null){
					 result = isSortAscending() ? 1:-1;
				} else {
					result = isSortAscending() ? o1.compareTo(o2):o2.compareTo(o1);
				}
			}
		}
		return result;
	}
	
	/**
	 * Ascending returns int1 - int2, so 3 and 5 give -2. Descending gives int2 - int1, so the same
	 * pair gives 2.
	 */
	protected int defaultIntComparation(int int1, int int2){
		
		return isSortAscending() ? int1 - int2 : int2 - int1;
	}
}
