package PriroVan.bpm.render.analysis.soa;

import PriroVan.SOA.WFEQueryFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.Query.vo.FunctionalAreas;
import PriroVan.WFES.Query.vo.Phases;
import PriroVan.WFES.Query.vo.ProcDefInfo;
import PriroVan.WFES.Query.vo.ProcessInfo;
import PriroVan.WFES.Query.vo.ProcessesInfo;
import PriroVan.WFES.Query.vo.Tasks;
import PriroVan.WFES.Query.vo.TrailEntries;
import PriroVan.WFES.Query.vo.Transitions;
import PriroVan.WFES.Query.vo.WorkItems;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.defs.ReportSetType;
import PriroVan.analysis.model.ReportSetModelFacade;
import PriroVan.analysis.model.vo.FrequentPaths;
import PriroVan.analysis.model.vo.TaskHistoryMeasures;
import PriroVan.analysis.model.vo.TaskOnlineMeasures;
import PriroVan.bpm.render.analysis.controller.AnalysisUtil;
import PriroVan.bpm.render.analysis.view.AnalysisServiceLocator;
import PriroVan.bpm.render.view.ViewServiceLocator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.jws.WebService;

/**
 * Gets specific workflow definition information based in WFE, also some measures based in Historic process information
 */
@WebService
public class WFEQueryImpl implements WFEQuery {
	/**
	 * One static logger is shared by every request this service handles.
	 */
	private static Logger log = LoggerFactory.getLogger(WFEQuery.class);

	/**
	 * Retorna las fases de un flujo
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getPhases(int idWorkflow) {
		// Each operation follows the same steps: log the input, look up the facade per call, fetch
		// the value object, serialize it with a new XMLSerializerFactory, then log and return the
		// XML.
		log.logParameters("getPhases", idWorkflow);
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		Phases phases = wfeQueryFacade.getPhases(idWorkflow);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String phasesXML = xmlSF.getPhasesXML(phases);
    	log.logReturnValue("getPhases", phasesXML);
		return phasesXML;
	}			

	
	/**
	 * Retorna las areas funcionales de un flujo
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getFunctionalAreas(int idWorkflow) {
		log.logParameters("getFunctionalAreas", idWorkflow);
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		FunctionalAreas functionalAreas = wfeQueryFacade.getFunctionalAreas(idWorkflow);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String functionalAreasXML = xmlSF.getFunctionalAreasXML(functionalAreas);
    	log.logReturnValue("getFunctionalAreas", functionalAreasXML);
		return functionalAreasXML;		
	}		
	
	
	/**
	 * Retorna las tareas de un flujo
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getTasks(int idWorkflow) {
		log.logParameters("getTasks", idWorkflow);
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		Tasks tasks = wfeQueryFacade.getTasks(idWorkflow);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String tasksXML = xmlSF.getTasksXML(tasks);
    	log.logReturnValue("getTasks", tasksXML);
		return tasksXML;			
	}	
	

	/**
	 * Retorna las transiciones de un flujo
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getTransitions(int idWorkflow) {
		log.logParameters("getTransitions", idWorkflow);
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		Transitions transitions = wfeQueryFacade.getTransitions(idWorkflow);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String transitionsXML = xmlSF.getTransitionsXML(transitions);
    	log.logReturnValue("getTransitions", transitionsXML);
		return transitionsXML;				
	}	
	
	
	/**
	 * Retorna informacion de la definicion de un proceso
	 * 
	 * @param idWorkflow
	 * @return XML
	 */
	public String getProcDefInfo(int idWorkflow) {
		log.logParameters("getProcDefInfo", idWorkflow);
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		ProcDefInfo procDefInfo = wfeQueryFacade.getProcDefInfo(idWorkflow);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String procDefInfoXML = xmlSF.getProcDefInfoXML(procDefInfo);
    	log.logReturnValue("getProcDefInfo", procDefInfoXML);
		return procDefInfoXML;							
	}			
	
	
	/**
	 * Retorna información de trilla para un caso
	 * 
	 * @param idCase
	 * @return XML
	 */
	public String getTrailInfo(int idCase) {
		log.logParameters("getTrailInfo", idCase);
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		TrailEntries trailEntities = wfeQueryFacade.getTrailInfo(idCase);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String trailEntitiesXML = xmlSF.getTrailEntriesXML(trailEntities);
    	log.logReturnValue("getTrailInfo", trailEntitiesXML);
		return trailEntitiesXML;						
	}		
	
	
	/**
	 * Retorna work items para un caso
	 * 
	 * @param idCase
	 * @return XML
	 */		
	public String getWorkItems(int idCase) {
		log.logParameters("getWorkItems", idCase);
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		WorkItems workitems = wfeQueryFacade.getWorkItems(idCase);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String workitemsXML = xmlSF.getWorkItemsXML(workitems);
    	log.logReturnValue("getWorkItems", workitemsXML);
		return workitemsXML;		
	}	
	

