/*
 * Builds a DOM document in memory around a cursor, currentNode, and serializes it as indented XML
 * text on request. startElement appends a child and moves the cursor into it, and endElement moves
 * it back to the parent. writeAttribute, writeSingleElement and writeCDATA add to the node under
 * the cursor without moving it, so calls must nest like the tags they produce.
 */
package PriroVan.bpm.render.view;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xml.serialize.EncodingInfo;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XMLRenderContext extends RenderContext
{
    private Node currentNode;

    private Document xmlDoc;

    public XMLRenderContext()
    {
    	
    	   try {
    		    DocumentBuilderFactory dbFactory = 
    		    		DocumentBuilderFactoryImpl.newInstance();
    		    DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
    		 
    		    // root elements
    		    xmlDoc = docBuilder.newDocument();
    		    // The cursor starts on the Document itself, so the first call should be
    		    // startElement; writeAttribute before it throws IllegalArgumentException, because
    		    // a Document is not an Element.
    		    currentNode = xmlDoc;
    		    
    		    
    		
    	   	} catch (ParserConfigurationException ex) {
    	   		ex.printStackTrace();
    	   	}

    }

    public void writeAttribute(String name, String val)
    {
        // Null or blank values add nothing; other values are trimmed, so writeAttribute("id", " 7
        // ") sets id="7".
        if (val != null)
        {
            val = val.trim();
            if (val.length() > 0)
            {
                if (!(currentNode instanceof Element))
                    throw new IllegalArgumentException("Cannot add an attribute to an object of type "
                                                       + currentNode.getClass().toString());

                Element element = (Element) currentNode;
                element.setAttribute(name, val);
            }
        }
    }

    public void writeSingleElement(String name, String val)
    {
    	
        // Follows the same trimming and skipping as writeAttribute, then adds <name>val</name>
        // under the cursor without moving into it.
        if (val != null)
        {
            val = val.trim();
            if (val.length() > 0)
            {
	    		Element singleElement = xmlDoc.createElement(name);
	    		currentNode.appendChild(singleElement);
	    		Text textNode = xmlDoc.createTextNode(val);
	    		singleElement.appendChild(textNode);
	    		
            }
        }
    }

    public void startElement(String name)
    {
    	
    	Element newElement = xmlDoc.createElement(name);
		currentNode.appendChild(newElement);
		currentNode = newElement;
    }

    public void endElement()
    {
        // Each call must match an earlier startElement; calling it while the cursor is on the
        // Document sets the cursor to null.
        currentNode = currentNode.getParentNode();
    }

    public String getBuffer()
    {
    	// Serializes the whole document whatever the cursor position, so it can be called while
    	// elements are still open.
    	return getXMLDocumentAsString();
    }

	public void writeCDATA(String content) {
		// The content is added as one CDATA section under the cursor, without entity escaping.
		CDATASection data = xmlDoc.createCDATASection(content);
		currentNode.appendChild(data);

		
	}

	private String getXMLDocumentAsString()
	{
		
		StringWriter strWriter = null;
        XMLSerializer serializer = null;
		OutputFormat format = null;

	     try
	     {
	    		serializer = new XMLSerializer();
	    		strWriter = new StringWriter();
	    		format = new OutputFormat();
	    		// Output is declared ISO-8859-1 and indented by four spaces per level.
	    		EncodingInfo encoding =  new EncodingInfo("ISO-8859-1","ISO8859_1", 0xFFFF);
	    		format.setEncoding(encoding);
	    		format.setIndenting(true);
	    		format.setIndent(4);
	    		serializer.setOutputCharStream(strWriter);
	    		serializer.setOutputFormat(format);
	    		serializer.serialize(xmlDoc);
	    		strWriter.close();
	      }
	      catch (IOException ioEx)
	      {
	    	 // On IOException the error is printed and whatever already reached the writer is
	    	 // returned.
	    	 System.out.println("Error : " + ioEx);
	      }
	      
	      return strWriter.toString();

	}

}
