/*
 * Stand-in for the .NET-style runtime's XmlDocument (System.Xml.XmlDocument): a JDK DOM document
 * with the .NET members the converted code calls.
 */
package system.Xml;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class XmlDocument {

	private Document document;

	/** An empty document. */
	public XmlDocument() {
		try {
			document = newFactory().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Replaces the content with the parsed xml text. */
	public void LoadXml(String xml) {
		try {
			document = newFactory().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalArgumentException("Invalid xml: " + e.getMessage(), e);
		}
	}

	/** The DOM document underneath (to build or read the content). */
	public Document getDocument() {
		return document;
	}

	/** The whole document as xml text, without the declaration. */
	public String get_OuterXml() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static DocumentBuilderFactory newFactory() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		return factory;
	}
}
