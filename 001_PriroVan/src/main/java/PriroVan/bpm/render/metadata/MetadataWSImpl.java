/*
 * SOAP endpoint implementing MetadataWS; each operation accepts the call and returns nothing.
 */
package PriroVan.bpm.render.metadata;

import javax.jws.WebMethod;
import javax.jws.WebService;

@WebService
public class MetadataWSImpl implements MetadataWS {

	@Override
	@WebMethod
	public void createFormsMetadata() {
		// Intentionally empty.
	}

	@Override
	@WebMethod
	public void createFormMetadata(int idForm) {
		// Intentionally empty.
	}

}
