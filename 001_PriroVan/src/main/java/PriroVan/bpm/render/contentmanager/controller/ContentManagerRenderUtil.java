/*
 * Turns one posted HTML form field into an ECMMetadataValue. The control registered under the
 * field's id in the current page cache supplies the data type, and HTMLFormatUtil converts the raw
 * string to that type. The id is then mapped back to a metadata name for the definition.
 */
package PriroVan.bpm.render.contentmanager.controller;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDefinition;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;
import PriroVan.bpm.render.view.html.HTMLUtil;
import PriroVan.bpm.render.view.html.PageCache;

import javax.servlet.http.HttpServletRequest;

public class ContentManagerRenderUtil
{
    private static final Logger log = LoggerFactory.getLogger(ContentManagerRenderUtil.class);

    /**
     * Drops the first two characters of the id and turns each __SC__ marker back into ':'; for
     * example "m_ns__SC__title" becomes "ns:title". An id shorter than two characters throws
     * StringIndexOutOfBoundsException.
     */
    private static String getMetadataName(String htmlId)
    {
        log.logParameters("getMetadataName", htmlId);
        String metadataName = htmlId.substring(2);
        metadataName = metadataName.replaceAll("__SC__", ":");
        log.logReturnValue("getMetadataName", metadataName);
        return metadataName;
    }

    public static ECMMetadataValue createMetadataValue(HttpServletRequest request, String htmlId, String htmlValue)
    {
        log.logParameters("ECMMetadataValue", new Object[]{htmlId, htmlValue});

        PageCache currentPageCache = HTMLUtil.getCurrentPageCache(request);

        HTMLControl htmlMetadataControl = null;
		try
		{
			// A missing control is rethrown unchecked as PriroVanRuntimeException. A control of
			// another class fails the cast with ClassCastException.
			htmlMetadataControl = (HTMLControl)currentPageCache.getControlByName(htmlId);
		}
		catch (ControlNotFoundException e)
		{
			throw new PriroVanRuntimeException(e);
		}

        Control baseControl = (Control) htmlMetadataControl.getControl();

        HTMLFormatUtil formatUtil = new HTMLFormatUtil();
        // The control's data type decides how htmlValue is parsed, so the same text can yield
        // different value objects for different fields.
        Object value = formatUtil.formatFromHTML(baseControl.getDataTypeEnum(), htmlValue);

        // The cache lookup above uses the full htmlId, while the definition gets the trimmed,
        // unescaped name.
        String metadataId = getMetadataName(htmlId);
        ECMMetadataDefinition definition = new ECMMetadataDefinition(metadataId);
        ECMMetadataValue metadataValue = new ECMMetadataValue(definition, value);
        log.logReturnValue("createMetadataValue", metadataValue);
        return metadataValue;
    }
}
