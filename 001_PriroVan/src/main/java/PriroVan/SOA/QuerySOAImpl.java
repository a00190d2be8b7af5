package PriroVan.SOA;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.render.view.ViewServiceLocator;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;

import javax.ejb.EJB;
import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService 
@EJB(name = "ejb/DeploymentFacade", beanInterface = DeploymentFacade.class)
public class QuerySOAImpl implements QuerySOA {

    private static Logger log = LoggerFactory.getLogger(QuerySOAImpl.class);
        
    /**
     * Queries cases and returns the result in xml format.
     * @param strCaseRequest Request xml with the query information.
     * @return The query result xml representation.
     */
    @WebMethod
    public String QueryCasesAsString(String strCaseRequest) {
        log.logParameters("QueryCasesAsString", strCaseRequest);		    
        QuerySOAFacade querySOAFacade = ViewServiceLocator.getInstance().getQuerySOAFacade();
        
        String response;
        try {
            response = querySOAFacade.queryCases(strCaseRequest);            
        }catch(SOAException ex) {
            throw new SOARuntimeException(ex);
        }
        
        log.logReturnValue("QueryCasesAsString", response);
        return response;
    }
    
    /**
     * Queries entities and returns the result in xml format.
     * @param strEntityRequest Request xml with the query information.
     * @return The query result xml representation.
     */
    @WebMethod
    public String QueryEntitiesAsString(String strEntityRequest) {
        log.logParameters("QueryEntitiesAsString", strEntityRequest);
        
        QuerySOAFacade querySOAFacade = ViewServiceLocator.getInstance().getQuerySOAFacade();
        
        String response;
        try {
            response = querySOAFacade.queryEntities(strEntityRequest);            
        }catch(SOAException ex) {
            throw new SOARuntimeException(ex);
        }
        
        log.logReturnValue("QueryEntitiesAsString", response);
        return response;        
    }	
}
