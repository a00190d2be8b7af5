/*
 * SOAP web service that publishes two form-metadata operations under explicit operation names and
 * holds a container-injected MetadataService reference.
 */
package PriroVan.bpm.render.metadata;

import javax.ejb.EJB;
import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public class MetadaService {
	
	@EJB
	private MetadataService ejbRef;


	@WebMethod(operationName = "createFormsMetadata")
	public void createFormsMetadata() {
		// Intentionally empty.
	}

	@WebMethod(operationName = "createFormMetadata")
	public void createFormMetadata(int idForm) {
		// Intentionally empty.
	}

}
