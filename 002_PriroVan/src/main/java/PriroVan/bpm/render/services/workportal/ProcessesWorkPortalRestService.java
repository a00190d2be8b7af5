/*
 * Exposes read-only JSON endpoints under /Processes for process lists, their column data,
 * categories and recently used processes. Each handler builds a ServiceParameter from the incoming
 * request and adds its query values, keyed by ProcessRenderParameter constant names. It then hands
 * that parameter to the processes service taken from the WorkPortalServiceAbstractFactory
 * singleton and returns that service's string unchanged as the response body. The class holds no
 * state of its own, so handlers share nothing between calls.
 */
package PriroVan.bpm.render.services.workportal;

import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.factory.WorkPortalServiceAbstractFactory;
import PriroVan.bpm.render.integration.workportal.parameter.ProcessRenderParameter;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/Processes")
public class ProcessesWorkPortalRestService extends BaseRenderService {

	@GET
	@Path("CustomizedColumnsData")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCustomizedColumnsData(@Context HttpServletRequest request,
			@QueryParam("order") String order, 
			@QueryParam("orderFieldName") String orderFieldName, 
			@QueryParam("orderType") Integer orderType, 
			@QueryParam("page") @DefaultValue("1") Integer page, 
			@QueryParam("pageSize") @DefaultValue("10") Integer pageSize, 
			@QueryParam("taskState") String taskState, 
			@QueryParam("idWorkflow") @DefaultValue("0") Integer idWorkflow, 
			@QueryParam("idTask") String idTask,
			@QueryParam("radNumber") String radNumber,
			@QueryParam("onlyFavorites") @DefaultValue("false") Boolean onlyFavorites){
		ServiceParameter parameter = createServiceParameter(request);
		// Keys come from name(), which yields the constant's identifier, so
		// ProcessRenderParameter.order.name() is "order". Renaming a constant changes the key the
		// downstream service receives.
		parameter.addParameter(ProcessRenderParameter.order.name(), order);
		parameter.addParameter(ProcessRenderParameter.orderFieldName.name(), orderFieldName);
		parameter.addParameter(ProcessRenderParameter.orderType.name(), orderType);
		parameter.addParameter(ProcessRenderParameter.page.name(), page);
		parameter.addParameter(ProcessRenderParameter.pageSize.name(), pageSize);
		parameter.addParameter(ProcessRenderParameter.taskState.name(), taskState);
		parameter.addParameter(ProcessRenderParameter.idWorkflow.name(), idWorkflow);
		parameter.addParameter(ProcessRenderParameter.idTask.name(), idTask);
		parameter.addParameter(ProcessRenderParameter.radNumber.name(), radNumber);
		parameter.addParameter(ProcessRenderParameter.onlyFavorites.name(), onlyFavorites);

		
		// The factory is looked up on every call rather than cached in a field, and the parameter
		// must be fully filled before this delegation because it is the only input passed on.
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		return serviceIntegrationAbstractFactory.getProcessesWorkPortalService().getCustomizedColumnsData(parameter);
	}
	
	/**
	 * Takes the paging and filter subset of the column-data call (page, pageSize, taskState,
	 * idWorkflow, onlyFavorites) with the same defaults, but no ordering, idTask or radNumber.
	 */
	@GET
	@Path("CustomizedColumnsDataInfo")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCustomizedColumnsDataInfo(@Context HttpServletRequest request,
			@QueryParam("page") @DefaultValue("1") Integer page, 
			@QueryParam("pageSize") @DefaultValue("10") Integer pageSize, 
			@QueryParam("taskState") String taskState, 
			@QueryParam("idWorkflow") @DefaultValue("0") Integer idWorkflow,
			@QueryParam("onlyFavorites") @DefaultValue("false") Boolean onlyFavorites){
		ServiceParameter parameter = createServiceParameter(request);
		parameter.addParameter(ProcessRenderParameter.page.name(), page);
		parameter.addParameter(ProcessRenderParameter.pageSize.name(), pageSize);
		parameter.addParameter(ProcessRenderParameter.taskState.name(), taskState);
		parameter.addParameter(ProcessRenderParameter.idWorkflow.name(), idWorkflow);
		parameter.addParameter(ProcessRenderParameter.onlyFavorites.name(), onlyFavorites);
		
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		return serviceIntegrationAbstractFactory.getProcessesWorkPortalService().getCustomizedColumnsDataInfo(parameter);
	}
	
