/*
 * Declares a remote interface of fifteen workflow operations that mirror the web methods. Each
 * takes one string and returns one string, and each can throw RemoteException.
 */
package PriroVan.SOA;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * It extends java.rmi.Remote, so every operation must declare RemoteException, and callers through
 * this type have to catch or propagate that checked exception.
 */
public interface WorkflowEngineSOAImplPortType extends Remote
{
    public String ping(String sMessage) throws RemoteException;
    public String createCasesAsString(String casesInfo) throws RemoteException;
    public String performActivityAsString(String activityInfo) throws RemoteException;
    public String setEventAsString(String eventInfo) throws RemoteException;
    public String getCasesAsString(String caseFilters) throws RemoteException;
    public String saveActivityAsString(String activityInfo) throws RemoteException;
    public String getActivitiesAsString(String activityFilters) throws RemoteException;
    public String suspendCasesAsString(String cases) throws RemoteException;
    public String resumeCasesAsString(String cases) throws RemoteException;
    public String getClosedActivitiesAsString(String caseInfo) throws RemoteException;
    public String getEventsAsString(String actFilters) throws RemoteException;
    public String getWorkflowClassesAsString(String category) throws RemoteException;
    public String getCategoriesAsString(String appName) throws RemoteException;
    public String abortCasesAsString(String info) throws RemoteException;
    public String getAssignationLogAsString(String xmlInfo) throws RemoteException;
}
