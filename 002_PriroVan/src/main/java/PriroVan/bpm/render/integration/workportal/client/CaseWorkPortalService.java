package PriroVan.bpm.render.integration.workportal.client;

import PriroVan.bpm.render.integration.util.ServiceParameter;

/**
 * Case service is responsible to manage information from a case, but also create one from this one. . 
 */
public interface CaseWorkPortalService {
	
	/**
	 * Gets the case summary.
	 *
	 * @param parameters the parameters
	 * @return the case summary
	 */
	public String getCaseSummary(ServiceParameter parameters);

	/**
	 * Gets the task assignees.
	 *
	 * @param parameters the parameters
	 * @return the task assignees
	 */
	public String getTaskAssignees(ServiceParameter parameters);
	
	/**
	 * Adds the new case.
	 *
	 * @param parameters the parameters
	 * @return the string
	 */
	public String addNewCase(ServiceParameter parameters);
	
	/**
	 * Gets the work items.
	 *
	 * @param parameters the parameters
	 * @return the work items
	 */
	public String getWorkItems(ServiceParameter parameters);
	
	/**
	 * Gets the case subprocesses.
	 *
	 * @param parameters the parameters
	 * @return the case subprocesses
	 */
	public String getCaseSubprocesses(ServiceParameter parameters);
	
	/**
	 * Gets the case forms render version.
	 *
	 * @param parameters the parameters
	 * @return the case forms render version
	 */
	public String getCaseFormsRenderVersion(ServiceParameter parameters);
	
	/**
	 * Gets the case assignees.
	 *
	 * @param parameters the parameters
	 * @return the case assignees
	 */
	public String getCaseAssignees(ServiceParameter parameters);
	
	/**
	 * Gets the case events.
	 *
	 * @param parameters the parameters
	 * @return the case events
	 */
	public String getCaseEvents(ServiceParameter parameters);
	
	/**
	 * Gets the asynch execution state of an action.
	 *
	 * @param parameters the parameters
	 * @return the asynch execution state
	 */
	public String getAsynchExecutionState(ServiceParameter parameters);
}
