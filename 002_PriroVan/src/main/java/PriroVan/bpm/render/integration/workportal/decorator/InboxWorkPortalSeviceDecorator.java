package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.InboxWorkPortalSevice;

/**
 * Decorator for InboxWorkPortalSevice that sets the location before each call.
 */
public class InboxWorkPortalSeviceDecorator extends BaseRestServiceDecorator implements InboxWorkPortalSevice {
	
	/** The render sevice integration. */
	private InboxWorkPortalSevice renderSeviceIntegration;
	
	/**
	 * Instantiates a new inbox work portal sevice decorator.
	 *
	 * @param renderSeviceIntegration the render sevice integration
	 */
	public InboxWorkPortalSeviceDecorator(
			InboxWorkPortalSevice renderSeviceIntegration) {
		super();
		this.renderSeviceIntegration = renderSeviceIntegration;
	}



	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.integration.workportal.client.InboxWorkPortalSevice#getInboxSummary(PriroVan.bpm.render.integration.util.ServiceParameter)
	 */
	@Override
	public String getInboxSummary(ServiceParameter parameter) {
		// The location must be set before the wrapped call. postCall is skipped if that call
		// throws.
		this.preCall(parameter);
		String jsonReturn = this.renderSeviceIntegration.getInboxSummary(parameter);
		postCall(parameter);
		return jsonReturn;
	}

}
