/*
 * Stand-in for the engine's authorization business layer (PriroVan.BL.CBLAuthorization): what the logged
 * user may open, from the roles of its user row (store table "roles": "pages" and "wfClasses", each a
 * list of names/ids or "*"), the process classes ("processes") and their applications ("applications").
 */
package PriroVan.BL;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.StandIn.EngineStore;
import PriroVan.bpm.baas.UserDirectory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import system.Collections.arrayList;

public class CBLAuthorization implements IBLAuthorization {

	public boolean HasAccessToPage_IBLAuthorization(CCredential credential, int pageCode) {
		EAuthorizationPages page = EAuthorizationPages.fromCode(pageCode);
		return page != null && HasAccessToPage_IBLAuthorization(credential, page);
	}

	public boolean HasAccessToPage_IBLAuthorization(CCredential credential, EAuthorizationPages page) {
		return granted(credential, "pages", page.name());
	}

	public arrayList GetWfClassAuthorizedItems_IBLAuthorization(CCredential credential) {
		arrayList items = new arrayList();
		for (Map<String, Object> process : EngineStore.get().table("processes")) {
			if (granted(credential, "wfClasses", String.valueOf(process.get("id")))) {
				items.Add(UserDirectory.number(process, "id"));
			}
		}
		return items;
	}

	public List<CApplicationVO> getUserAuthorizedApplications(CCredential credential) {
		arrayList authorized = GetWfClassAuthorizedItems_IBLAuthorization(credential);
		List<CApplicationVO> applications = new ArrayList<CApplicationVO>();
		for (Map<String, Object> application : EngineStore.get().table("applications")) {
			for (Map<String, Object> process : EngineStore.get().find("processes", "applicationId", application.get("id"))) {
				if (authorized.contains(UserDirectory.number(process, "id"))) {
					applications.add(new CApplicationVO(UserDirectory.number(application, "id"),
							UserDirectory.text(application, "name"), UserDirectory.text(application, "displayName")));
					break;
				}
			}
		}
		return applications;
	}

	/**
	 * The categories are the portal's own value objects, which the engine does not build here: the list
	 * is empty, so the portal shows the applications' process classes without category folders.
	 */
	@SuppressWarnings("rawtypes")
	public List getUserCatetories(CCredential credential, int idApplication, Integer idCategory) {
		return new ArrayList();
	}

	/** Whether one of the user's roles lists the item (or "*") in the column. */
	private boolean granted(CCredential credential, String column, String item) {
		Map<String, Object> user = UserDirectory.findUser(credential.get_UserId());
		if (user == null) {
			return false;
		}
		for (Map<String, Object> role : UserDirectory.roleRows(user)) {
			Object allowed = role.get(column);
			if ("*".equals(allowed)) {
				return true;
			}
			if (allowed instanceof List) {
				for (Object entry : (List<?>) allowed) {
					if (String.valueOf(entry).equals(item)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
