/*
 * Wraps a QueryWorkPortalSevice and brackets its three calls with preCall and postCall.
 * getSearchEntityForRender also registers an operation cache on the PriroVanCache singleton for
 * that one call. Its finally block pops CURRENT_WORKITEM and unregisters the cache, whether the
 * call returns or throws.
 */
package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.Cache.PriroVanCache;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.QueryWorkPortalSevice;

public class QueryWorkPortalSeviceDecorator extends BaseRestServiceDecorator implements
		QueryWorkPortalSevice {

	private QueryWorkPortalSevice serviceIntegration;

	public QueryWorkPortalSeviceDecorator(
			QueryWorkPortalSevice serviceIntegration) {
		this.serviceIntegration = serviceIntegration;
	}

	@Override
	public String getQueries(ServiceParameter parameter) {
		this.preCall(parameter);
		String jsonReturn = this.serviceIntegration.getQueries(parameter);
		postCall(parameter);
		return jsonReturn;
	}
	
	@Override
	public String getSearchEntityForRender(ServiceParameter parameter) {
		// The operation cache only lives for the duration of this call
		try{
			PriroVanCache.getInstance().registerOperationCache();
			
			this.preCall(parameter);
			String jsonReturn = this.serviceIntegration.getSearchEntityForRender(parameter);
			this.postCall(parameter);
			return jsonReturn;
		} finally {
			// Runs while the operation cache is still registered. It also runs if
			// registerOperationCache, preCall or the delegate threw.
			PriroVanCache.getInstance().popState("CURRENT_WORKITEM");
			PriroVanCache.getInstance().unregisterOperationCache();
		}
	}

	@Override
	public void deleteCube(ServiceParameter parameter) {
		// deleteCube returns nothing, so the caller only sees a normal return or an exception from
		// preCall or the delegate.
		this.preCall(parameter);
		this.serviceIntegration.deleteCube(parameter);
		this.postCall(parameter);
	}

	
	
}
