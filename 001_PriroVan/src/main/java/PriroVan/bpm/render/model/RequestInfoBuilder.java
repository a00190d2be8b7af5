package PriroVan.bpm.render.model;

import PriroVan.bpm.render.view.Actions;

/**
 * Builds the request information
 * 
 */
public class RequestInfoBuilder extends AbstractRequestInfoBuilder
{
	/**
	 * Constructor
	 * 
	 * @param type
	 * @param action
	 */
	public RequestInfoBuilder(EContextType type, Actions action)
	{
		// Type and action go straight to the base class; this builder sets no further request
		// fields.
		super(type, action);
	}

	/**
	 * Builds the request information
	 */
	protected void buildRequestInfo()
	{
		// For now do nothing
	}
}
