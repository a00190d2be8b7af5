package PriroVan.SOA;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EntityManagerSOAImplPortType extends Remote {   
    public String getEntitiesAsString(String strXPathsRequest) throws java.rmi.RemoteException;    
    public String getEntitiesUsingSchemaAsString(String entityInfo, String escheme) throws RemoteException;       
    public String saveEntityAsString(String xmlInfo) throws java.rmi.RemoteException;    
    public String getEntitySchemaStr(String xmlInfo) throws java.rmi.RemoteException;
    public String saveEntityWithKeyAsString(Object oEntityKey, String sentity) throws java.rmi.RemoteException;
}
