package PriroVan.bpm.render.model.controls;

/**
 * A multi-line text box.
 */
public class ExtendedText extends Text {

	private int colSize;
	private int rowSize;

	public int getColSize() {
		return colSize;
	}

	public void setColSize(int colSize) {
		this.colSize = colSize;
	}

	public int getRowSize() {
		return rowSize;
	}

	public void setRowSize(int rowSize) {
		this.rowSize = rowSize;
	}
}
