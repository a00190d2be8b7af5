package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Inbox service of the work portal.
 */
public interface InboxWorkPortalSevice {
	
	/**
	 * Gets the inbox summary.
	 *
	 * @param parameters the parameters
	 * @return the inbox summary
	 */
	public String getInboxSummary(ServiceParameter parameters);

}
