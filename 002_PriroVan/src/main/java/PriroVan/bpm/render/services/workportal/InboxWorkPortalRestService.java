package PriroVan.bpm.render.services.workportal;

import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;

@Path("/Inbox")
public class InboxWorkPortalRestService extends BaseRenderService {

	@GET
	@Path("/Summary")
	@Produces({ "application/json" })
	public String getInboxSummary(@Context HttpServletRequest request) {
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		return serviceIntegrationAbstractFactory.getInboxWorkPortalService().getInboxSummary(createServiceParameter(request));
	}
}