	/**
	 * Get children processes of any process or
	 * subprocesses in which the process(idParentProc) vía idTask caused creation of
	 * 
	 * @param iParentProcId
	 * @param iParentTaskId
	 * @return XML
	 */				
	public String getChildrenProcesses(int iParentProcId, int iParentTaskId) {
		// Both ints are boxed into one Object[] so logParameters records them together.
		log.logParameters("getChildrenProcesses", new Object[]{iParentProcId, iParentTaskId});
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		ProcessesInfo childrenProcesses = wfeQueryFacade.getChildrenProcesses(iParentProcId, iParentTaskId);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String childrenProcessesXML = xmlSF.getProcessesInfoXML(childrenProcesses);
    	log.logReturnValue("getChildrenProcesses", childrenProcessesXML);
		return childrenProcessesXML;					
	}	
	
	
	/**
	 * Get process info
	 * 
	 * @param idCase
	 * @return XML
	 */			
	public String getProcessInfo(int idCase) {
		log.logParameters("getProcessInfo", idCase);
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		ProcessInfo processInfo = wfeQueryFacade.getProcessInfo(idCase);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String processInfoXML = xmlSF.getProcessInfoXML(processInfo);
    	log.logReturnValue("getProcessInfo", processInfoXML);
		return processInfoXML;						
	}		
		
	
	/**
	 * Get case info inside module
	 * 
	 * @param idCase
	 * @param idTask
	 * @return XML
	 */		
	public String getCaseInfoInsideModule(int idCase, int idTask) {
		log.logParameters("getCaseInfoInsideModule", new Object[]{idCase, idTask});
		WFEQueryFacade wfeQueryFacade = ViewServiceLocator.getInstance().getWFEQueryFacade();
		ProcessInfo processInfo = wfeQueryFacade.getCaseInfoInsideModule(idCase, idTask);		
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String processInfoXML = xmlSF.getProcessInfoXML(processInfo);
    	log.logParameters("getCaseInfoInsideModule", processInfoXML);
		return processInfoXML;						
	}			
	
	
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
	public String getFrequentPaths(int idWorkflow,
			String dateCreatedFrom, String dateCreatedTo, String sUserFilters) {
		log.logParameters("getFrequentPaths", new Object[]{idWorkflow, dateCreatedFrom, dateCreatedTo, sUserFilters});
		// PROCESS_ANALYTICS tells the report facade which report set applies to these parameters.
		ParameterTO paramTO = buildParams(idWorkflow, dateCreatedFrom, dateCreatedTo, 
						sUserFilters, ReportSetType.PROCESS_ANALYTICS);
		ReportSetModelFacade reportSetModelFacade = AnalysisServiceLocator.getInstance().getReportSetModelFacade();
		FrequentPaths frequentPaths = reportSetModelFacade.getFrequentPaths(paramTO);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String frequentPathsXML = xmlSF.getFrequentPathsXML(frequentPaths);
    	log.logParameters("getFrequentPaths", frequentPathsXML);
		return frequentPathsXML;		
	}	
	
	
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
	public String getTaskHistoryMeasures(int idWorkflow,
			String dateCreatedFrom, String dateCreatedTo, String sUserFilters) {
		log.logParameters("getTaskHistoryMeasures", new Object[]{idWorkflow, dateCreatedFrom, dateCreatedTo, sUserFilters});
		// Uses the same date and filter handling as getFrequentPaths, but with the TASK_ANALYTICS
		// report set.
		ParameterTO paramTO = buildParams(idWorkflow, dateCreatedFrom, dateCreatedTo,
							sUserFilters, ReportSetType.TASK_ANALYTICS);
		ReportSetModelFacade reportSetModelFacade = AnalysisServiceLocator.getInstance().getReportSetModelFacade();
		TaskHistoryMeasures taskHistoryMeasures = reportSetModelFacade.getTaskHistoryMeasures(paramTO);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String taskHistoryMeasuresXML = xmlSF.getTaskHistoryMeasuresXML(taskHistoryMeasures);
    	log.logParameters("getTaskHistoryMeasures", taskHistoryMeasuresXML);
		return taskHistoryMeasuresXML;				
	}	
	

