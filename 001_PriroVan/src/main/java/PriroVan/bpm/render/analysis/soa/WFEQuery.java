package PriroVan.bpm.render.analysis.soa;

import javax.jws.WebService;

/**
 * Every operation returns its result as an XML string. The parameter named idWorkflow selects a
 * process definition, and idCase selects a running case.
 */
@WebService
public interface WFEQuery {

	/**
	 * Retorna las fases de un flujo
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getPhases(int idWorkflow);
	
	
	/**
	 * Retorna las areas funcionales de un flujo
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getFunctionalAreas(int idWorkflow);
	
	
	/**
	 * Retorna las tareas de un flujo
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getTasks(int idWorkflow);
	
	
	/**
	 * Retorna las transiciones de un flujo
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getTransitions(int idWorkflow);
		
	
	/**
	 * Retorna informacion de la definicion de un proceso
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getProcDefInfo(int idWorkflow);
	
	
	/**
	 * Retorna información de trilla para un caso
	 * 
	 * @param idCase
	 * @return XML
	 */
	public String getTrailInfo(int idCase);
	
	
	/**
	 * Retorna work items para un caso
	 * 
	 * @param idCase
	 * @return XML
	 */
	public String getWorkItems(int idCase);
	
	
	/**
	 * Get children processes of any process or
	 * subprocesses in which the process(idParentProc) vía idTask caused creation of
	 * 
	 * @param iParentProcId
	 * @param iParentTaskId
	 * @return XML
	 */
	public String getChildrenProcesses(int iParentProcId, int iParentTaskId);
	
	
	/**
	 * Get process info
	 * 
	 * @param idCase
	 * @return XML
	 */
	public String getProcessInfo(int idCase);
	
	
	/**
	 * Get case info inside module
	 * 
	 * @param idCase
	 * @param idTask
	 * @return XML
	 */
	public String getCaseInfoInsideModule(int idCase, int idTask);
	
	
	/**
	 * Gets frequent paths for a process based on histroy info
	 * filter params are optional, exceptions are fired as needed
	 * 
	 * @param idWorkflow
	 * @param dateCreatedFrom
	 * @param dateCreatedTo
	 * @param sUserFilters
	 * @return XML
	 */
	public String getFrequentPaths(int idWorkflow, String dateCreatedFrom, String dateCreatedTo, 
			String sUserFilters);
	
	
	/**
	 * Gets task info from history for a process
	 * filter params are optional, exceptions are fired as needed
	 * 
	 * @param idWorkflow
	 * @param dateCreatedFrom
	 * @param dateCreatedTo
	 * @param sUserFilters
	 * @return XML
	 */
	public String getTaskHistoryMeasures(int idWorkflow, String dateCreatedFrom, String dateCreatedTo, 
			String sUserFilters);
	

	/**
	 * Gets task current status of a process. It takes into account only online data
	 * filter params are optional, exceptions are fired as needed     
	 * 
	 * @param idWorkflow
	 * @param sUserFilters
	 * @return XML
	 */
	public String getTaskOnlineMeasures(int idWorkflow, String sUserFilters);
}
