/*
 * Answers the work portal's user requests by gathering data and handing it to UserJsonAdapter for
 * JSON output. getCurrentUser and authenticateUser read the culture, currency and date-time
 * settings from SiteHelper, and a JSONException there becomes a 500. disableDelegateUser rewrites
 * the current user through CUserManager to turn delegation off and reports whether that succeeded.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.Organization.CUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Organization.IUserManager;
import org.json.JSONException;
import PriroVan.bpm.render.integration.exception.BaseIntegrationException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.User;
import PriroVan.bpm.render.integration.workportal.adapter.UserJsonAdapter;
import PriroVan.bpm.render.integration.workportal.client.UserWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.parameter.UserRenderParameter;

import com.prirovan.render.SiteHelper;

import javax.servlet.http.HttpServletRequest;

public class DefaultUserWorkPortalService extends BaseRestServiceImpl implements UserWorkPortalSevice {

	@Override
	public String getCurrentUser(ServiceParameter serviceParameter) {
		// Getting job user
		User user = getUser();
		
		// Getting user configuration
		String language = null;
		String currencyInfo = null;
		String dateTimeInfo = null;
		try {
			HttpServletRequest request = (HttpServletRequest)serviceParameter.getTypeParameter("httpRequest");
			language = SiteHelper.getAppCultureString(request);
			currencyInfo = SiteHelper.getDefaultCurrencyInfo();
			dateTimeInfo = SiteHelper.getDefaultDateTimeInfo();
		} catch (JSONException ex) {
			throw new BaseIntegrationException(500, ex);
		}
		
		// Getting user from DB
		CUser cUserBASS = getUserBASS();
		
		return UserJsonAdapter.getInstance().getCurrentUserJson(user, cUserBASS, language, currencyInfo, dateTimeInfo).toString();
	}

	@Override
	public String disableDelegateUser(ServiceParameter serviceParameter) {
		// Getting user from DB
		CUser cUserBASS = getUserBASS();
		boolean disableDelegate = false;
		
		// Check if the user has delegation enabled
		if (cUserBASS.getUserPreferences().get_DelegateEnabled()) {
			try {
				IUserManager userManager = (IUserManager) new CUserManager();
				userManager.modifyUser_IUserManager(
						cUserBASS.get_Id(),
						cUserBASS.get_FullName(),
						cUserBASS.get_UserName(), 
						cUserBASS.get_Domain(),
						cUserBASS.get_Email(),
						0,
						(cUserBASS.get_Area() != null) ? cUserBASS.get_Area().get_Id() : -1,
						(cUserBASS.get_Location() != null) ? cUserBASS.get_Location().get_Id() : -1,
						cUserBASS.get_Enabled(),
						cUserBASS.get_BossId(),
						cUserBASS.getUserPreferences().get_ContactEmail(),
						cUserBASS.getUserPreferences().get_IdDelegate(),
						cUserBASS.get_EnabledForAssignation(), 
						false);
				disableDelegate = true;
			} catch (Exception ex) {
				disableDelegate = false;
			}
		}
		
		return UserJsonAdapter.getInstance().disableDelegateUserJson(disableDelegate).toString();
	}

	@Override
	public String authenticateUser(ServiceParameter serviceParameter) {
		try {
			HttpServletRequest request = (HttpServletRequest)serviceParameter.getTypeParameter("httpRequest");
			
			Boolean authenticated =(Boolean)serviceParameter.getTypeParameter(UserRenderParameter.authenticated.name());
			
			String language = null;
			String currencyInfo = null;
			String dateTimeInfo = null;
			String uploadMaxFileSize = null;
			
			// When not authenticated, all four settings stay null and are passed to the adapter as
			// null.
			if (authenticated) // only get the culture and user settings if authenticated
			{
				language = SiteHelper.getAppCultureString(request);
				currencyInfo = SiteHelper.getDefaultCurrencyInfo();
				dateTimeInfo = SiteHelper.getDefaultDateTimeInfo();
				uploadMaxFileSize = SiteHelper.readAppSettings("UploadMaxFileSize", "1048576");
			}		
		
        
			return UserJsonAdapter.getInstance().authenticateUser(authenticated, language, currencyInfo, dateTimeInfo, uploadMaxFileSize).toString();
				    
		} catch (JSONException ex) {
			throw new BaseIntegrationException(500, ex);
		}			
	}
}
