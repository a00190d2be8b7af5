/*
 * Wraps a MetadataWorkPortalSevice so its single ECM metadata lookup runs between preCall, which
 * applies the inherited setLocation to the parameters, and postCall, which is empty in
 * BaseRestServiceDecorator.
 */
package PriroVan.bpm.render.integration.workportal.decorator;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.MetadataWorkPortalSevice;

public class MetadataWorkPortalSeviceDecorator extends BaseRestServiceDecorator implements
MetadataWorkPortalSevice{

	private MetadataWorkPortalSevice renderServiceIntegration;


	public MetadataWorkPortalSeviceDecorator(MetadataWorkPortalSevice renderServiceIntegration) {
		super();
		this.renderServiceIntegration = renderServiceIntegration;
	}
	
	@Override
	public String getECMMetadata(ServiceParameter serviceParameter) {
		this.preCall(serviceParameter);
		String jsonResponse =  this.renderServiceIntegration.getECMMetadata(serviceParameter);
		// Skipped if the delegate throws.
		postCall(serviceParameter);
		return jsonResponse;
	}
}
