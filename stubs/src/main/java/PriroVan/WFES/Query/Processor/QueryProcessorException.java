/* Stand-in for the workflow engine's query processor error (PriroVan.WFES.Query.Processor.QueryProcessorException). */
package PriroVan.WFES.Query.Processor;

public class QueryProcessorException extends Exception {

	private static final long serialVersionUID = 1L;

	public QueryProcessorException(String message) {
		super(message);
	}
}
