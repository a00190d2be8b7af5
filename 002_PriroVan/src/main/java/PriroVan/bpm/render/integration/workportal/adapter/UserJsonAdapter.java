package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.Organization.CUser;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.vo.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON of the current user and of the user settings the work portal client needs.
 */
public class UserJsonAdapter {

	private static Logger log = LoggerFactory.getLogger(UserJsonAdapter.class);

	private static UserJsonAdapter jSonAdapter;

	private UserJsonAdapter() {
	}

	public static UserJsonAdapter getInstance() {
		if (jSonAdapter == null) {
			jSonAdapter = new UserJsonAdapter();
		}
		return jSonAdapter;
	}

	/**
	 * JSON of the current user.
	 * @param user the session user
	 * @param cUserBASS the user as stored by the users service
	 * @param language culture of the user
	 * @param currencyInfo JSON of the currency format
	 * @param dateTimeInfo JSON of the date format
	 * @return the user JSON
	 */
	public JSONObject getCurrentUserJson(User user, CUser cUserBASS, String language, String currencyInfo,
			String dateTimeInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("idUser", user.getIdUser());
			json.put("userName", user.getUserName());
			json.put("domain", user.getDomain());
			json.put("fullName", user.getCredential() != null ? user.getCredential().getFullName() : user.getUserName());
			json.put("area", user.getArea());
			json.put("positionName", user.getPositionName());
			json.put("positionDisplayName", user.getPositionDisplayName());
			json.put("timeZone", user.getTimeZoneName());
			if (cUserBASS != null) {
				json.put("email", cUserBASS.get_Email());
				json.put("delegateEnabled", cUserBASS.getUserPreferences().get_DelegateEnabled());
			}
			putSettings(json, language, currencyInfo, dateTimeInfo);
		} catch (JSONException ex) {
			log.error(ex, ex);
		}
		return json;
	}

	/**
	 * @param disableDelegate whether the delegation of the user was turned off
	 * @return the JSON answer
	 */
	public JSONObject disableDelegateUserJson(boolean disableDelegate) {
		JSONObject json = new JSONObject();
		try {
			json.put("disableDelegate", disableDelegate);
		} catch (JSONException ex) {
			log.error(ex, ex);
		}
		return json;
	}

	/**
	 * JSON of the authentication state with the user settings (when authenticated).
	 * @param authenticated whether the session is authenticated
	 * @param language culture of the user
	 * @param currencyInfo JSON of the currency format
	 * @param dateTimeInfo JSON of the date format
	 * @param uploadMaxFileSize largest upload allowed, in bytes
	 * @return the JSON answer
	 */
	public JSONObject authenticateUser(Boolean authenticated, String language, String currencyInfo,
			String dateTimeInfo, String uploadMaxFileSize) {
		JSONObject json = new JSONObject();
		try {
			json.put("isAuthenticate", authenticated != null && authenticated);
			putSettings(json, language, currencyInfo, dateTimeInfo);
			if (uploadMaxFileSize != null) {
				json.put("uploadMaxFileSize", uploadMaxFileSize);
			}
		} catch (JSONException ex) {
			log.error(ex, ex);
		}
		return json;
	}

	private void putSettings(JSONObject json, String language, String currencyInfo, String dateTimeInfo)
			throws JSONException {
		if (language != null) {
			json.put("language", language);
		}
		if (currencyInfo != null) {
			json.put("currencyInfo", new JSONObject(currencyInfo));
		}
		if (dateTimeInfo != null) {
			json.put("dateTimeInfo", new JSONObject(dateTimeInfo));
		}
	}
}
