/*
 * Stand-in for the entity manager's EJB behind the EntityManagerSOA web service (PriroVan.SOA.EntityManagerSOAFacade).
 * Entities are the store's (metadata in table "entities", rows in table "entity_NAME"); case data is the "data" of a
 * case row. Requests and answers are XML:
 * - entities: &lt;EntityData&gt;&lt;EntityName&gt;Customer&lt;/EntityName&gt;&lt;Filters&gt;creditLimit &gt; 10000&lt;/Filters&gt;&lt;/EntityData&gt;
 *   answers &lt;Entities&gt;&lt;Customer key="1"&gt;&lt;name&gt;...&lt;/name&gt;...&lt;/Customer&gt;&lt;/Entities&gt;; saving takes the same form
 *   (a row without key is added);
 * - case data: &lt;CaseInfo&gt;&lt;idCase&gt;1&lt;/idCase&gt;&lt;XPaths&gt;&lt;XPath&gt;Request.amount&lt;/XPath&gt;&lt;/XPaths&gt;&lt;/CaseInfo&gt;.
 */
package PriroVan.SOA;

import PriroVan.ContextManager.ScopeManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.StandIn.EngineStore;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.soa.SOAException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EntityManagerSOAFacade {

	private static final Pattern SCHEMA_ELEMENT = Pattern.compile("<(?:xs:|xsd:)?element[^>]*\\sname=\"([^\"]+)\"");

	/** The rows of an entity that pass the filter. */
	public String getEntitiesAsString(String xmlInfo) throws SOAException {
		return getEntitiesUsingSchemaAsString(xmlInfo, null);
	}

	/** The rows of an entity that pass the filter, with the attributes the schema names (all when none). */
	public String getEntitiesUsingSchemaAsString(String xmlInfo, String schema) throws SOAException {
		Element request = parse(xmlInfo);
		String name = SOAXml.text(request, "EntityName");
		entity(name);
		String filter = SOAXml.text(request, "Filters", "Filter");
		List<Map<String, Object>> rows = EngineStore.get().table("entity_" + name);
		if (filter != null && !filter.isEmpty()) {
			rows = new ArrayList<Map<String, Object>>(BAPropertyUtils.filterCollection(rows, filter));
		}
		Set<String> columns = schema != null ? schemaNames(schema) : null;
		SOAXml xml = new SOAXml().open("Entities");
		for (Map<String, Object> row : rows) {
			xml.open(name + " key=\"" + row.get("id") + "\"");
			for (Map.Entry<String, Object> value : row.entrySet()) {
				if (!"id".equals(value.getKey()) && (columns == null || columns.contains(value.getKey()))) {
					xml.element(value.getKey(), value.getValue());
				}
			}
			xml.close(name);
		}
		return xml.close("Entities").toString();
	}

	/**
	 * Saves the entity rows sent: a row with a key is updated, one without is added; answers their keys. Every value
	 * is converted before any is written, so a refused save leaves the store as it was.
	 */
	@SuppressWarnings("unchecked")
	public String saveEntityAsString(String xmlInfo, boolean transactional) {
		SOAXml xml = new SOAXml().open("Entities");
		try {
			Element root = SOAXml.parse(xmlInfo);
			List<Object[]> saves = new ArrayList<Object[]>();
			for (Element row : children(root.getNodeName().equalsIgnoreCase("Entities") ? root : SOAXml.all(root, "Entities").get(0))) {
				Map<String, Object> entity = entity(row.getNodeName());
				String table = "entity_" + entity.get("name");
				Map<String, Object> stored = row.hasAttribute("key") ? EngineStore.get().findOne(table, "id", row.getAttribute("key")) : null;
				if (stored == null && row.hasAttribute("key")) {
					throw new SOAException("SaveEntity", "No " + entity.get("name") + " with key " + row.getAttribute("key"));
				}
				Map<String, Object> values = new HashMap<String, Object>();
				for (Element value : children(row)) {
					values.put(value.getNodeName(), typed(entity, value.getNodeName(), value.getTextContent().trim()));
				}
				saves.add(new Object[] { entity.get("name").toString(), table, stored, values });
			}
			for (Object[] save : saves) {
				Map<String, Object> stored = (Map<String, Object>) save[2];
				if (stored != null) {
					stored.putAll((Map<String, Object>) save[3]);
				} else {
					stored = EngineStore.get().insert((String) save[1], (Map<String, Object>) save[3]);
				}
				xml.open(save[0] + " key=\"" + stored.get("id") + "\"").close((String) save[0]);
			}
		} catch (SOAException e) {
			xml.error(e.getCode(), e.getMessage());
		} catch (IllegalArgumentException e) {
			xml.error("SaveEntity", e.getMessage());
		}
		return xml.close("Entities").toString();
	}

	/** The XML schema of an entity (one element per attribute). */
	public String getEntitySchemaStr(String xmlInfo) throws SOAException {
		String name = xmlInfo.trim().startsWith("<") ? SOAXml.text(parse(xmlInfo), "EntityName") : xmlInfo.trim();
		Map<String, Object> entity = entity(name);
		StringBuilder xsd = new StringBuilder("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"")
				.append(name).append("\"><xs:complexType><xs:sequence>");
		for (Object attribute : (List<?>) entity.get("attributes")) {
			Map<?, ?> attr = (Map<?, ?>) attribute;
			xsd.append("<xs:element name=\"").append(attr.get("name")).append("\" type=\"").append(xsdType(attr.get("dataType"), attr.get("relatedEntity")))
					.append("\" minOccurs=\"0\"/>");
		}
		return xsd.append("</xs:sequence><xs:attribute name=\"key\" type=\"xs:int\"/></xs:complexType></xs:element></xs:schema>").toString();
	}

	/** The values of the case data at the xpaths asked. */
	public String getCaseDataUsingXPaths(String xmlInfo) {
		SOAXml xml = new SOAXml().open("XPathsValues");
		try {
			Element request = SOAXml.parse(xmlInfo);
			Integer idCase = SOAXml.number(request, "idCase");
			if (idCase == null || WFEngine.caseRow(idCase) == null) {
				throw new IllegalArgumentException("Unknown case " + idCase);
			}
			for (Element xpath : SOAXml.all(request, "XPath")) {
				String path = xpath.getTextContent().trim();
				Object value = ScopeManager.getScopeManager().getCaseScope(idCase).getXPath(path);
				xml.open("XPath XPath=\"" + path.replace("\"", "&quot;") + "\"").element("Value", value).close("XPath");
			}
		} catch (IllegalArgumentException e) {
			xml.error("GetCaseData", e.getMessage());
		}
		return xml.close("XPathsValues").toString();
	}

	/** The data of a case, restricted to the elements the schema names (all when none); lite leaves out collections. */
	public String getCaseData(int idCase, String schema, boolean lite) throws SOAException {
		Map<String, Object> row = WFEngine.caseRow(idCase);
		if (row == null) {
			throw new SOAException("GetCaseData", "The case " + idCase + " does not exist");
		}
		Set<String> names = schema != null && !schema.trim().isEmpty() ? schemaNames(schema) : null;
		SOAXml xml = new SOAXml().open("App");
		if (row.get("data") instanceof Map) {
			write(xml, (Map<?, ?>) row.get("data"), names, lite);
		}
		return xml.close("App").toString();
	}

	private void write(SOAXml xml, Map<?, ?> data, Set<String> names, boolean lite) {
		for (Map.Entry<?, ?> value : data.entrySet()) {
			String name = value.getKey().toString();
			if (names != null && !names.contains(name)) {
				continue;
			}
			if (value.getValue() instanceof Map) {
				xml.open(name);
				write(xml, (Map<?, ?>) value.getValue(), names, lite);
				xml.close(name);
			} else if (value.getValue() instanceof List) {
				if (!lite) {
					xml.open(name);
					for (Object item : (List<?>) value.getValue()) {
						if (item instanceof Map) {
							xml.open("Item");
							write(xml, (Map<?, ?>) item, names, lite);
							xml.close("Item");
						} else {
							xml.element("Item", item);
						}
					}
					xml.close(name);
				}
			} else {
				xml.element(name, value.getValue());
			}
		}
	}

	private Element parse(String xml) throws SOAException {
		try {
			return SOAXml.parse(xml);
		} catch (IllegalArgumentException e) {
			throw new SOAException("InvalidRequest", e.getMessage(), e);
		}
	}

	private Map<String, Object> entity(String name) throws SOAException {
		Map<String, Object> entity = EngineStore.get().findOne("entities", "name", name);
		if (entity == null) {
			throw new SOAException("UnknownEntity", "The entity " + name + " does not exist");
		}
		return entity;
	}

	/** A sent value as the type of its attribute: numbers, booleans or text. */
	private static Object typed(Map<String, Object> entity, String attribute, String text) {
		for (Object a : (List<?>) entity.get("attributes")) {
			Map<?, ?> attr = (Map<?, ?>) a;
			if (attribute.equals(attr.get("name")) && !text.isEmpty()) {
				String type = xsdType(attr.get("dataType"), attr.get("relatedEntity"));
				if (type.equals("xs:int")) {
					return Integer.valueOf(text);
				} else if (type.equals("xs:decimal")) {
					return Double.valueOf(text);
				} else if (type.equals("xs:boolean")) {
					return Boolean.valueOf(text) || "1".equals(text);
				}
			}
		}
		return text;
	}

	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				children.add((Element) nodes.item(i));
			}
		}
		return children;
	}

	private static Set<String> schemaNames(String schema) {
		Set<String> names = new LinkedHashSet<String>();
		Matcher m = SCHEMA_ELEMENT.matcher(schema);
		while (m.find()) {
			names.add(m.group(1));
		}
		return names;
	}

	private static String xsdType(Object dataType, Object relatedEntity) {
		if (relatedEntity != null) {
			return "xs:int";
		}
		int code = dataType == null ? 0 : WFEngine.toInt(dataType);
		switch (code) {
			case 4: case 15:
				return "xs:dateTime";
			case 5:
				return "xs:boolean";
			case 1: case 10: case 16: case 18:
				return "xs:int";
			case 6: case 7: case 11: case 13: case 14:
				return "xs:decimal";
			default:
				return "xs:string";
		}
	}
}
