/*
 * Stand-in for the engine's SOA layer XML handling: reads the request documents the SOA services pass on
 * (elements looked up by name, case insensitive) and writes the response documents.
 */
package PriroVan.SOA;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

final class SOAXml {

	private final StringBuilder out = new StringBuilder();

	/** Parses a request document; a malformed one is an IllegalArgumentException. */
	static Element parse(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid request XML: " + e.getMessage(), e);
		}
	}

	/** The elements under (or being) the given one whose name matches, case insensitive, in document order. */
	static List<Element> all(Element root, String name) {
		List<Element> found = new ArrayList<Element>();
		if (root.getNodeName().equalsIgnoreCase(name)) {
			found.add(root);
		}
		NodeList nodes = root.getElementsByTagName("*");
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeName().equalsIgnoreCase(name)) {
				found.add((Element) nodes.item(i));
			}
		}
		return found;
	}

	/** The text of the first element of one of the names (or attribute of the root), or null. */
	static String text(Element root, String... names) {
		for (String name : names) {
			if (root.hasAttribute(name)) {
				return root.getAttribute(name);
			}
			List<Element> found = all(root, name);
			if (!found.isEmpty()) {
				return found.get(0).getTextContent().trim();
			}
		}
		return null;
	}

	/** The text of the first element of one of the names as a number, or null. */
	static Integer number(Element root, String... names) {
		String text = text(root, names);
		return text == null || text.isEmpty() ? null : Integer.valueOf(text);
	}

	/** The inner XML of an element, or null. */
	static String inner(Element root, String name) {
		List<Element> found = all(root, name);
		if (found.isEmpty()) {
			return null;
		}
		StringBuilder xml = new StringBuilder();
		NodeList children = found.get(0).getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			xml.append(child instanceof Element ? toXml((Element) child) : StringEscapeUtils.escapeXml(child.getTextContent()));
		}
		return xml.toString();
	}

	private static String toXml(Element element) {
		StringBuilder xml = new StringBuilder("<").append(element.getNodeName()).append(">");
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			xml.append(child instanceof Element ? toXml((Element) child) : StringEscapeUtils.escapeXml(child.getTextContent()));
		}
		return xml.append("</").append(element.getNodeName()).append(">").toString();
	}

	SOAXml open(String name) {
		out.append('<').append(name).append('>');
		return this;
	}

	SOAXml close(String name) {
		out.append("</").append(name).append('>');
		return this;
	}

	/** An element with a text value; a null value writes nothing. */
	SOAXml element(String name, Object value) {
		if (value != null) {
			out.append('<').append(name).append('>').append(StringEscapeUtils.escapeXml(value.toString())).append("</").append(name).append('>');
		}
		return this;
	}

	/** An error element: code and message. */
	SOAXml error(String code, String message) {
		return open("ErrorInfo").element("ErrorCode", code).element("ErrorMessage", message).close("ErrorInfo");
	}

	@Override
	public String toString() {
		return out.toString();
	}
}
