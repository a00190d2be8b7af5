/*
 * Stand-in for the engine's settings (Vision.Settings.CSettings): the appSettings section, key to text.
 */
package Vision.Settings;

import java.util.Properties;

public class CSettings {

	private final Properties appSettings;

	CSettings(Properties appSettings) {
		this.appSettings = appSettings;
	}

	/** The value of an application setting, null when it is not set. */
	public String get_Item_CAppSettings(String key) {
		return appSettings.getProperty(key);
	}
}
