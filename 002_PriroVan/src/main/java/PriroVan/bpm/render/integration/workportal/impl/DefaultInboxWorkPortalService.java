/*
 * Builds the current user's inbox summary as JSON. CInicio.GetItemCount produces an XML document
 * of item counts in the user's locale from LocaleCache, and its outer XML is parsed again with DOM
 * by getInboxSummayElementsFromXML into a map from folder-name attribute to count.
 * InboxJsonAdapter then turns the map into JSON. Any exception reaching getInboxSummary becomes a
 * BaseIntegrationException with status 500. Parse and configuration errors inside the helper are
 * only logged and leave an empty map.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.ServerFacade.Implementation.UI.WFBiz.CInicio;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.exception.BaseIntegrationException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.workportal.adapter.InboxJsonAdapter;
import PriroVan.bpm.render.integration.workportal.client.InboxWorkPortalSevice;
import PriroVan.bpm.resources.LocaleCache;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import system.Xml.XmlDocument;

/**
 * This class contains the implementation of all the service methods required by
 * the client InboxWorkPortalSevice
 *
 * @see InboxWorkPortalSevice
 *
 */
public class DefaultInboxWorkPortalService extends BaseRestServiceImpl implements InboxWorkPortalSevice {

    private Logger log = LoggerFactory.getLogger(DefaultInboxWorkPortalService.class);

    /**
     * Get the inbox summary for the current user
     *
     * @param serviceParameter
     * @return A json pbject that details the summary
     */
    @Override
    public String getInboxSummary(ServiceParameter serviceParameter) {

        try {
            CInicio inicio = new CInicio();
            XmlDocument document = inicio.GetItemCount(getCUser(), false, LocaleCache.getUserI18NLocale());
            String xml = document.get_OuterXml();
            // A null XML string is raised as IllegalStateException so it is reported through the
            // same 500 path as other failures.
            if (xml != null) {
                Map<String, Integer> summaryElements = getInboxSummayElementsFromXML(xml);
                return InboxJsonAdapter.getInstance().getInboxSummaryJson(summaryElements).toString();
            } else {
                throw new IllegalStateException("item count xml is null");
            }
        } catch (Exception e) {
            log.error(e, e);
            throw new BaseIntegrationException(500, e);
        }
    }

    /**
     * Get the information contained in the xml that represents the inbox
     * summary
     *
     * @param xml
     * @return the inbox summary elements in a map
     */
    private Map<String, Integer> getInboxSummayElementsFromXML(final String xml) {
        // Returned even when parsing fails, in which case it is empty.
        Map<String, Integer> summayElements = new HashMap<String, Integer>();

        //get the factory

        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // external entities are not resolved
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setExpandEntityReferences(false);

            //Using factory get an instance of document builder
            DocumentBuilder builder = documentBuilderFactory.newDocumentBuilder();

            Document document = builder.parse(new InputSource(new StringReader(xml)));
            // The document's children are normally just the root element. The counted elements sit
            // two levels below it: root, then case nodes, then elements. For example, <r><c><i
            // FonderName="A" count="3"/></c></r> yields {A=3}.
            NodeList nodeList = document.getChildNodes();

            String fonderNameAttribute = "FonderName";
            String countAttribute = "count";

            for (int itemCount = 0; itemCount < nodeList.getLength(); itemCount++) {

                Node itemNode = nodeList.item(itemCount);

                //get the case child elements
                NodeList casesNode = itemNode.getChildNodes();
                // Text and whitespace nodes at this level return empty child lists, so they add
                // nothing.
                for (int caseCount = 0; caseCount < casesNode.getLength(); caseCount++) {

                    //get elements
                    NodeList elementNodeList = casesNode.item(caseCount).getChildNodes();
                    for (int elementCount = 0; elementCount < elementNodeList.getLength(); elementCount++) {

                        // Only Element nodes are read, which skips the whitespace text nodes
                        // between elements.
                        if (elementNodeList.item(elementCount) instanceof Element) {

                            Element element = (Element) elementNodeList.item(elementCount);

                            String fonderName = element.getAttribute(fonderNameAttribute);
                            // DOM getAttribute returns an empty string when the attribute is
                            // absent, so a missing or non-numeric count makes Integer.valueOf
                            // throw NumberFormatException. None of the catches below handle it, so
                            // it reaches getInboxSummary and becomes a 500.
                            Integer count = Integer.valueOf(element.getAttribute(countAttribute));

                            //insert into the summay
                            summayElements.put(fonderName, count);
                        }
                    }
                }

            }

        } catch (SAXException ex) {
            // A malformed document fails inside parse before any entry is collected, so the map
            // comes back empty.
            log.error(ex, ex);
        } catch (IOException ex) {
            log.error(ex, ex);
        } catch (ParserConfigurationException ex) {
            log.error(ex, ex);
        }

        return summayElements;
    }

}
