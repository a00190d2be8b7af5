/*
 * Writes HTML table cells and images through a JSF ResponseWriter. Each cell helper opens a TD,
 * writes text or an IMG, then closes the TD, so one call emits a complete cell. renderStartElement
 * and renderEndElement must be paired by the caller.
 */
package PriroVan.bpm.render.myfaces.commons;

import java.io.IOException;

import javax.faces.context.ResponseWriter;

public class RenderJSFUtil
{

	public void renderEndElement(ResponseWriter writer, String tagName) throws IOException
	{
		writer.endElement(tagName);
	}

	public void renderStartElement(ResponseWriter writer, String tagName, AttributeJSF[] attributes) throws IOException
	{
		writer.startElement(tagName, null);
		// Null attributes produce a bare start tag.
		if (attributes != null)
		{
			for (AttributeJSF attribute : attributes)
			{
				writer.writeAttribute(attribute.getName(), attribute.getValue(), null);
			}
		}
	}

	public void renderStartCell(ResponseWriter writer) throws IOException
	{
		this.renderStartElement(writer, "TD", null);
	}

	public void renderCell(ResponseWriter writer, String value) throws IOException
	{
		this.renderStartCell(writer);
		writer.write(value);
		this.renderEndElement(writer, "TD");
	}

	public void renderImage(ResponseWriter writer, String imageSource) throws IOException
	{
		// Render Image
		writer.startElement("IMG", null);
		writer.writeAttribute("src", imageSource, null);
		writer.writeAttribute("border", "0", null);
		writer.endElement("IMG");
	}

	public void renderCellWithImage(ResponseWriter writer, String imageSource) throws IOException
	{
		this.renderStartCell(writer);
		this.renderImage(writer, imageSource);
		this.renderEndElement(writer, "TD");
	}

	public static String getValidJQueryId(String controlId)
	{
		// Each colon becomes two backslashes and a colon; e.g. form:grid gives form\\:grid.
		controlId = controlId.replace(":", "\\\\:");
		return controlId;
	}
}
