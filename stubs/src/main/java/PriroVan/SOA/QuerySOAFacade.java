/*
 * Stand-in for the engine's query EJB behind the QuerySOA web service (PriroVan.SOA.QuerySOAFacade): queries cases
 * (by process, state and case data) and entity rows (by attribute values) in the store. A request lists
 * &lt;Parameter&gt;&lt;XPath&gt;...&lt;/XPath&gt;&lt;Value&gt;...&lt;/Value&gt;&lt;/Parameter&gt; elements, compared for equality as text,
 * with &lt;Process&gt; and &lt;State&gt; for cases and &lt;EntityName&gt; for entities.
 */
package PriroVan.SOA;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.soa.SOAException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class QuerySOAFacade {

	/** The cases that match the request. */
	public String queryCases(String strCaseRequest) throws SOAException {
		Element request = parse(strCaseRequest);
		String process = SOAXml.text(request, "Process", "ProcessName");
		String state = SOAXml.text(request, "State");
		Map<String, String> parameters = parameters(request);
		SOAXml xml = new SOAXml().open("Results");
		for (Map<String, Object> row : EngineStore.get().table("cases")) {
			Map<String, Object> definition = WFEngine.process(WFEngine.toInt(row.get("processId")));
			if ((process != null && !process.equalsIgnoreCase(String.valueOf(definition.get("name"))))
					|| (state != null && !state.equalsIgnoreCase(String.valueOf(row.get("state"))))) {
				continue;
			}
			CaseScope scope = ScopeManager.getScopeManager().getCaseScope(WFEngine.toInt(row.get("id")));
			boolean matches = true;
			for (Map.Entry<String, String> parameter : parameters.entrySet()) {
				matches &= parameter.getValue().equals(String.valueOf(scope.getXPath(parameter.getKey())));
			}
			if (matches) {
				xml.open("Case").element("idCase", row.get("id")).element("radNumber", row.get("radNumber"))
						.element("process", definition.get("name")).element("state", row.get("state"))
						.element("creationDate", row.get("createdDate")).element("solutionDate", row.get("solutionDate"));
				for (String xpath : parameters.keySet()) {
					xml.open("XPath XPath=\"" + xpath.replace("\"", "&quot;") + "\"").element("Value", scope.getXPath(xpath)).close("XPath");
				}
				xml.close("Case");
			}
		}
		return xml.close("Results").toString();
	}

	/** The entity rows that match the request. */
	public String queryEntities(String strEntityRequest) throws SOAException {
		Element request = parse(strEntityRequest);
		String name = SOAXml.text(request, "EntityName");
		if (EngineStore.get().findOne("entities", "name", name) == null) {
			throw new SOAException("UnknownEntity", "The entity " + name + " does not exist");
		}
		Map<String, String> parameters = parameters(request);
		SOAXml xml = new SOAXml().open("Results");
		for (Map<String, Object> row : EngineStore.get().table("entity_" + name)) {
			boolean matches = true;
			for (Map.Entry<String, String> parameter : parameters.entrySet()) {
				matches &= parameter.getValue().equals(String.valueOf(row.get(parameter.getKey())));
			}
			if (matches) {
				xml.open(name + " key=\"" + row.get("id") + "\"");
				for (Map.Entry<String, Object> value : row.entrySet()) {
					if (!"id".equals(value.getKey())) {
						xml.element(value.getKey(), value.getValue());
					}
				}
				xml.close(name);
			}
		}
		return xml.close("Results").toString();
	}

	private Map<String, String> parameters(Element request) {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		for (Element parameter : SOAXml.all(request, "Parameter")) {
			parameters.put(SOAXml.text(parameter, "XPath"), SOAXml.text(parameter, "Value"));
		}
		return parameters;
	}

	private Element parse(String xml) throws SOAException {
		try {
			return SOAXml.parse(xml);
		} catch (IllegalArgumentException e) {
			throw new SOAException("InvalidRequest", e.getMessage(), e);
		}
	}
}
