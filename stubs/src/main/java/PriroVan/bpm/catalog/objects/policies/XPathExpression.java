/* Stand-in for the catalog's xpath expression of a policy definition: an xpath and the context it is read in. */
package PriroVan.bpm.catalog.objects.policies;

import java.io.Serializable;

import PriroVan.bpm.catalog.serialization.xml.parsers.XPathContext;

public class XPathExpression implements Serializable {

	private static final long serialVersionUID = 1L;

	private String xpath;
	private XPathContext context;

	public XPathExpression(String xpath, XPathContext context) {
		this.xpath = xpath;
		this.context = context;
	}

	public String getXpath() {
		return xpath;
	}

	public XPathContext getContext() {
		return context;
	}

	public void setContext(XPathContext context) {
		this.context = context;
	}

	@Override
	public String toString() {
		return xpath + " in " + context;
	}
}
