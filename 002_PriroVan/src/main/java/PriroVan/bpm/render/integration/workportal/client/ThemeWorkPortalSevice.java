package PriroVan.bpm.render.integration.workportal.client;

/**
 * Theme Work Portal service for everything related with current theme of the work portal like the logo. 
 */
public interface ThemeWorkPortalSevice {

	/**
	 * Gets the current theme logo path.
	 *
	 * @return The the theme logo path.
	 */
	public String getLogoImagePath();

	/**
	 * Gets the current theme Logo image in bytes (array) .
	 *
	 * @return The the theme Logo image in bytes (array).
	 */
	public String getLogoImageBytes();

}
