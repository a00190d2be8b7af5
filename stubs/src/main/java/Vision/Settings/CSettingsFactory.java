/*
 * Stand-in for the engine's settings factory (Vision.Settings.CSettingsFactory): the application
 * settings, read once from the classpath resource /prirovan-settings.properties that the program ships.
 */
package Vision.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import PriroVan.Util.PriroVanRuntimeException;

public final class CSettingsFactory {

	/** The classpath resource holding the settings. */
	public static final String RESOURCE = "/prirovan-settings.properties";

	private static CSettings settings;

	private CSettingsFactory() {
	}

	/** The application settings. */
	public static synchronized CSettings getSettings() {
		if (settings == null) {
			Properties properties = new Properties();
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			InputStream in = (loader != null ? loader : CSettingsFactory.class.getClassLoader()).getResourceAsStream(RESOURCE.substring(1));
			if (in != null) {
				try {
					properties.load(new InputStreamReader(in, "UTF-8"));
					in.close();
				} catch (IOException e) {
					throw new PriroVanRuntimeException("Cannot read " + RESOURCE, e);
				}
			}
			settings = new CSettings(properties);
		}
		return settings;
	}
}