	/**
	 * Gets task current status of a process. It takes into account only online data
	 * filter params are optional, exceptions are fired as needed     
	 * 
	 * @param idWorkflow
	 * @param sUserFilters
	 * @return XML
	 */
	public String getTaskOnlineMeasures(int idWorkflow, String sUserFilters) {
		log.logParameters("getTaskOnlineMeasures", new Object[]{idWorkflow, sUserFilters});
		// Passing null for both dates means no date range is set, so only the workflow id and user
		// filters apply.
		ParameterTO paramTO = buildParams(idWorkflow, null, null, sUserFilters, ReportSetType.TASK_BAM);
		ReportSetModelFacade reportSetModelFacade = AnalysisServiceLocator.getInstance().getReportSetModelFacade();
		TaskOnlineMeasures taskOnlineMeasures = reportSetModelFacade.getTaskOnlineMeasures(paramTO);
		XMLSerializerFactory xmlSF = new XMLSerializerFactory();	
    	String taskOnlineMeasuresXML = xmlSF.getTaskOnlineMeasuresXML(taskOnlineMeasures);
    	log.logParameters("getTaskOnlineMeasures", taskOnlineMeasuresXML);
		return taskOnlineMeasuresXML;							
	}


	/**
	 * Builds the report parameters. Both dates must use "yyyy/MM/dd HH:mm:ss". The range is
	 * applied only when both are non-null. If only one is given, it is ignored without error.
	 */
	private ParameterTO buildParams(int idWorkflow, String dateCreatedFrom,
			String dateCreatedTo, String sUserFilters, ReportSetType reportSetType) {
		ParameterTO paramTO = new ParameterTO();		
		// A new SimpleDateFormat is made on every call because SimpleDateFormat is not thread-safe
		// and concurrent web requests must not share one.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		paramTO.setIdWorkFlow(idWorkflow);
		
		// A null in either bound leaves both DateFrom and DateTo unset on paramTO.
		if (null != dateCreatedFrom && null != dateCreatedTo) {
			try {
				paramTO.setDateFrom(sdf.parse(dateCreatedFrom));
				Calendar c = Calendar.getInstance();
				// Calendar is used so the one-day shift below handles month and year ends. The
				// last day of a month rolls to the first of the next.
				c.setTime(sdf.parse(dateCreatedTo));
				// A To value of day N at 00:00:00 becomes day N+1 at 00:00:00, so records from all
				// of day N fall inside the range.
				c.add(Calendar.DATE, 1);// Take transactions of the dateTo also.
				paramTO.setDateTo(c.getTime());
			}
			catch (ParseException e) {
				// A malformed date in either bound becomes an unchecked RuntimeException carrying
				// the parse message, so the whole request fails.
				throw new RuntimeException("Parse date format exception." + e.getMessage());
			}
		}
		
		// User filters are set whether or not a date range was applied.
		paramTO.setUserFilters(AnalysisUtil.getUserFilters(sUserFilters));	
		paramTO.setReportSetType(reportSetType);
		return paramTO;
	}

}
