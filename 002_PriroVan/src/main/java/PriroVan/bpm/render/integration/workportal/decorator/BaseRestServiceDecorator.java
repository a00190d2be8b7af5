package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.impl.BaseRestServiceImpl;

/**
 * The Class BaseRestServiceDecorator.
 */
public class BaseRestServiceDecorator extends BaseRestServiceImpl{
	
	/**
	 * Pre call.
	 *
	 * @param serviceParameter the service parameter
	 */
	public void preCall(ServiceParameter serviceParameter){
		// Decorators call this before delegating, so the location taken from the parameter is set
		// before the wrapped service runs.
		this.setLocation(serviceParameter);
	}
	
	/**
	 * Post call.
	 *
	 * @param serviceParameter the service parameter
	 */
	public void postCall(ServiceParameter serviceParameter){
		
	}

}
