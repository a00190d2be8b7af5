package PriroVan.bpm.render.analysis.model;

import PriroVan.analysis.da.query.vo.Case;
import PriroVan.bpm.render.myfaces.commons.PriroVanJSFRuntimeException;
import PriroVan.bpm.render.myfaces.model.GridRecordComparator;

import java.io.Serializable;

/**
 * This class provides methods to sort dataTable columns.
 */
public class CaseListRowTOComparator extends GridRecordComparator<Case> implements Serializable {
  /**Default constructor*/
  public CaseListRowTOComparator() {
    super();
  }

  /**Compares its two columnName arguments for order.  
   * Returns a negative integer, zero, or a positive integer 
   * as the first argument is less than, equal to, 
   * or greater than the second.*/
  public int compare(Case o1, Case o2) {
    // Column names are the CaseListModel constants. A new sortable column needs its own branch
    // here.
    String columnName = super.getColumnName();
    //If no sort column, do not sort. 
    if (columnName == null) {
      // With no column set, every pair compares equal.
      return 0;
    }
    
    //sort by case number
    if (columnName.equals(CaseListModel.CASENUM)) {
      return super.defaultIntComparation(o1.getIdCase(), o2.getIdCase());
    }

    //sort by process
    if (columnName.equals(CaseListModel.PROCESS)) { 
      return super.defaultComparation(o1.getWfClassDisplayName(), o2.getWfClassDisplayName());
    }
    
    //sort by creationDate
    if (columnName.equals(CaseListModel.CREATIONDATE)) {
      return super.defaultComparation(o1.getCreationDate(), o2.getCreationDate());
    }
    
    //sort by solutionDate
    if (columnName.equals(CaseListModel.SOLUTIONDATE)) {
      return super.defaultComparation(o1.getSolutionDate(), o2.getSolutionDate());
    }

    // Any other column name fails the whole sort with an unchecked exception rather than leaving
    // rows unordered.
    throw new PriroVanJSFRuntimeException("Invalid Column Name for Comparation: " + columnName);
  }


}
