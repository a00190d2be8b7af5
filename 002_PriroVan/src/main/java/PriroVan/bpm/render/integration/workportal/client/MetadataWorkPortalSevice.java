/*
 * Declares one call that returns ECM metadata as a String.
 */
package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

public interface MetadataWorkPortalSevice {
	
	public String getECMMetadata(ServiceParameter parameters);
}
