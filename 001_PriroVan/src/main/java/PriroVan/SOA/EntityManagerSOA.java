package PriroVan.SOA;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public interface EntityManagerSOA {
   public String getCaseDataUsingSchemaLite(int idCase, String schema);   
   public String getCaseDataUsingSchemaLiteAsString(int idCase, String schema);
   public String getCaseDataUsingSchema(int idCase, String schema);
   public String getCaseDataUsingSchemaAsString(int idCase, String schema);
   public String getCaseDataUsingXPaths(String xmlInfo);
   public String getCaseDataUsingXPathsAsString(String xmlInfo);
           
   @WebMethod
   public String getEntitiesAsString(String entityInfo);
   @WebMethod 
   public String getEntitiesUsingSchemaAsString(String entityInfo, String escheme);   
   @WebMethod
   public String saveEntityAsString(String entityInfo);
   @WebMethod
   public String getEntitySchemaStr(String entityName);
   
   public String saveEntityWithKeyAsString(Object oEntityKey, String sentity);
}
