/* Stand-in for the engine's SOA helpers (PriroVan.bpm.soa.util.SOAUtil): the xml answer a failed request gets. */
package PriroVan.bpm.soa.util;

import PriroVan.bpm.soa.SOAException;

public final class SOAUtil {

	private SOAUtil() {
	}

	/** The error as the SOA layer's xml response. */
	public static String getExceptionResponse(SOAException ex) {
		StringBuilder xml = new StringBuilder("<PriroVanWSResponse><ErrorCode>");
		xml.append(escape(ex.getCode())).append("</ErrorCode><ErrorMessage>");
		xml.append(escape(ex.getMessage())).append("</ErrorMessage></PriroVanWSResponse>");
		return xml.toString();
	}

	private static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
