/* Stand-in for the catalog's policy definition (PriroVan.bpm.catalog.objects.policies.Definition): a named xpath expression policies test. */
package PriroVan.bpm.catalog.objects.policies;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.serialization.xml.parsers.XPathContext;

public class Definition extends MetadataObject {

	private static final long serialVersionUID = 1L;

	private XPathExpression xPathExpression;

	public XPathExpression getxPathExpression() {
		return xPathExpression;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readRow(Map<String, Object> row) {
		super.readRow(row);
		Map<String, Object> expression = (Map<String, Object>) row.get("xPathExpression");
		if (expression != null) {
			UUID entity = uuid(expression.get("contextEntity"));
			xPathExpression = new XPathExpression((String) expression.get("xpath"),
					new XPathContext(entity, (String) expression.get("contextXPath")));
		}
	}

	@Override
	public void writeRow(Map<String, Object> row) {
		super.writeRow(row);
		if (xPathExpression != null) {
			Map<String, Object> expression = new HashMap<String, Object>();
			expression.put("xpath", xPathExpression.getXpath());
			XPathContext context = xPathExpression.getContext();
			if (context != null) {
				expression.put("contextEntity", context.getEntity() == null ? null : context.getEntity().toString());
				expression.put("contextXPath", context.getXpath());
			}
			row.put("xPathExpression", expression);
		}
	}
}
