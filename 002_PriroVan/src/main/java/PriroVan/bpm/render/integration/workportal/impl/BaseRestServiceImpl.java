/*
 * Gives REST service implementations shared helpers for the signed-in user, their credential,
 * their authorized applications, the request locale and error replies. Each user lookup creates a
 * new AuthenticationManager and asks it for the current user, so these helpers assume the manager
 * can resolve an authenticated user. setLocation reads the HTTP request from a ServiceParameter
 * and sets the application locale and time zone. getJSONException turns a WorkPortalException into
 * a JSON error body.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.Authentication.CCredential;
import PriroVan.BL.CBLAuthorization;
import PriroVan.BL.User.CUser;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.ICUser;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.Organization.CUserManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationManager;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.exception.WorkPortalException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.Credential;
import PriroVan.bpm.render.integration.vo.User;
import PriroVan.bpm.render.localization.LocalizationManagerHelper;
import PriroVan.bpm.resources.LocaleCache;

import java.util.List;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import system.DBNull;

public abstract class BaseRestServiceImpl {
	private Logger log = LoggerFactory.getLogger(BaseRestServiceImpl.class);

	protected CUser getCUser() {
		AuthenticationManager authenticationManager = new AuthenticationManager();
		ICUser user = authenticationManager.getCUser();
		// The cast assumes the manager returns the business-layer CUser; any other ICUser
		// implementation would fail here with ClassCastException.
		return (CUser) user;
	}
	
	protected PriroVan.Organization.CUser getUserBASS() {
		CUserManager oUserManager = new CUserManager();
		// getCUser runs twice here, creating two managers; the domain and username together select
		// the organization user.
		return oUserManager.getUser(getCUser().get_Domain(), getCUser().get_Username());
	}

	protected CCredential getCCredential() {
		AuthenticationManager authenticationManager = new AuthenticationManager();
		CCredential credential = (CCredential) authenticationManager.getCUser().get_Credential();
		return credential;
	}

	protected User getUser() {

		User user = new User();

		CUser cUser = getCUser();
		
		user.setDomain(cUser.get_Domain());
		user.setIdUser(cUser.get_idUser());
		user.setUserName(cUser.get_Username());
		user.setArea(cUser.get_sArea());
		user.setAuthenticated(cUser.get_Authenticated());
		user.setPositionDisplayName(cUser.get_sPositionDisplayName());
		user.setPositionName(cUser.get_sPositionName());
		user.setTimeZoneName(cUser.get_TimeZoneName());
		user.setsAMAccount(cUser.get_sSAMAccount());
		user.setsAMAccountName(cUser.get_sSAMAccountName());
		
		// The credential is optional: when it is null, the returned User has no credential set,
		// while the fields above are filled in either way.
		if (cUser.get_Credential() != null) {
			Credential credential = new Credential();
			credential.setUserIdCredential(cUser.get_Credential().get_UserId_ICredential());
			credential.setFullName(cUser.get_Credential().get_FullName());
			user.setCredential(credential);
		}
		return user;
	}

	protected List<CApplicationVO> getApplications() {

		IBLAuthorization authorization = new CBLAuthorization();
		// Authorized applications are looked up by the current user's credential, and the list is
		// returned as the business layer gives it.
		List<CApplicationVO> applicationVOs = authorization.getUserAuthorizedApplications(getCUser().get_Credential());
		return applicationVOs;
	}

	public void setLocation(ServiceParameter serviceParameter) {
		// The request must have been stored under the key httpRequest; the cast assumes it is a
		// servlet request.
		HttpServletRequest request = (HttpServletRequest) serviceParameter.getTypeParameter("httpRequest");
		setAppCulture(request);
	}

	/**
	 * Sets user application culture
	 * 
	 * @param request
	 */
	private void setAppCulture(HttpServletRequest request) {
		// Gets browser culture
		String browserLanguage = null;
		String header = request.getHeader("Accept-Language");
		if (header != null && !header.isEmpty())
		{
			// Only the first entry is kept, e.g. "es-CO,es;q=0.9,en;q=0.8" gives "es-CO". Quality
			// weights are not parsed, so a first entry such as "en;q=0.5" is kept whole.
			browserLanguage = header.split(",")[0];
		}		

		// Gets idLanguage from the user
		String requiredLanguage = null;
		AuthenticationManager authManager = new AuthenticationManager();
		Object objLanguage = authManager.getUserProperty("language");

		// A DBNull value means the user has no stored language, which leaves requiredLanguage null
		// when it reaches setApplicationLocales.
		if (objLanguage != null && !(objLanguage instanceof DBNull)) {

			// The property must hold an integer id as text; any other text throws
			// NumberFormatException.
			int idLanguage = Integer.parseInt(objLanguage.toString());
			// Gets required culture for the language id
			requiredLanguage = LocalizationManagerHelper.getUserCulture(idLanguage);
		}

		// Sets timeZone
		CCredential credential = (CCredential) authManager.getCUser().get_Credential();
		String timeZoneId = credential.get_TimeZoneName();
		// TimeZone.getTimeZone falls back to GMT when it does not recognize the id, so an unknown
		// name sets GMT rather than failing.
		TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
		LocaleCache.setTimeZoneManager(timeZone);

		// Runs last, so both the user's language and the browser's are already known; either of
		// them may be null.
		LocalizationManagerHelper.setApplicationLocales(requiredLanguage, browserLanguage);
	}

	protected String getJSONException(WorkPortalException ex) {
		JSONObject jsonException = new JSONObject();
		try {
			jsonException.put("status", "error");
			jsonException.put("code", ex.getCode());
			jsonException.put("type", "WorkPortalException");
			jsonException.put("message", ex.getMessage());
		} catch (JSONException ex1) {
			// If a put fails, the error is logged and the object built so far is still returned,
			// possibly missing some keys.
			log.error(ex, ex1);
		}
		return jsonException.toString();
	}

}
