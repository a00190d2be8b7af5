/*
 * Prints an association control for a printable view as a two-column table. Left-fact items go in
 * the first column, and each one spans as many rows as it has related right-fact items. render
 * takes the relation map from the control's value and passes it to renderAssociation. That method
 * walks the left items in list order, looks up each item's related right keys, resolves each key
 * to an item with getItemValueTO and formats it with getItemDescription. An IOException from the
 * writer is rethrown unchecked.
 */
package PriroVan.bpm.render.view.html.printable;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.AssociationFact;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;
import PriroVan.bpm.render.view.html.HTMLControl;
import PriroVan.bpm.render.view.html.HTMLFormatUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

public class HTMLAssociation  extends HTMLControl {
	
	private Logger log = LoggerFactory.getLogger(HTMLAssociation.class);
	
	public HTMLAssociation (final Control control) {
		super(control);
	}

	@Override
	public void render(final RenderContext context) {
		try {
			final PriroVanServletContext servletContext = (PriroVanServletContext)context;
			Association association = (Association)getControl();
			// The map's keys are left item keys, and its values are lists of related right item
			// keys.
			HashMap<Integer, List<Integer>> factRelations = (HashMap<Integer, List<Integer>>)association.getValue(); 
			renderAssociation(context, factRelations);
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);			
		}		
	}
	
	/**
	 * Linear search by key equality. It returns the first match, or null when no item has the key.
	 */
	private ItemValueTO getItemValueTO(List<ItemValueTO> entitites, Integer key){
		for (ItemValueTO entity : entitites) {
			if (entity.getKey().equals(key)){
				return entity;
			}
		}
		return null;
	}
	
	public void renderAssociation(RenderContext context, HashMap<Integer, List<Integer>> factRelations) throws IOException {
		log.logParameters("renderAssociation", new Object[] { context });
		Association associationControl = (Association)getControl();
		final PriroVanServletContext servcontext = (PriroVanServletContext)context;
		final PrintWriter out = servcontext.getResponse().getWriter();
		
		out.println("<table border=\"1\" cellspacing=\"0\" cellpadding=\"0\" class=\"gridTable\" width=\"100%\">");
		out.println("<tr>");	
		// A null label prints as an empty header cell.
		out.println(String.format("<td class=\"gridheader\" ><b>%s</b></td>", (associationControl.getLeftFactInfo().getLabel() == null ? "" : associationControl.getLeftFactInfo().getLabel())));
		out.println(String.format("<td class=\"gridheader\" ><b>%s</b></td>", (associationControl.getRightFactInfo().getLabel() == null ? "" : associationControl.getRightFactInfo().getLabel())));
		out.println("</tr>");
		
		for(int i = 0; i < associationControl.getLeftFactInfo().getListValues().size(); i++){
			out.println("<tr>");

			ItemValueTO itemValueTO = associationControl.getLeftFactInfo().getListValues().get(i);			
			String description = "";
			
			description = getItemDescription(associationControl.getLeftFactInfo(), itemValueTO);
			// The map must hold a list, possibly empty, for every left key, because the size calls
			// below dereference it.
			List<Integer> relatedEntities = factRelations.get(itemValueTO.getKey());
			
			// Three related items give rowspan 3. Zero gives 1, so the left cell still fills the
			// single row that holds the blank right cell.
			out.println(String.format("<td rowspan='%d'>", relatedEntities.size() == 0 ? 1 : relatedEntities.size()));
			out.println(description);
			out.println("</td>");
			
			if (relatedEntities.size() > 0){
				boolean firstRelation = true;
				// The first related item shares the row already opened for the left cell. Each
				// later one is wrapped in its own row, which the rowspan covers.
				for (Integer value : relatedEntities) {
					ItemValueTO rightTO = getItemValueTO(associationControl.getRightFactInfo().getListValues(), value);
					// Each related key is expected to appear among the right fact's list values,
					// because getItemDescription reads from the returned item directly.
					description = getItemDescription(associationControl.getRightFactInfo(), rightTO);	
					if (!firstRelation) out.println("<tr>");				
					out.println("<td>" + description + "</td>");
					if (!firstRelation) out.println("</tr>");	
					firstRelation = false;
				}
			}
			else{
				out.println("<td>&nbsp;</td>");
			}
			// With zero or one relation, the row opened at the top of the iteration is closed
			// here. With more, the later rows were closed inside the loop.
			if (relatedEntities.size() <= 1){
				out.println("</tr>");
			}
		}
		out.println("</table>");
	}
	
	/**
	 * Builds the text from the main display attribute, formatted by its data type. When an
	 * additional attribute path is set and has a value, " - " and that formatted value are
	 * appended. For example, "North" and 12 give "North - 12". If the main value is null, the
	 * result is " - 12".
	 */
	public String getItemDescription(AssociationFact factInfo, ItemValueTO itemValueTO){
		log.logParameters("getItemDescription", new Object[] { factInfo, itemValueTO });
		
		String description = "";
		HTMLFormatUtil	htmlFormatUtil = new HTMLFormatUtil();
		if (itemValueTO.getValue(factInfo.getDisplayAttribXpath()) != null) {					
			Object displayValue = itemValueTO.getValue(factInfo.getDisplayAttribXpath());
			description = htmlFormatUtil.formatToHTML(displayValue, factInfo.getDisplayAttribDataType().intValue());
		}
		
		if (factInfo.getAdditionalDisplayAttribXpath() != null){
			if (itemValueTO.getValue(factInfo.getAdditionalDisplayAttribXpath()) != null) {
				Object displayValue = itemValueTO.getValue(factInfo.getAdditionalDisplayAttribXpath());
				description += " - " + htmlFormatUtil.formatToHTML(displayValue, factInfo.getAdditionalDisplayAttribDataType().intValue());
			}				
		}
		
		log.logReturnValue("getItemDescription", description);
		return description;
	}
}
