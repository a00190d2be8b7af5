/* Stand-in for the engine's authorization business contract (PriroVan.Defs.IBLAuthorization). */
package PriroVan.Defs;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.WFES.CApplicationVO;

import java.util.List;

import system.Collections.arrayList;

public interface IBLAuthorization {

	boolean HasAccessToPage_IBLAuthorization(CCredential credential, int pageCode);

	boolean HasAccessToPage_IBLAuthorization(CCredential credential, EAuthorizationPages page);

	/** The ids of the process classes (wfClass) the user may start. */
	arrayList GetWfClassAuthorizedItems_IBLAuthorization(CCredential credential);

	List<CApplicationVO> getUserAuthorizedApplications(CCredential credential);

	/** The categories of an application the user may see (below idCategory when given). */
	@SuppressWarnings("rawtypes")
	List getUserCatetories(CCredential credential, int idApplication, Integer idCategory);
}
