/* Stand-in for the engine render library's configuration (PriroVan.Render.Util.PriroVanConfiguration): the application settings. */
package PriroVan.Render.Util;

import Vision.Settings.CSettingsFactory;

public class PriroVanConfiguration {

	private static final PriroVanConfiguration INSTANCE = new PriroVanConfiguration();

	public static PriroVanConfiguration getInstance() {
		return INSTANCE;
	}

	/** The setting of the key, or the default when it is not set. */
	public String getConfigurationValue(String key, String defaultValue) {
		String value = CSettingsFactory.getSettings().get_Item_CAppSettings(key);
		return value != null ? value : defaultValue;
	}
}
