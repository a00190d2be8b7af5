package com.prirovan.render;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.CUtil;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.PAL.Util.Format.NumericFormat;
import PriroVan.Util.CHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationManager;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.localization.LocalizationManagerHelper;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Settings.CSettingsFactory;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

/**
 * Class for offers complementary functionalities to Site
 * 
 */
public class SiteHelper {

	private static final Logger log = LoggerFactory.getLogger(SiteHelper.class);

	/**
	 * Cleans the navigation bar cache
	 */
	public static void cleanNavigationBarCache(){
		ModelServiceLocator.getInstance().getModelFacade().cleanNavigationBarCache();
	}
	
	/**
	 * Sets the Application culture based on browser and, optionally, on user preferences
	 * 
	 * @param request
	 */
	public static void setAppCulture(HttpServletRequest request, boolean verifyUserPreferences){
        
		log.logParameters("setAppCulture",new Object[]{request, verifyUserPreferences});
		
		// Retrieve client browser language
		String			browserLanguage		= null;
		String header = request.getHeader("Accept-Language");
		if (header != null && !header.isEmpty()){
			String[] arrHeader	= header.split(",");
			// Only the first entry of Accept-Language is used, as sent, so "es-CO,es;q=0.9" gives
			// "es-CO".
			browserLanguage		= arrHeader[0];
		}
		
		// Retrieve user preferred language
		String 			requiredLanguage = null;
		if (verifyUserPreferences){
			// Retrieve language from user preference configuration
			AuthenticationManager authManager 	= new AuthenticationManager();
			Object oUserLanguage			  	= authManager.getUserProperty("language");
			if (!CUtil.isNull(oUserLanguage)) {
				// The user property holds a numeric language id; a non-numeric value throws
				// NumberFormatException.
				int idLanguage 				= Integer.parseInt(oUserLanguage.toString());
				requiredLanguage 			= LocalizationManagerHelper.getUserCulture(idLanguage);
			}		
			
			// Sets the time zone
			CCredential credential = (CCredential) authManager.getCUser().get_Credential();
			String timeZoneId = credential.get_TimeZoneName();
			TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
			// The time zone is set only when user preferences are checked. TimeZone.getTimeZone
			// falls back to GMT for an unknown id.
			LocaleCache.setTimeZoneManager(timeZone);
		}		
		
		// Set Locales
		LocalizationManagerHelper.setApplicationLocales(requiredLanguage, browserLanguage);
		
		Locale userCulture = LocaleCache.getUserUILocale();
		// The resolved locale is also kept in the session under "userCulture".
		request.getSession().setAttribute("userCulture", userCulture);
	}
	
	/**
	 * Returns the Application culture, setting it first when it is not set yet
	 * 
	 * @param request
	 */
	public static Locale getAppCulture(HttpServletRequest request){
        
		// The culture is set lazily from the browser and the user preferences the first time it is
		// missing.
		if (LocaleCache.getUserUILocale() == null){
			setAppCulture(request, true);
		}
		
		return LocaleCache.getUserUILocale();
	}
	
	/**
	 * Returns the usercuture
	 * @param request
	 * @return
	 */
	public static String getAppCultureString(HttpServletRequest request) {
		String language = getAppCulture(request).toString(); 
		if(language != null) {
			// "es_CO" becomes "es-CO".
			language = language.replace("_", "-");
		}
		return language;
	}

