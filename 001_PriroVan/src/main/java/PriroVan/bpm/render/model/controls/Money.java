package PriroVan.bpm.render.model.controls;

/**
 * A currency box.
 */
public class Money extends Numeric {

	private int decimals = 2;

	public int getDecimals() {
		return decimals;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}
}
