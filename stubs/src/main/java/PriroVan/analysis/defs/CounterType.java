/* Stand-in for the BAM analytics engine's kinds of counter figures (PriroVan.analysis.defs.CounterType): relative to the created cases, or absolute. */
package PriroVan.analysis.defs;

public enum CounterType {
	CREATED_CASES, ABSOLUTE_COUNTER
}
