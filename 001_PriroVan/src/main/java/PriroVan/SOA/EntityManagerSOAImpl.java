package PriroVan.SOA;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.util.SOAUtil;

import javax.ejb.EJB;
import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService 
@EJB(name = "ejb/DeploymentFacade", beanInterface = DeploymentFacade.class)
public class EntityManagerSOAImpl implements EntityManagerSOA {
    
    /** Construct a Logger instance for use in this class. */
    private static final Logger log = LoggerFactory.getLogger(EntityManagerSOAImpl.class);	
    
    /**
     * Returns the entities collection in xml format using the xpaths descriptions.
     * @param xmlInfo Request xml with the information about needed xpaths and filter constraints.
     * @return The entities xml representation.
     */
    @WebMethod 
    public String getEntitiesAsString(String xmlInfo) {
        log.logParameters("getEntitiesAsString", xmlInfo);

        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();                           
        String xmlResponse = null;
        try {
            xmlResponse = entityManagerSOAFacadeBean.getEntitiesAsString (xmlInfo);
        } catch(SOAException ex) {
            xmlResponse = SOAUtil.getExceptionResponse(ex);
        }
       
        return xmlResponse;                
    }            
    
    /**
     * Returns the entities collection in xml format using the entity schema descriptions.
     * @param xmlInfo Request xml with the information about the requested entities.
     * @param schema The entity schema.
     * @return The entities xml representation.
     */
    @WebMethod 
    public String getEntitiesUsingSchemaAsString(String xmlInfo, String schema) {                  
        log.logParameters("getEntitiesUsingSchemaAsString", new Object[]{ xmlInfo, schema });

        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();         
                
        String xmlResponse = null;
        try {
            xmlResponse = entityManagerSOAFacadeBean.getEntitiesUsingSchemaAsString(xmlInfo, schema);
        } catch(SOAException ex) {
            xmlResponse = SOAUtil.getExceptionResponse(ex);
        }                
        return xmlResponse;                
    }                
       
     @WebMethod 
     public String saveEntityAsString(String xmlInfo){
        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();                           
        return entityManagerSOAFacadeBean.saveEntityAsString(xmlInfo, false);
     }
     
     /**
     * Returns the entity schema string using a entity full name.
     * @param xmlInfo The entity name.
     * @return The entity schema representation.
     */
    @WebMethod 
    public String getEntitySchemaStr(String xmlInfo) {

        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();                           
        String xmlResponse = null;
        try {
            xmlResponse = entityManagerSOAFacadeBean.getEntitySchemaStr(xmlInfo);
        } catch(SOAException ex) {
            xmlResponse = SOAUtil.getExceptionResponse(ex);
        }
       
        return xmlResponse;                
    } 

    @WebMethod
    public String saveEntityWithKeyAsString(Object oEntityKey, String sentity) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
    
    /**
     * Returns the case data selected by the xpaths in the request.
     * @param xmlInfo Request xml with the case and the needed xpaths.
     * @return The case data xml representation.
     */
    @WebMethod
    public String getCaseDataUsingXPaths(String xmlInfo) {
        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();                           
        return entityManagerSOAFacadeBean.getCaseDataUsingXPaths(xmlInfo);
    }
    
    @WebMethod
    public String getCaseDataUsingXPathsAsString(String xmlInfo) {  
        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();                           
        return entityManagerSOAFacadeBean.getCaseDataUsingXPaths(xmlInfo);
    }        
    
    @WebMethod
    public String getCaseDataUsingSchema(int idCase, String escheme) {
        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();                           
        String xmlResponse = null;
        try {
            xmlResponse = entityManagerSOAFacadeBean.getCaseData(idCase, escheme, false);
        } catch(SOAException ex) {
            xmlResponse = SOAUtil.getExceptionResponse(ex);
        }            
        return xmlResponse;        
    }
    
    @WebMethod
    public String getCaseDataUsingSchemaAsString(int idCase, String escheme) {
        return getCaseDataUsingSchema(idCase, escheme);
    }

    @WebMethod
    public String getCaseDataUsingSchemaLite(int idCase, String escheme) {
        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();                           
        String xmlResponse;
        try {
            xmlResponse = entityManagerSOAFacadeBean.getCaseData(idCase, escheme, true);
        } catch(SOAException ex) {
            xmlResponse = SOAUtil.getExceptionResponse(ex);
        }            
        return xmlResponse;        
    }

    @WebMethod
    public String getCaseDataUsingSchemaLiteAsString(int idCase, String escheme) {
        EntityManagerSOAFacade entityManagerSOAFacadeBean = ViewServiceLocator.getInstance().getEntityManagerSOAFacade();                           
        String xmlResponse = null;
        try {
            xmlResponse = entityManagerSOAFacadeBean.getCaseData(idCase, escheme, true);
        } catch(SOAException ex) {
            xmlResponse = SOAUtil.getExceptionResponse(ex);
        }            
        return xmlResponse;        
    }
    
}
