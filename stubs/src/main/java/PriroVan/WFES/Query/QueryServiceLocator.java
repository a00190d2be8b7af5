/* Stand-in for the workflow engine's query service locator (PriroVan.WFES.Query.QueryServiceLocator). */
package PriroVan.WFES.Query;

import PriroVan.WFES.Query.Processor.QueryProcessorFacade;

public class QueryServiceLocator {

	private static final QueryServiceLocator INSTANCE = new QueryServiceLocator();

	public static QueryServiceLocator getInstance() {
		return INSTANCE;
	}

	public QueryProcessorFacade getQueryProcessorFacade() {
		return new QueryProcessorFacade();
	}
}
