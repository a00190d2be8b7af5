/*
 * Stand-in for the engine UI's resource manager (PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager):
 * resource strings by key in the user's UI locale, from the bundle PriroVan/ServerFacade/WFResources(_xx).properties.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBase;

import PriroVan.bpm.resources.LocaleCache;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CResourceManager {

	private static final String BUNDLE = "PriroVan.ServerFacade.WFResources";

	private static final CResourceManager RM = new CResourceManager();

	/** The resource manager. */
	public static CResourceManager get_RM() {
		return RM;
	}

	/** The string of the key in the user's UI locale, or null when there is none (as .NET's GetString). */
	public String GetString(String key) {
		Locale locale = LocaleCache.getUserUILocale();
		try {
			return ResourceBundle.getBundle(BUNDLE, locale != null ? locale : Locale.ENGLISH).getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
