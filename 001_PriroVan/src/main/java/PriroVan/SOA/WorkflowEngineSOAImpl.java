/*
 * Publishes workflow engine operations as SOAP web methods that each take one string and return
 * one string. Every method looks up the workflow engine facade through the ViewServiceLocator
 * singleton on each call, hands it the argument, and returns the facade's answer unchanged. The
 * class keeps no state of its own apart from a static logger, so concurrent requests share nothing
 * else here. Two operations trace their input and output through the logger. Creating cases and
 * setting events go to facade methods named as transactional variants. The class-level annotation
 * declares an environment reference to the deployment facade under the name ejb/DeploymentFacade.
 */
package PriroVan.SOA;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.render.view.ViewServiceLocator;

import javax.ejb.EJB;
import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * Service used to send requests to Workflow Engine
 * 
 */
@WebService
@EJB(name = "ejb/DeploymentFacade", beanInterface = DeploymentFacade.class)
public class WorkflowEngineSOAImpl implements WorkflowEngineSOA {

    /**
     * Only getAssignationLogAsString and grantCaseAccessAsString use this logger, to record the
     * raw request and response strings.
     */
    private static final Logger log = LoggerFactory.getLogger(WorkflowEngineSOAImpl.class);

    /**
     * Test method
     */
    @WebMethod
    public String ping(String sMessage) {
        // The facade is looked up again on every call rather than kept in a field, so each request
        // reaches whatever instance the locator returns at that moment.
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.ping(sMessage);
    }

    /**
     * Create new cases
     */
    @WebMethod
    public String createCasesAsString(String casesInfo) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        // Case creation goes to the facade's Transactional variant, not a method named like this
        // one; setEventAsString does the same.
        return workflowEngineSOAFacadeBean.createCasesAsStringTransactional(casesInfo);
    }

    /**
     * Perform an activity
     */
    @WebMethod
    public String performActivityAsString(String activityInfo) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        // Any exception from the facade reaches the web service caller, because nothing here
        // catches it.
        return workflowEngineSOAFacadeBean.performActivityAsString(activityInfo);
    }

    /**
     * Set an event
     */
    @WebMethod
    public String setEventAsString(String eventInfo) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        // Like case creation, setting an event is routed to the facade's Transactional method.
        return workflowEngineSOAFacadeBean.setEventAsStringTransactional(eventInfo);
    }

    /**
     * Get cases summarize by filter
     */
    @WebMethod
    public String getCasesAsString(String caseFilters) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.getCasesAsString(caseFilters);
    }

    /**
     * save an activity
     */
    @WebMethod
    public String saveActivityAsString(String activityInfo) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.saveActivityAsString(activityInfo);
    }

    /**
     * save a collection of activities
     */
    @WebMethod
    public String saveActivitiesAsString(String activitiesInfo) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.saveActivitiesAsString(activitiesInfo);
    }

    /**
     * Get Activities summarize by filter
     */
    @WebMethod
    public String getActivitiesAsString(String activityFilters) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.getActivitiesAsString(activityFilters);
    }

    /**
     * suspend a case
     */
    @WebMethod
    public String suspendCasesAsString(String cases) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.suspendCasesAsString(cases);
    }

    /**
     * resume a previously suspended case
     */
    @WebMethod
    public String resumeCasesAsString(String cases) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.resumeCasesAsString(cases);
    }

    /**
     * Get closed activities of a case
     */
    @WebMethod
    public String getClosedActivitiesAsString(String caseInfo) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.getClosedActivitiesAsString(caseInfo);
    }

    /**
     * Get possible events in an activity
     */
    @WebMethod
    public String getEventsAsString(String actFilters) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.getEventsAsString(actFilters);
    }

    /**
     * Get workflow classes specifying a category
     */
    @WebMethod
    public String getWorkflowClassesAsString(String category) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.getWorkflowClassesAsString(category);
    }

    /**
     * Get categories
     */
    @WebMethod
    public String getCategoriesAsString(String appName) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.getCategoriesAsString(appName);
    }

    /**
     * Abort one or more cases
     */
    @WebMethod
    public String abortCasesAsString(String info) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();
        return workflowEngineSOAFacadeBean.abortCasesAsString(info);
    }

    /**
     * GetAssignationLog
     */
    @WebMethod
    public String getAssignationLogAsString(String xmlInfo) {
        // The request is logged before the facade is called, so a facade failure still leaves the
        // input in the log.
        log.logParameters("getAssignationLogAsString", xmlInfo);

        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();

        String response = workflowEngineSOAFacadeBean.getAssignationLogAsString(xmlInfo);

        // If the facade throws, this return-value trace is skipped and no response is logged.
        log.logReturnValue("getAssignationLogAsString", response);
        return response;
    }

    /**
     * grantCaseAccess
     */
    @WebMethod
    public String grantCaseAccessAsString(String xmlInfo) {
        // Traces the request string before access is granted, in the same way as the
        // assignation-log method.
        log.logParameters("grantCaseAccessAsString", xmlInfo);

        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();

        String response = workflowEngineSOAFacadeBean.grantCaseAccessAsString(xmlInfo);

        log.logReturnValue("grantCaseAccessAsString", response);
        return response;
    }

    /**
     * revokeCaseAccess method
     */
    @WebMethod
    public String revokeCaseAccessAsString(String info) {
        WorkflowEngineSOAFacade workflowEngineSOAFacadeBean = ViewServiceLocator.getInstance()
                .getWorkflowEngineSOAFacade();

        // Unlike the grant method, revoking access writes no trace of its input or output.
        return workflowEngineSOAFacadeBean.revokeCaseAccessAsString(info);
    }

}
