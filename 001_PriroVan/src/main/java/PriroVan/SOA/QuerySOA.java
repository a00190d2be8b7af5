package PriroVan.SOA;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService 
public interface QuerySOA {    
	    
    @WebMethod
    public String QueryCasesAsString(String strCaseRequest);
    
    @WebMethod
    public String QueryEntitiesAsString(String strEntityRequest);       
}
