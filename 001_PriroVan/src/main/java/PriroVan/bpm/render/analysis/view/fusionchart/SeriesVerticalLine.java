/*
 * Holds the color and thickness of one vertical line on a series chart, which FusionChartSeries
 * keeps in its vLine field. It is Serializable and has no no-argument constructor, so both values
 * are given at creation and can be changed later through the setters.
 */
package PriroVan.bpm.render.analysis.view.fusionchart;

import java.io.Serializable;

/*
 Linea vertical de una serie: color y grosor.
 */

public class SeriesVerticalLine  implements Serializable {

	private String vLineColor;
	private int vLineThickness; 

	public SeriesVerticalLine(final String vLineColor, final int vLineThickness) {
		this.vLineColor = vLineColor;
		this.vLineThickness = vLineThickness;
	}

	public String getvLineColor() {
		return vLineColor;
	}

	public void setvLineColor(final String vLineColor) {
		this.vLineColor = vLineColor;
	}

	public int getvLineThickness() {
		return vLineThickness;
	}

	public void setvLineThickness(final int vLineThickness) {
		this.vLineThickness = vLineThickness;
	}

	@Override
	public String toString() {
		return String.format("SeriesVerticalLine{vLineColor=%s, vLineThickness=%s}", vLineColor, vLineThickness);
	}
}
