/*
 * Stand-in for the engine's authorization business layer (PriroVan.BL.CBLAuthorization): what the logged
 * user may open, from the roles of its user row (store table "roles": "pages" and "wfClasses", each a
 * list of names/ids or "*"), the process classes ("processes"), their applications ("applications") and
 * category folders ("categories").
 */
package PriroVan.BL;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.DA.entities.ValueObjects;
import PriroVan.bpm.baas.UserDirectory;

import java.util.ArrayList;
import java.util.HashMap;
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
	 * The category folders of an application (store table "categories"), each holding the process classes
	 * whose "category" is its name; with idCategory, the process classes of that folder. They are the
	 * portal's CategoryInfo objects, named and filled through their bean properties.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List getUserCatetories(CCredential credential, int idApplication, Integer idCategory) {
		List categories = new ArrayList();
		for (Map<String, Object> category : EngineStore.get().find("categories", "applicationId", idApplication)) {
			List classes = new ArrayList();
			for (Map<String, Object> process : EngineStore.get().find("processes", "category", category.get("displayName"))) {
				classes.add(categoryInfo(process, true, null));
			}
			if (idCategory == null || idCategory <= 0) {
				categories.add(categoryInfo(category, false, classes));
			} else if (idCategory == UserDirectory.number(category, "id")) {
				return classes;
			}
		}
		return categories;
	}

	private Object categoryInfo(Map<String, Object> row, boolean isWFClass, List<?> children) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("idCategory", row.get("id"));
		properties.put("displayName", row.get("displayName"));
		properties.put("description", row.get("description"));
		properties.put("isWFClass", isWFClass);
		properties.put("categoryInfos", children);
		return ValueObjects.newBean("PriroVan.bpm.render.integration.vo.CategoryInfo", properties);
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