	/**
	 * Returns the Localization File Script Ref
	 * @param request
	 * @return
	 */
	public static String getLocalizationRef(HttpServletRequest request){
		log.logParameters("getLocalizationRef",request);
      
        // Sets a default language
        String resource = "/Localization/LocalizationEN.js";
        
        // Retrieve the application locale
		Locale loc = LocaleCache.getUserUILocale();
        final String appLocale =  loc.toString().toUpperCase();
        // Files are looked up by the upper-cased locale. For example, "es_CO" tries
        // LocalizationES-CO.js, then LocalizationES.js, and otherwise keeps the English default.
        String locale = appLocale.replace("_", "-");
        String jsResource = getResourceFromLocale(request, locale);
        if (jsResource != null){
        	resource = jsResource;
        }
        else{
           	String language = appLocale;
           	// Try to be set with a similar locale
            if (appLocale.length() > 2){
            	// The fallback uses the first two characters only, which is the language part of
            	// the locale.
            	language = appLocale.substring(0,2);
            	jsResource = getResourceFromLocale(request, language);
            	if (jsResource != null){
            		resource = jsResource;
            	}
            }
        } 
              
        log.logReturnValue("getLocalizationRef", resource);
		return request.getContextPath() + resource;
	}
	
	 
	/**
	 * Useful method to get the resource Localization file 
	 * @param request
	 * @param locale
	 * @return
	 */
	private static String getResourceFromLocale(HttpServletRequest request, String locale)
	{
		// The file is checked on disk under the web application's root, but the path returned is
		// relative to the context.
		String filePath = request.getSession().getServletContext().getRealPath("/Localization/Localization" + locale + ".js");
		boolean exists = (new File(filePath)).exists();
		if (exists) {
			StringBuilder sb = new StringBuilder();
			sb.append("/Localization/Localization");
			sb.append(locale);
			sb.append(".js");
			return sb.toString();
		}
		return null;
	}
	
	
	/**
	 * Retrieves the default currency information format for the current instance 
	 * @return
	 * @throws JSONException 
	 */
	public static String getDefaultCurrencyInfo() throws JSONException
	{
		JSONObject currencyInfo = new JSONObject();
		
		// Retrieve default currency format
		DecimalFormat decimalFormat = getDecimalNumberFormat();
		DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
		int decimalDigits = decimalFormat.getMaximumFractionDigits();
		
		// Adds the currency information
		currencyInfo.put("symbol", decimalFormatSymbols.getCurrencySymbol());
		currencyInfo.put("decimalSeparator", String.valueOf(decimalFormatSymbols.getDecimalSeparator()));
		currencyInfo.put("groupSeparator", String.valueOf(decimalFormatSymbols.getGroupingSeparator()));
		currencyInfo.put("decimalDigits", decimalDigits);

		return currencyInfo.toString();
	}
	
	
	/**
	 * Retrieves the default time Format based on application culture
	 * @return
	 * @throws JSONException 
	 */
	public static String getDefaultDateTimeInfo() throws JSONException
	{
		JSONObject dateTimeInfo = new JSONObject();
		
		//Initialize the default server date time format
		Locale renderLocale = LocaleCache.getUserUILocale(); 
		String shortDateFormat = DateFormat.getShortDateFormatInstance(renderLocale).toPattern();		
		String longDateFormat = DateFormat.getLongDateFormatInstance(renderLocale).toPattern();		
		String shortTimeFormat = DateFormat.getShortDateTimeFormatInstance(renderLocale).toPattern();
		// The time pattern is whatever follows the short date pattern. For example, "M/d/yy h:mm
		// a" minus "M/d/yy" gives "h:mm a". This assumes the short date-time pattern starts with
		// the short date pattern.
		shortTimeFormat = shortTimeFormat.substring(shortDateFormat.length()).trim();
		
		// Adds date time format info		
		dateTimeInfo.put("shortDateFormat", shortDateFormat);
		dateTimeInfo.put("timeFormat", shortTimeFormat);
		dateTimeInfo.put("longDateFormat", longDateFormat);
		return dateTimeInfo.toString();
	}
	
	/**
	 * Reads and validate properties
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String readAppSettings(String key, String defaultValue){
		String value = CSettingsFactory.getSettings().get_Item_CAppSettings(key);
		// The default is used whenever the setting is absent.
		if (CHelper.IsNull(value)){
			value = defaultValue;
		}
		return value;
	}
	
	/**
	 * Returns the decimal format
	 * 
	 * @return
	 */
	public static DecimalFormat getDecimalNumberFormat(){
		DecimalFormat currencyInstance = NumericFormat.getInstance().getDecimalNumberFormat();
		String decimalDigits = CSettingsFactory.getSettings().get_Item_CAppSettings("CurrencyCulture_CurrencyDecimalDigits");
		if(!CUtil.isEmpty(decimalDigits)){
			// The setting overrides the maximum fraction digits of the format; a non-numeric value
			// throws NumberFormatException.
			int dec = Integer.parseInt(decimalDigits);
			currencyInstance.setMaximumFractionDigits(dec);
		}
		
		log.logReturnValue("getCurrencyNumberFormat",currencyInstance);
		
		return currencyInstance;
	}
			
	/**
	 * Gets the user preference page
	 * @return
	 */
	public static String getUserPreferencePage() {
		return "";
	}
	
}
