package PriroVan.bpm.render.contentmanager;

/**
* Class containing definitions for ecm processing
*/
public class Definitions
{
	/**
	 * Contains the action parameter name in a JSON Object
	 */
	public static final String H_ACTION = "h_action";

	/**
	 * Contains the metadata xpath context in a JSON Object
	 */
	public static final String H_METADATAXPATHCONTEXT = "h_metadataxpathContext";

	/**
	 * Contains the idFileUpload parameter name in a JSON Object
	 */
	public static final String H_IDFILEUPLOAD = "h_idFileUpload";

	/**
	 * Contains the renderName parameter name in a JSON Object
	 */
	public static final String H_CONTROLNAME = "h_renderName";

}
