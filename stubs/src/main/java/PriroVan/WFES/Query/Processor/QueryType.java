/* Stand-in for the workflow engine's kinds of query (PriroVan.WFES.Query.Processor.QueryType). */
package PriroVan.WFES.Query.Processor;

public enum QueryType {
	CASES
}
