/* Stand-in for the engine's xpath parser helpers (PriroVan.bpm.xpath.parser.XPathUtil): joining dotted xpaths. */
package PriroVan.bpm.xpath.parser;

public final class XPathUtil {

	private XPathUtil() {
	}

	/** The xpath under a context: "a.b" + "c" gives "a.b.c"; an empty part is left out. */
	public static String concatXPath(String context, String xpath) {
		boolean noContext = context == null || context.trim().isEmpty();
		boolean noXPath = xpath == null || xpath.trim().isEmpty();
		if (noContext) {
			return noXPath ? "" : xpath.trim();
		}
		if (noXPath) {
			return context.trim();
		}
		return context.trim() + "." + xpath.trim();
	}
}
