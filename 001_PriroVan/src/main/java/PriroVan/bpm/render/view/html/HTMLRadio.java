/*
 * Renders a list control as a group of HTML radio inputs, or as read-only text plus a hidden
 * field. render registers the session through addSession, then picks renderEditable or
 * renderReadOnly from the list's editable flag. The editable path reduces the current value to a
 * key, then writes one radio per list value through renderRadioItem and checks the radio whose key
 * equals that current key. The read-only path prints the formatted column values and stores the
 * selected key in a hidden input. IOException and JSONException are rethrown as
 * PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.EntityPK;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.ListColumn;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;

public class HTMLRadio extends HTMLControlLabel
{
	private Logger log = LoggerFactory.getLogger(HTMLRadio.class);	
	
	public HTMLRadio(Control control)
	{
		super(control);
	}
	
	/**
	 * Writes one radio input for one list value. oValue and sDescription are printed exactly as
	 * given, so callers pass text that is already formatted. All radios share getControlName() as
	 * their name, which groups them into one choice.
	 */
	private void renderRadioItem(PrintWriter out, Object oValue, String sDescription, boolean bChecked)
	{
    	log.logParameters("renderRadioItem", new Object[] {out, oValue, sDescription, bChecked});
		List list = (List)this.getControl();
    	// The reversed flag only moves the non-breaking space. When reversed it comes before the
    	// input, otherwise between the input and its description.
    	if (list.getReversed())
			out.print("&nbsp;");
		out.print("<input type=\"radio\" name=\"");
		out.print(this.getControlName() + "\"");
		if (bChecked)
			out.print(" CHECKED ");
		if (((List)list).getSubmitOnChange())
			out.print(" submitOnChange " );
		out.print(" idRender=" + list.getId() + "");
		out.print(" value=\"" + oValue + "\"");
		// The required flag is written as 1 or 0.
		out.print(" req=" + (list.getRequired()? "1":"0"));
		out.print(" displayName=\""+HTMLFormatUtil.encodeToHTML(list.getDisplayName()) + "\"");
		// Display name and help text are HTML-encoded, and a null help text becomes an empty
		// attribute.
		out.print(" helpText=\""+(list.getHelpText() != null? HTMLFormatUtil.encodeToHTML(list.getHelpText()):"") + "\"");
		out.print(">");
		if (!list.getReversed())
			out.print("&nbsp;");
		out.print(sDescription);
		out.println("</input>");
	}

	public void render(RenderContext context)
	{
    	log.logParameters("render", context);
		PriroVanServletContext servcontext 	= (PriroVanServletContext)context;
    	List list = (List)this.getControl();

		// The session is registered before either branch writes any output.
		this.addSession(servcontext);
				
		if (list.getEditable())
			renderEditable(context);
		else
			renderReadOnly(context);	
	}

	public void renderReadOnly(RenderContext context)
	{
		try
		{
			PriroVanServletContext servcontext	= (PriroVanServletContext)context;
			PrintWriter out 					= servcontext.getResponse().getWriter();
    		HTMLFormatUtil htmlFormatUtil 		= new HTMLFormatUtil();			
	    	List list 							= (List)this.getControl();
			ItemValueTO valueTO 				= list.getValueTO();
				
			// With no value object nothing is printed at all, not even the hidden field.
			if (valueTO != null)
			{
				boolean isFirstColumn		= true;
				// Each column's value is formatted by that column's data type, with a "-" line
				// between columns. For example, two columns holding A and B print A, -, B on
				// separate lines.
				for (ListColumn column : list.getListColumns())
				{
					if (!isFirstColumn)
						out.println("-");
					out.println(htmlFormatUtil.formatToHTML(valueTO.getValue(column.getAttribute()), column.getDataType()));
					isFirstColumn = false;
				}
				String sControlName = this.getControlName();
				// Unless the value came from the default, the hidden field gets an "h_" prefix.
				// For example, control name x becomes h_x.
				if (!list.getIsFromDefaultValue())
					sControlName  = "h_" + sControlName;
				Object key 			= list.getValueId();
				String sValue 		=  null;
				// Entity primary keys are serialized as JSON. Any other key is formatted against
				// the control itself.
				if (key instanceof EntityPK)
					sValue 			=  HTMLUtil.getJSONFromPK(key);
				else
					sValue 			= htmlFormatUtil.formatToHTML(key, ((Control)list));
				// Write the hidden field to handle with the possible changes from list
				out.print("<input type=hidden");
		      	out.print(" id=" + sControlName);
		      	out.print(" name=" + sControlName);
		      	out.print(" value='" + sValue + "'");
				out.println("/>");
				
			}
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}

	public void renderEditable(RenderContext context)
	{
		try
		{
			PriroVanServletContext servcontext	= (PriroVanServletContext)context;
			PrintWriter out 					= servcontext.getResponse().getWriter();
			HTMLFormatUtil htmlFormatUtil 			= new HTMLFormatUtil();			

	    	List list = (List)this.getControl();
			
			// The current value is normalized so it can be compared with each list item's key. An
			// externally loaded entity yields its PK, any other entity yields its id, and an
			// ItemValueTO yields its key.
			Object listValue = list.getValue();
			if (listValue instanceof BaseEntity)
			{
				BaseEntity be = (BaseEntity)listValue;
				if (be.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED)
					listValue = be.getPk();
				else
					listValue = be.getId();
			}
			else if (listValue instanceof ItemValueTO)
    			listValue = ((ItemValueTO)listValue).getKey();
			// Converts the list's numeric data type code into a DataType, which is used to format
			// each item key.
			DataType dataType = DataType.BIGINT.convert((byte)list.getDataType());
			for (ItemValueTO to : list.getListValues())
			{
				Object ivalue = to.getKey(); 
				Object odesc = to.getValue(list.getDisplayAttrib());
				String value =  null;
				if (ivalue instanceof EntityPK)
					value =  HTMLUtil.getJSONFromPK(ivalue);
				else
					value = htmlFormatUtil.formatToHTML(ivalue, dataType);
 				// The description is formatted by the first list column's data type, so at least
 				// one list column must exist.
 				String description = htmlFormatUtil.formatToHTML(odesc, ((ListColumn)list.getListColumns().get(0)).getDataType());
				boolean bChecked = false;
				// A null current value leaves every radio unchecked. The comparison uses the raw
				// key, not the formatted string.
				if (listValue != null && listValue.equals(ivalue)) {
					bChecked = true;
				}
				
				// In vertical layout each radio sits in its own div. In horizontal layout the
				// radios are written inline.
				if (!list.getHorizontal())
					out.print("<div>");
				
				this.renderRadioItem(out, value, description, bChecked);
				
				if (!list.getHorizontal())
					out.print("</div>");
			}
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		} catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	}
}
