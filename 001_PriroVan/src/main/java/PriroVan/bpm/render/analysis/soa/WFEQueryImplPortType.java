/*
 * Mirrors the thirteen operations of WFEQuery as a java.rmi.Remote port type, so any call can fail
 * with RemoteException. Arguments are positional, and p0 holds the workflow, case or parent
 * process id.
 */
package PriroVan.bpm.render.analysis.soa;

/**
 * WEB SERVICE QUE MANEJA TODO LO RELACIONADO A LA DEFINICION DEL FLUJO
 */
public interface WFEQueryImplPortType extends java.rmi.Remote {
    public java.lang.String getPhases(int p0) throws java.rmi.RemoteException;
    public java.lang.String getFunctionalAreas(int p0) throws java.rmi.RemoteException;
    public java.lang.String getTasks(int p0) throws java.rmi.RemoteException;
    public java.lang.String getTransitions(int p0) throws java.rmi.RemoteException;
    public java.lang.String getProcDefInfo(int p0) throws java.rmi.RemoteException;
    public java.lang.String getTrailInfo(int p0) throws java.rmi.RemoteException;
    public java.lang.String getWorkItems(int p0) throws java.rmi.RemoteException;
    /**
     * p0 is the parent process id and p1 the parent task id.
     */
    public java.lang.String getChildrenProcesses(int p0, 
        int p1) throws java.rmi.RemoteException;
    public java.lang.String getProcessInfo(int p0) throws java.rmi.RemoteException;
    public java.lang.String getCaseInfoInsideModule(int p0, 
        int p1) throws java.rmi.RemoteException;
    /**
     * p1 and p2 are creation dates as yyyy/MM/dd HH:mm:ss, used only when both are given, and the
     * end date is widened by one day.
     */
    public java.lang.String getFrequentPaths(int p0, 
        java.lang.String p1, java.lang.String p2, 
        java.lang.String p3) throws java.rmi.RemoteException;
    public java.lang.String getTaskHistoryMeasures(int p0, 
        java.lang.String p1, java.lang.String p2, 
        java.lang.String p3) throws java.rmi.RemoteException;
    public java.lang.String getTaskOnlineMeasures(int p0, 
        java.lang.String p1) throws java.rmi.RemoteException;
}
