package PriroVan.bpm.render.model.controls;

import java.io.Serializable;

/**
 * A column of a grid: the control that shows (and edits) it, and the summary of its values.
 */
public class GridColumn implements Serializable {

	private GenericControl control;
	private SummaryOperation summaryOperation;

	private static final long serialVersionUID = 1L;

	/**
	 * The summaries a grid column can show at its foot.
	 */
	public enum SummaryOperationType {
		SUM, MIN, MAX, COUNT, AVG
	}

	/**
	 * The summary of a column: the operation and its caption.
	 */
	public static class SummaryOperation implements Serializable {
		private static final long serialVersionUID = 1L;
		private SummaryOperationType operation;
		private String caption = "";

		public SummaryOperation() {
		}

		public SummaryOperation(SummaryOperationType operation, String caption) {
			this.operation = operation;
			this.caption = caption;
		}

		public SummaryOperationType getOperation() {
			return operation;
		}

		public void setOperation(SummaryOperationType operation) {
			this.operation = operation;
		}

		public String getCaption() {
			return caption;
		}

		public void setCaption(String caption) {
			this.caption = caption;
		}
	}

	public GridColumn() {
	}

	public GridColumn(GenericControl control) {
		this.control = control;
	}

	/**
	 * The xpath of the column (of its control), relative to the grid.
	 */
	public String getXpath() {
		return control instanceof Control ? ((Control) control).getXpath() : null;
	}

	public GenericControl getControl() {
		return control;
	}

	public void setControl(GenericControl control) {
		this.control = control;
	}

	public SummaryOperation getSummaryOperation() {
		return summaryOperation;
	}

	public void setSummaryOperation(SummaryOperation summaryOperation) {
		this.summaryOperation = summaryOperation;
	}
}
