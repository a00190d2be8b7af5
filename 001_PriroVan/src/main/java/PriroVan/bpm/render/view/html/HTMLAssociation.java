/*
 * Renders an association control as HTML: a column of left-side items shown as links, and beside
 * it a scrollable table of checkboxes for right-side items, checked when they are related to the
 * selected left item. render reads the control's relation map and both side infos into fields.
 * When flip is set it swaps the sides and inverts the map, then calls renderAssociation, which
 * writes the outer table and calls renderRightFactDiv once, on the first left row. The selected
 * left row, the flip flag, the side infos and the relation map are instance state shared by these
 * methods, so render must set them before renderAssociation runs.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Association;
import PriroVan.bpm.render.model.controls.AssociationFact;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Part of the HTML implementation of the {@link PriroVan.bpm.render.model.controls.Association}
 * control.
 * 
 * 
 */
public class HTMLAssociation extends HTMLControlLabel {

	/**
	 * Logger used to trace method parameters and return values.
	 */
	private Logger log = LoggerFactory.getLogger(HTMLAssociation.class);

	/** The row selected by the user in the left column. */
	private Integer currentLeftRowId = null;

	/** Indicates if the left column will be flipped. */
	private Boolean flip = false;

	/** The left side info. */
	private AssociationFact leftFactInfo;

	/** The right side info. */
	private AssociationFact rightFactInfo;

	/** Related right keys for each left key. */
	private HashMap<Integer, List<Integer>> factRelations = null;

	public HTMLAssociation(Control control) {
		super(control);
	}

	/**
	 * Inverts factRelations so that it is keyed by the current left side's items, which after a
	 * flip are the original right items. Each pair key→related becomes related→key: for example
	 * {1:[4,7], 2:[4]} becomes {4:[1,2], 7:[1]}, plus empty lists for any other current left key.
	 * It must run after leftFactInfo has been swapped.
	 */
	public void revertRelationValues(){

		HashMap<Integer, List<Integer>> newValue = new HashMap<Integer, List<Integer>>();

		// Seeds every current left item with an empty list, so items without relations still have
		// an entry when renderAssociation iterates each item's list.
		for (ItemValueTO itemValueTO : getLeftFactInfo().getListValues()){
			List<Integer> newRelation = new ArrayList<Integer>();
			newValue.put((Integer) itemValueTO.getKey(), newRelation);
		}

		List<Integer> newRelation;
		for (Integer key : factRelations.keySet()){
			List<Integer> relations = factRelations.get(key);

			for (Integer related : relations){
				// A related key that was not seeded above gets a fresh list here rather than being
				// dropped.
				newRelation = newValue.get(related);
				if (newRelation == null){
					newRelation = new ArrayList<Integer>();
				}
				newRelation.add(key);
				newValue.put(related, newRelation);
			}
		}

		factRelations = newValue;
	}


