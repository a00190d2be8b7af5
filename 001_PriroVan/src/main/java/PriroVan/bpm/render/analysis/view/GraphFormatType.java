/*
 * Names four graph value formats: decimal, quantity, percent and currency.
 */
package PriroVan.bpm.render.analysis.view;

public enum GraphFormatType {
	Decimal,
	Quantity,
	Percent,
	Currency;
}
