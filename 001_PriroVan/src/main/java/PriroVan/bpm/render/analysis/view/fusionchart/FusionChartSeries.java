/*
 * Holds the settings of one FusionChart series chart as a mutable bean. The public no-argument
 * constructor leaves every field at its declared default, while the package-private one, used by
 * FusionChartAssembler, sets all eight fields at once and overrides those defaults. Setters let a
 * caller adjust a single setting afterward, as FusionChartAssembler does with category colors for
 * His_Wfl_Duration.
 */
package PriroVan.bpm.render.analysis.view.fusionchart;

import java.util.Arrays;

/**
 * Parametros del grafico de series de FusionChart
 */
public class FusionChartSeries {
	/**
	 * Stored by reference; null where the assembler sets none, as for His_Wfl_Activity, which
	 * colors categories instead.
	 */
	private String[] seriesColors;
	private String [] categoriesColors;
	/**
	 * These initializers only take effect through the no-argument constructor; the full
	 * constructor overwrites them.
	 */
	private boolean showSeriesName = false;
	private boolean showValues = true;
	private boolean enableCategorySeparator = false;
	/**
	 * Null means no category limit is set; the assembler passes 30 or 20 for the duration
	 * histogram and activation trend charts.
	 */
	private Integer numMaxCategories;
	/**
	 * Null except for His_Wfl_DurationHistogram, the only case in the assembler that passes a
	 * line.
	 */
	private SeriesVerticalLine vLine;

	private boolean enableJSFunction = false;

	/**
	 * Leaves both color arrays, numMaxCategories and vLine null.
	 */
	public FusionChartSeries() {

	}

	FusionChartSeries(final String[] seriesColors, final String [] categoriesColors,
			final boolean showSeriesName, final boolean showValues,
			final boolean enableCategorySeparator, final Integer numMaxCategories,
			final SeriesVerticalLine vLine, final boolean enableJSFunction) {
		this.seriesColors = seriesColors;
		this.categoriesColors = categoriesColors;
		this.showSeriesName = showSeriesName;
		this.showValues = showValues;
		this.enableCategorySeparator = enableCategorySeparator;
		this.numMaxCategories = numMaxCategories;
		this.vLine = vLine;
		this.enableJSFunction = enableJSFunction;
	}

	public String[] getSeriesColors() {
		return seriesColors;
	}

	public void setSeriesColors(final String[] seriesColors) {
		this.seriesColors = seriesColors;
	}

	public Integer getNumMaxCategories() {
		return numMaxCategories;
	}

	public void setNumMaxCategories(final Integer numMaxCategories) {
		this.numMaxCategories = numMaxCategories;
	}

	public boolean isShowValues() {
		return showValues;
	}

	public void setShowValues(final boolean showValues) {
		this.showValues = showValues;
	}

	public boolean isEnableCategorySeparator() {
		return enableCategorySeparator;
	}

	public void setEnableCategorySeparator(final boolean enableCategorySeparator) {
		this.enableCategorySeparator = enableCategorySeparator;
	}

	public SeriesVerticalLine getVLine() {
		return vLine;
	}

	public void setVLine(final SeriesVerticalLine vLine) {
		this.vLine = vLine;
	}

	public boolean isShowSeriesName() {
		return showSeriesName;
	}

	public void setShowSeriesName(final boolean showSeriesName) {
		this.showSeriesName = showSeriesName;
	}

	public boolean isEnableJSFunction() {
		return enableJSFunction;
	}

	public void setEnableJSFunction(final boolean enableJSFunction) {
		this.enableJSFunction = enableJSFunction;
	}

	public String[] getCategoriesColors() {
		return categoriesColors;
	}

	public void setCategoriesColors(final String[] categoriesColors) {
		this.categoriesColors = categoriesColors;
	}

	@Override
	public String toString() {
		// Both arrays are null-checked and expanded with Arrays.toString, and vLine prints through
		// SeriesVerticalLine.toString.
		return String.format("FusionChartSeries{seriesColors=%s, categoriesColors=%s, showSeriesName=%s, showValues=%s, enableCategorySeparator=%s, numMaxCategories=%s, vLine=%s, enableJSFunction=%s}", seriesColors != null ? Arrays.toString(seriesColors) : null, categoriesColors != null ? Arrays.toString(categoriesColors) : null, showSeriesName, showValues, enableCategorySeparator, numMaxCategories, vLine, enableJSFunction);
	}
}
