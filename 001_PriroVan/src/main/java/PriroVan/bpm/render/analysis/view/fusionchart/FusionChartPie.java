/*
 * Holds the settings of one FusionChart pie as a plain mutable bean: FusionChartAssembler fills it
 * through the package-private constructor, and callers may adjust any setting with the public
 * setters. toString prints the contents of the color array rather than its identity.
 */
package PriroVan.bpm.render.analysis.view.fusionchart;

import PriroVan.bpm.render.analysis.view.GraphFormatType;

import java.util.Arrays;

/**
 * Parametros del grafico de pastel de FusionChart
 */

public class FusionChartPie {

  /**
   * Stored by reference, so a caller that changes the array afterward changes this object's
   * colors.
   */
  private String[] seriesColors;
  /**
   * Integer rather than int so it can be left null, as the online pies in FusionChartAssembler do.
   */
  private Integer pieRadius;
  private boolean enableSmartLabels;
  /**
   * May be negative, as the -25 used for His_Wfl_AccompPie, or null when unset.
   */
  private Integer labelDistance;
  private GraphFormatType formatType;
  private boolean enableJSFunction;

  /**
   * Package-private, so instances come from classes in this package such as FusionChartAssembler;
   * every field must be given, with null allowed for the object-typed ones.
   */
  FusionChartPie(final String[] seriesColors, final Integer pieRadius,
      final boolean enableSmartLabels, final Integer labelDistance, final GraphFormatType formatType,
      final boolean enableJSFunction) {
    this.seriesColors = seriesColors;
    this.pieRadius = pieRadius;
    this.enableSmartLabels = enableSmartLabels;
    this.labelDistance = labelDistance;
    this.formatType = formatType;
    this.enableJSFunction = enableJSFunction;
  }

  public String[] getSeriesColors() {
    return seriesColors;
  }

  public void setSeriesColors(final String[] seriesColors) {
    this.seriesColors = seriesColors;
  }

  public Integer getPieRadius() {
    return pieRadius;
  }

  public void setPieRadius(final Integer pieRadius) {
    this.pieRadius = pieRadius;
  }

  public boolean isEnableSmartLabels() {
    return enableSmartLabels;
  }

  public void setEnableSmartLabels(final boolean enableSmartLabels) {
    this.enableSmartLabels = enableSmartLabels;
  }

  public Integer getLabelDistance() {
    return labelDistance;
  }

  public void setLabelDistance(final Integer labelDistance) {
    this.labelDistance = labelDistance;
  }

  public GraphFormatType getFormatType() {
    return formatType;
  }

  public void setFormatType(final GraphFormatType formatType) {
    this.formatType = formatType;
  }

  public boolean isEnableJSFunction() {
    return enableJSFunction;
  }

  public void setEnableJSFunction(final boolean enableJSFunction) {
    this.enableJSFunction = enableJSFunction;
  }

  @Override
  public String toString() {
    // Arrays.toString expands the colors, and a null array prints as null instead of failing.
    return String
    .format(
        "FusionChartPie{seriesColors=%s, pieRadius=%s, enableSmartLabels=%s, labelDistance=%s, formatType=%s, enableJSFunction=%s}",
        seriesColors != null ? Arrays.toString(seriesColors) : null, pieRadius, enableSmartLabels,
        labelDistance, formatType, enableJSFunction);
  }
}
