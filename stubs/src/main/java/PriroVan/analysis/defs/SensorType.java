/* Stand-in for the BAM analytics engine's sensor kinds (PriroVan.analysis.defs.SensorType): stopwatches between two tasks and counters on a task. */
package PriroVan.analysis.defs;

public enum SensorType {
	STOPWATCH, COUNTER
}
