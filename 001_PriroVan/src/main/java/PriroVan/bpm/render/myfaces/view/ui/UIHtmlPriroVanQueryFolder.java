package PriroVan.bpm.render.myfaces.view.ui;

import java.io.IOException;

import javax.faces.component.UIOutput;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

/**
 * A saved query shown as a folder of the queries tree: its name links to the query, its description is the tooltip.
 */
public class UIHtmlPriroVanQueryFolder extends UIOutput {

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.UIOutput#encodeBegin(javax.faces.context.FacesContext)
	 */
	public void encodeBegin(FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		String idFolder = (String) getAttributes().get("idFolder");
		String queryName = (String) getAttributes().get("queryName");
		String queryDescription = (String) getAttributes().get("queryDescription");
		String url = (String) getAttributes().get("url");

		writer.startElement("li", this);
		writer.writeAttribute("id", String.format("QueryFolder_%s", idFolder), null);
		writer.writeAttribute("class", "queryFolder", null);
		writer.startElement("a", null);
		writer.writeAttribute("href", url != null ? url : "#", null);
		if (queryDescription != null) {
			writer.writeAttribute("title", queryDescription, null);
		}
		writer.writeText(queryName != null ? queryName : "", null);
		writer.endElement("a");
	}

	/*
	 * (non-Javadoc)
	 * @see javax.faces.component.UIOutput#encodeEnd(javax.faces.context.FacesContext)
	 */
	public void encodeEnd(FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		writer.endElement("li");
	}
}