	/**
	 * The empty path binds this handler to GET on /Processes itself. With no query string it
	 * passes taskState as null, onlyFavorites false and idCustomFolder 0.
	 */
	@GET
	@Path("")
	@Produces(MediaType.APPLICATION_JSON)
	public String getAllProcesses(@Context HttpServletRequest request,
			@QueryParam("taskState") String taskState, 
			@QueryParam("onlyFavorites") @DefaultValue("false") Boolean onlyFavorites, 
			@QueryParam("idCustomFolder") @DefaultValue("0") Integer idCustomFolder){
		ServiceParameter parameter = createServiceParameter(request);
		parameter.addParameter(ProcessRenderParameter.taskState.name(), taskState);
		parameter.addParameter(ProcessRenderParameter.onlyFavorites.name(), onlyFavorites);
		parameter.addParameter(ProcessRenderParameter.idCustomFolder.name(), idCustomFolder);
		
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		return serviceIntegrationAbstractFactory.getProcessesWorkPortalService().getAllProcesses(parameter);
	}
	
	/**
	 * Worked example: GET /Processes/Categories with no query string adds idCategory=-1,
	 * groupByApp=false and idApp=-1.
	 */
	@GET
	@Path("Categories")
	@Produces(MediaType.APPLICATION_JSON)
	public String getCategory(@Context HttpServletRequest request,
			@QueryParam("idCategory") @DefaultValue("-1") Integer idCategory, 
			@QueryParam("groupByApp") @DefaultValue("false") Boolean groupByApp, 
			@QueryParam("idApp") @DefaultValue("-1") Integer idApp){
		
		ServiceParameter serviceParameters = createServiceParameter(request);
		serviceParameters.addParameter(ProcessRenderParameter.idCategory.name(), idCategory);
		serviceParameters.addParameter(ProcessRenderParameter.groupByApp.name(), groupByApp);
		serviceParameters.addParameter(ProcessRenderParameter.idApp.name(), idApp);
		
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		return serviceIntegrationAbstractFactory.getProcessesWorkPortalService().getCategory(serviceParameters);
	}
	
	@GET
	@Path("RecentProcesses")
	@Produces(MediaType.APPLICATION_JSON)
	public String getRecentProcesses(@Context HttpServletRequest request,
			@QueryParam("decreasePercent") @DefaultValue("10") Integer decreasePercent, 
			@QueryParam("numberOfProcesses") @DefaultValue("5") Integer numberOfProcesses, 
			@QueryParam("onlyLastProcesses") @DefaultValue("false") Boolean onlyLastProcesses){
		
		// Here the factory is fetched before the values are added. The order does not matter,
		// because the service call comes last, after all three additions.
		ServiceParameter serviceParameters = createServiceParameter(request);
		WorkPortalServiceAbstractFactory serviceIntegrationAbstractFactory = WorkPortalServiceAbstractFactory.getInstance();
		// Defaults when omitted are decreasePercent 10, numberOfProcesses 5 and onlyLastProcesses
		// false.
		serviceParameters.addParameter(ProcessRenderParameter.decreasePercent.name(), decreasePercent);
		serviceParameters.addParameter(ProcessRenderParameter.numberOfProcesses.name(), numberOfProcesses);
		serviceParameters.addParameter(ProcessRenderParameter.onlyLastProcesses.name(), onlyLastProcesses);
		return serviceIntegrationAbstractFactory.getProcessesWorkPortalService().getRecentProcesses(serviceParameters);
	}
}
