/*
 * Turns a list of menus into a permissions JSON object through one lazily created shared instance.
 * Each top-level menu becomes an object whose single key is the menu name and whose value is the
 * array of its submenu names. These objects are collected in list order under the permissions
 * element.
 */
package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.vo.Menu;
import PriroVan.bpm.render.integration.workportal.adapter.util.AuthorizationJsonElements;

import java.util.List;

public class AuthorizationJsonAdapter {

	private static AuthorizationJsonAdapter jSonAdapter;

	private Logger log = LoggerFactory.getLogger(AuthorizationJsonAdapter.class);

	protected AuthorizationJsonAdapter() {

	}

	public static AuthorizationJsonAdapter getInstance() {
		if (jSonAdapter == null) {
			jSonAdapter = new AuthorizationJsonAdapter();
		}

		return jSonAdapter;
	}

	/**
	 * A menu without submenus still appears, mapped to an empty array; for example Reports with
	 * Daily and Weekly gives {Reports: [Daily, Weekly]}. Only one level of submenus is read.
	 */
	public JSONObject getMenuAthorizationJSON(List<Menu> menuList) {
		JSONObject menuJson = new JSONObject();
		try {

			JSONArray array = new JSONArray();
			for (Menu menu : menuList) {
				JSONObject obj = new JSONObject();
				JSONArray subarray = new JSONArray();
				if (menu.getSubmenu() != null) {
					for (Menu submenu : menu.getSubmenu()) {
						subarray.add(submenu.getName());
					}
				}
				obj.put(menu.getName(), subarray);
				array.add(obj);
			}

			menuJson.put(AuthorizationJsonElements.PERMISSIONS.getElement(), array);
		}
		catch (JSONException ex) {
			log.error(ex, ex);
		}

		return menuJson;

	}
}
