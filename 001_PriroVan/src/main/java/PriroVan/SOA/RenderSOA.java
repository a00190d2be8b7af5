package PriroVan.SOA;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService 
public interface RenderSOA {
	
	@WebMethod
	public String getActivityForm(String xmlInfo);
    
    @WebMethod
    public String GetSummaryForm(String xmlInfo);
	
    @WebMethod
    public String GetFormById(String xmlInfo);    

    @WebMethod
    public String GetQueryForms(String xmlInfo);
    
}
