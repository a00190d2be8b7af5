/*
 * Declares a JAX-WS web service contract for the workflow engine in which each operation takes one
 * string and returns one string, covering case creation, suspension, resumption and abortion,
 * activity work, events, lookups of classes and categories, assignation logs, and granting or
 * revoking case access.
 */
package PriroVan.SOA;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public interface WorkflowEngineSOA {

    /**
     * The only operation whose parameter is named sync instead of input; the interface fixes no
     * format for either string.
     */
    @WebMethod
    public String ping(String sync);
    @WebMethod
    public String createCasesAsString(String input);
    @WebMethod
    public String performActivityAsString(String input);
    @WebMethod
    public String setEventAsString(String input);
    @WebMethod
    public String getCasesAsString(String input);
    @WebMethod
    public String saveActivityAsString(String input);
    @WebMethod
    public String getActivitiesAsString(String input);
    @WebMethod
    public String suspendCasesAsString(String input);
    @WebMethod
    public String resumeCasesAsString(String input);
    @WebMethod
    public String getClosedActivitiesAsString(String input);
    @WebMethod
    public String getEventsAsString(String input);
    @WebMethod
    public String getWorkflowClassesAsString(String input);
    @WebMethod
    public String getCategoriesAsString(String input);
    @WebMethod
    public String abortCasesAsString(String input);
    @WebMethod
    public String getAssignationLogAsString(String input);
    @WebMethod
    public String grantCaseAccessAsString(String input);
    @WebMethod
    public String revokeCaseAccessAsString(String input);

}
