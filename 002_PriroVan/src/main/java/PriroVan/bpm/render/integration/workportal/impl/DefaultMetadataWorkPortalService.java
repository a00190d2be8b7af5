/*
 * Implements the metadata work-portal service interface, with one ECM metadata method taking the
 * request's service parameters.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.client.MetadataWorkPortalSevice;

public class DefaultMetadataWorkPortalService implements MetadataWorkPortalSevice {

    @Override
    public String getECMMetadata(ServiceParameter serviceParameter) {
        return null;
    }

}
