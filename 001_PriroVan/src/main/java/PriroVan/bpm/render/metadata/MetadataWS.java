/*
 * SOAP contract declaring metadata operations for all forms or for one form.
 */
package PriroVan.bpm.render.metadata;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public interface MetadataWS {

	@WebMethod
	void createFormsMetadata();

	@WebMethod
	void createFormMetadata(int idForm);

}
