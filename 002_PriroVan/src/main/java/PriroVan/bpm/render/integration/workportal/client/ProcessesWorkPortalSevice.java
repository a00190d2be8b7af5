package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Processes service of the work portal.
 */
public interface ProcessesWorkPortalSevice {

	/**
	 * Gets the data for the customized columns as a String. The columns themselves are listed by
	 * getCustomizedColumnsDataInfo, which takes the same parameter.
	 */
	public String getCustomizedColumnsData(ServiceParameter parameter);
	
	/**
	 * Get all processes.
	 *
	 * @param parameter the parameter
	 * @return all processes
	 */
	public String getAllProcesses(ServiceParameter parameter);
	
	/**
	 * Get all customizable columns.
	 *
	 * @param parameter the parameter
	 * @return customizable columns
	 */
	public String getCustomizedColumnsDataInfo(ServiceParameter parameter);

	/**
	 * Gets all recent processes.
	 *
	 * @param parameter the parameter
	 * @return all recent processes
	 */
	public String getRecentProcesses(ServiceParameter parameter);
	/**
	 * Gets processes categories.
	 *
	 * @param serviceParameter the service parameter
	 * @return processes categories
	 */
	public String getCategory(ServiceParameter serviceParameter);

}