	@SuppressWarnings("unchecked")
	@Override
	public void render(RenderContext context) {
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			// addSession is given the servlet context before anything is rendered.
			addSession(servcontext);

			// Gets the control
			Association association = ((Association)this.getControl());

			// Nothing is written unless both sides have at least one item; renderAssociation reads
			// the first left item and sizes its cells from these lists.
			if((association.getLeftFactInfo().getListValues() != null && association.getLeftFactInfo().getListValues().size() > 0) &&
					(association.getRightFactInfo().getListValues() != null && association.getRightFactInfo().getListValues().size() > 0)){


				// The control's value is treated as a map from left keys to lists of related right
				// keys; this cast is unchecked, hence the annotation on the method.
				factRelations = (HashMap<Integer, List<Integer>>) association.getValue();

				// With flip set, the sides are swapped and the map is inverted, so the original
				// right-side items become the clickable column.
				if (!this.getFlip()){
					leftFactInfo = association.getLeftFactInfo();
					rightFactInfo = association.getRightFactInfo();
				}
				else{
					leftFactInfo = association.getRightFactInfo();
					rightFactInfo = association.getLeftFactInfo();
					this.revertRelationValues();
				}
				renderAssociation(context);
			}
		} catch (IOException ex) {
			// The IOException from getting the writer is rethrown unchecked, because render
			// declares no checked exceptions.
			throw new PriroVanRuntimeException(ex);
		}
	}

	/**
	 * Indicates whether the specified entity is in the relationship
	 * @param baseEntity Entity to check
	 * @param relatedEntities Relationship
	 * @return <code>true</code> if the entity is in the relationship
	 */
	private boolean itemInArray(ItemValueTO baseEntity, List<Integer> relatedEntities){

		// A null list counts as no relation. The item's key is compared with each Integer using
		// equals.
		if (relatedEntities != null){
			for (Integer key : relatedEntities){
				if (baseEntity.getKey().equals(key)){
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Renders the right fact div
	 * @param context
	 * @throws IOException
	 */
	private void renderRightFactDiv(RenderContext context) throws IOException{

		log.logParameters("renderRightFactDiv", new Object[]{context});

		List<Integer> relatedEntities = null;
		// Only the relations of the currently selected left row decide which checkboxes start out
		// checked.
		relatedEntities = factRelations.get(this.getCurrentLeftRowId());


		// Setting up variables

		Association associationControl = ((Association) this.getControl());

		PriroVanServletContext servcontext = (PriroVanServletContext)context;
		PrintWriter out = servcontext.getResponse().getWriter();

		Integer assocId = null;
		String description = null;
		String check = null;
		String hidden = "";

		ItemValueTO baseEntity = null;

		// The height is 25 pixels per left item, with a floor of 100. For example, 3 items give
		// 75, so 100px is used, and 6 items give 150px. It uses the left count because this div
		// sits in a cell that spans every left row.
		int size = this.getLeftFactInfo().getListValues().size()*25;

		out.println("<div id=\"Opciones\" style=\"overflow: auto; height: " + (size < 100? "100": String.valueOf(size))+ "px;\">");
		out.println("    <table id=\"Asscn_" + associationControl.getId() + "_Values\">");
		// Read-only controls get the same disabled attribute appended to every checkbox.
		if (!associationControl.getEditable())
			hidden =" disabled=\"true\" ";
		for(int i = 0; i < this.getRightFactInfo().getListValues().size(); i++){
			baseEntity = this.getRightFactInfo().getListValues().get(i);
			description = this.getItemDescription(this.getRightFactInfo(), baseEntity);
			assocId = (Integer) baseEntity.getKey();
			check = this.itemInArray(baseEntity, relatedEntities) ? "checked" : "";

			out.println("        <tr>");
			// Each checkbox carries its right key in assocId; the description comes from
			// getItemDescription, already formatted for HTML.
			out.println("            <td><input type=\"checkbox\" " + check + " value=\"\" assocId=\"" +
					assocId + "\"" + hidden + ">" + description + "</td>");
			out.println("        </tr>");
		}
		out.println("    </table>");
		out.println("</div>");

	}

	/**
	 * Draws the association.
	 * 
	 * @param context
	 *            Render context.
	 */
	public void renderAssociation(RenderContext context) throws IOException {

		log.logParameters("renderAssociation", new Object[]{context});

		// Setting up variables
		Association associationControl = ((Association) this.getControl());
		PriroVanServletContext servcontext = (PriroVanServletContext)context;
		PrintWriter out = servcontext.getResponse().getWriter();
		String className;
		Integer assocId;
		StringBuilder values;

		// A selection that has no relation entry is cleared. An empty selection then falls back to
		// the first left item's key, so the selection is non-null from here on and exactly one row
		// is highlighted.
		if(this.getCurrentLeftRowId() != null && factRelations.get(this.getCurrentLeftRowId()) == null)
			this.setCurrentLeftRowId(null);

		if(this.getCurrentLeftRowId() == null)
			this.setCurrentLeftRowId((Integer)this.leftFactInfo.getListValues().get(0).getKey());


		// Init the table
		out.println("<div class=\"separadorAsoci\">");

		// Draws the hidden input
		if (associationControl.getEditable()){
			// Editable controls emit a hidden input whose value joins, with colons, the left
			// XPath, the right XPath and the name of whichever original side is now on the left.
			out.println("<input id=\"C_" + associationControl.getId() +
					"\" name=\"C_" + associationControl.getId() +
					"\" type=\"hidden\" value=\"" + this.getLeftFactInfo().getSimpleXPath() +
					":" + this.getRightFactInfo().getSimpleXPath() +
					":" + (this.getFlip() ? associationControl.getRightFactInfo().getName() :
						associationControl.getLeftFactInfo().getName()) +
					"\">");
		}


		// Hidden fields record the flip state as 1 or 0, and the selected left row, in the page.
		out.println("<input id=\"h_fl_Asscn_" + associationControl.getId() +
				"\" name=\"h_fl_Asscn_" + associationControl.getId() +
				"\" type=\"hidden\" value=\"" + (this.getFlip() ? "1" : "0") + "\">");
		out.println("<input id=\"h_st_Asscn_" + associationControl.getId() +
				"\" name=\"h_st_Asscn_" + associationControl.getId() +
				"\" type=\"hidden\" value=\"" + this.getCurrentLeftRowId() + "\">");

		// The values attribute names the id of the right-side table written by renderRightFactDiv;
		// leftXPath exposes the left side's XPath.
		out.println("<table width=\"80%\" id=\"Asscn_" + associationControl.getId() +
				"\" values=\"Asscn_" + associationControl.getId() + "_Values\"" +
				" leftXPath=\"" + this.getLeftFactInfo().getSimpleXPath() + "\" >");
		out.println("<tr>");
		// Column labels are HTML-escaped, and a null label is written as empty.
		out.println(String.format("<td><b>%s</b></td>", 
				this.getLeftFactInfo().getLabel() == null? "":escapeHtml(this.getLeftFactInfo().getLabel())));
		out.println(String.format("<td><b>%s</b></td>", 
				this.getRightFactInfo().getLabel() == null? "":escapeHtml(this.getRightFactInfo().getLabel())));
		out.println("</tr>");


		// Start drawing the links
		for(int i = 0; i < this.getLeftFactInfo().getListValues().size(); i++){
			values = new StringBuilder();
			ItemValueTO itemValueTO = this.getLeftFactInfo().getListValues().get(i);
			assocId = (Integer) itemValueTO.getKey();

			String description = "";

			description = this.getItemDescription(this.getLeftFactInfo(), itemValueTO);


			// Joins this item's related right keys with commas; for example, [4,7] becomes "4,7".
			List<Integer> relatedEntities = factRelations.get((Integer) itemValueTO.getKey());
			for(Integer value : relatedEntities){
				if(values.length() > 0)
					values.append(",");

				values.append(value.toString());
			}


			//script to render the link
			StringBuilder controlHTML = new StringBuilder();
			// The link calls BASelectAssociation with the table id and this left key.
			controlHTML.append( "        <a href=\"javascript:BASelectAssociation('Asscn_" + associationControl.getId() + "'," + assocId + ")\">" + description + "</a>");

			// Editable rows get a named hidden input whose value is leftName:rightXPath:keys.
			// Read-only rows get an unnamed one that uses the control id in place of the side
			// name, so it is not submitted with a form. Both have the id
			// A_<controlId>__<leftXPath>__<key>.
			if (associationControl.getEditable()){
				controlHTML.append( "        <input id=\"A_" + associationControl.getId() + "__" + this.getLeftFactInfo().getSimpleXPath() + "__" + assocId + "\" name=\"A_" + associationControl.getId() + "__" + this.getLeftFactInfo().getSimpleXPath() + "__" + assocId + "\" " +
						"type=\"hidden\" value=\"" + (this.getFlip() ? associationControl.getRightFactInfo().getName() :
							associationControl.getLeftFactInfo().getName()) +
							":" + this.getRightFactInfo().getSimpleXPath() + ":" + values + "\">");
			}else{
				controlHTML.append( "        <input id=\"A_" + associationControl.getId() + "__" + this.getLeftFactInfo().getSimpleXPath() + "__" + assocId + "\" " +
						"type=\"hidden\" value=\"" + associationControl.getId() +
						":" + this.getRightFactInfo().getSimpleXPath() + ":" + values + "\">");
			}

			className = "NormalRow";
			
			// The row whose key equals the selected left row id is styled as selected.
			if (this.getCurrentLeftRowId().equals(assocId)){
			    className = "SelectedRow";
			}

			// Only the first row adds the right-side cell spanning all left rows and, for
			// bidirectional editable controls, the flip button column; later rows hold only the
			// left link.
			if(i == 0){
				out.println("<tr assocId=\"" + assocId + "\">");
				out.println("    <td class=\"" + className + "\">");
				out.println(controlHTML.toString());
				out.println("    </td>");
				out.println("    <td rowspan=\"" + this.getLeftFactInfo().getListValues().size() + "\">");

				// Draw the right div
				this.renderRightFactDiv(context);

				out.println("    </td>");
				if(associationControl.isBidirectional() && associationControl.getEditable()){
					out.println("<td  rowspan=\"" + this.getLeftFactInfo().getListValues().size() + "\" valign=\"top\" width=\"70\">");
					// The flip button calls CreateValue and then BAFlipAssociation with the
					// control id.
					out.println("    <input id=\"flipAsoci\" type=\"button\" value=\"flip\" onClick=\"CreateValue('bizagiform', 'h_idRender', "+ associationControl.getId() +");BAFlipAssociation(" + associationControl.getId() + ")\">");
					out.println("</td>");
				}
				out.println("</tr>");
			}
			else{
				out.println("<tr assocId=\"" + assocId + "\">");
				out.println("    <td class=\"" + className + "\">");
				out.println(controlHTML.toString());
				out.println("    </td>");
				out.println("</tr>");
			}
		}

		// Ends the table
		out.println("</table>");
		out.println("</div>");
	}

	/**
	 * Returns the GUI version of the {@link ItemValueTO}
	 * 
	 * @param factInfo
	 *            Side representation.
	 * @param itemValueTO
	 *            Item value.
	 * @return The GUI version of the {@link ItemValueTO}
	 */
	public String getItemDescription(AssociationFact factInfo, ItemValueTO itemValueTO) {

		log.logParameters("getItemDescription", new Object[]{factInfo, itemValueTO});

		String description = "";
		
		HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();

		// Add the xpaths to the string
		if (itemValueTO.getValue(factInfo.getDisplayAttribXpath()) != null) {
			Object displayValue = itemValueTO.getValue(factInfo.getDisplayAttribXpath());
			description = htmlFormatUtil.formatToHTML(displayValue, factInfo.getDisplayAttribDataType());
		}

		if (factInfo.getAdditionalDisplayAttribXpath() != null
				&& itemValueTO.getValue(factInfo.getAdditionalDisplayAttribXpath()) != null) {
			Object displayValue = itemValueTO.getValue(factInfo.getAdditionalDisplayAttribXpath());
			description += " - " + htmlFormatUtil.formatToHTML(displayValue, factInfo.getAdditionalDisplayAttribDataType());
		}

		log.logReturnValue("getItemDescription", description);
		return description;
	}

	/**
	 * Gets the {@link HTMLAssociation#currentLeftRowId}.
	 * 
	 * @return The {@link HTMLAssociation#currentLeftRowId}.
	 */
	public Integer getCurrentLeftRowId() {
		return currentLeftRowId;
	}

	/**
	 * Sets the {@link HTMLAssociation#currentLeftRowId}.
	 * 
	 * @param currentLeftRowId
	 *            The {@link HTMLAssociation#currentLeftRowId}.
	 */
	public void setCurrentLeftRowId(Integer currentLeftRowId) {
		this.currentLeftRowId = currentLeftRowId;
	}

	/**
	 * Gets the {@link HTMLAssociation#flip}.
	 * 
	 * @return The {@link HTMLAssociation#flip}.
	 */
	public Boolean getFlip() {
		return flip;
	}

	/**
	 * Sets the {@link HTMLAssociation#flip}.
	 * 
	 * @param flip
	 *            The {@link HTMLAssociation#flip}.
	 */
	public void setFlip(Boolean flip) {
		this.flip = flip;
	}

	/**
	 * Gets the {@link HTMLAssociation#leftFactInfo}.
	 * 
	 * @return The {@link HTMLAssociation#leftFactInfo}.
	 */
	public AssociationFact getLeftFactInfo() {
		return leftFactInfo;
	}

	/**
	 * Gets the {@link HTMLAssociation#rightFactInfo}.
	 * 
	 * @return The {@link HTMLAssociation#rightFactInfo}.
	 */
	public AssociationFact getRightFactInfo() {
		return rightFactInfo;
	}

	/**
	 * Replaces the five HTML-special characters with entities; for example, a<b&"c becomes
	 * a&lt;b&amp;&quot;c. The text must not be null, which is why the caller checks labels first.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
