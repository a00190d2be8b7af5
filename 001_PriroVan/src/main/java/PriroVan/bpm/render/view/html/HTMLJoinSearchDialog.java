/*
 * Renders a join-search-dialog control. In editable mode it writes a hidden input holding the
 * selected entity's id, a visible text input for the display value and a button that opens the
 * search dialog. An optional clear button follows the dialog button. Otherwise only the formatted
 * display value is written. getControlName names the hidden id field and getDisplayControlName
 * names the visible input, which getFocusName also returns so focus lands on the visible input.
 * Only the editable path registers the renderer in the session, and it also registers the display
 * name when a display attribute is set.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLJoinSearchDialog extends HTMLControlLabel
{
	private Logger log = LoggerFactory.getLogger(HTMLJoinSearchDialog.class);

	/**
	 * HTMLJoinSearchDialog Constructor.
	 * 
	 * @param control
	 */
	public HTMLJoinSearchDialog(JoinSearchDialog control)
	{
		super(control);
	}

	/**
	 * HTMLJoinSearchDialog Render.
	 * 
	 * @param context
	 */
	public void render(RenderContext context)
	{
		log.logParameters("render", new Object[]{ context });
		PriroVanServletContext servcontext = (PriroVanServletContext) context;

		JoinSearchDialog joinSearchDialog = (JoinSearchDialog) getControl();
		
		if (joinSearchDialog.getEditable())
		{
			renderJoinSearchDialog(servcontext);
		}
		else
		{
			renderReadOnly(servcontext);
		}
		
	}

	private String  getDisplayControlName()
    {
    	JoinSearchDialog joinSearchDialog = (JoinSearchDialog) getControl();
        // The display name is "h_" plus the control name, so it differs from the hidden id field's
        // name.
        String displayControlName = "h_" + getControlName();
        
        // Query-form controls keep the bare "h_" form, with no display attribute suffix.
        if (joinSearchDialog instanceof QFControl)
        {
            return displayControlName;
        }

        if (joinSearchDialog.getDisplayAttrib() != null &&
        		joinSearchDialog.getDisplayAttrib().length() > 0)
        {
        	// For control name "c4" and a non-empty display attribute the result is "h_c4__"
        	// followed by HTMLUtil.xpathToHTMLID of that attribute; a null or empty attribute
        	// leaves "h_c4".
        	displayControlName += "__" + 
        	HTMLUtil.xpathToHTMLID(joinSearchDialog.getDisplayAttrib());
        }

        return displayControlName;
    }
	
	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.HTMLControl#getFocusName()
	 */
	@Override
	public String getFocusName()
	{
		JoinSearchDialog joinSearchDialog = (JoinSearchDialog) getControl();
		// The read-only mode writes no visible input, so focus falls back to the inherited name.
		if(joinSearchDialog.getEditable())
		{
			return getDisplayControlName();
		}
		
		return super.getFocusName();
	}
	
	
	/**
	 * Renders the editable dialog inputs and its buttons.
	 * 
	 * @param servcontext
	 */
	private void renderJoinSearchDialog(PriroVanServletContext servcontext)
	{
		log.logParameters("render", new Object[]{ servcontext });

		try
		{
			PrintWriter out = servcontext.getResponse().getWriter();
			JoinSearchDialog joinSearchDialog = (JoinSearchDialog) getControl();
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();


			addSession(servcontext);
			String displayControlName = getDisplayControlName();
			
			
			if (joinSearchDialog.getDisplayAttrib() != null &&
					joinSearchDialog.getDisplayAttrib().length() > 0)
			{
				// The display input's name is registered as well, but only when a display
				// attribute is set.
				addSession(servcontext, displayControlName);
			}

			// A size of zero or less leaves out the size attribute, so the browser default width
			// applies.
			String size = (joinSearchDialog.getSize() > 0) ? " size='"
					+ joinSearchDialog.getSize() + "'" : "";

			Object value = joinSearchDialog.getValue();

			// An entity value is reduced to its id, so the hidden field submits the key rather
			// than the entity.
			if (value instanceof BaseEntity)
			{
				value = ((BaseEntity) value).getId();
			}
			
			String helpText = "";
			if (joinSearchDialog.getHelpText() != null)
			{
				helpText = HTMLFormatUtil.encodeToHTML(joinSearchDialog.getHelpText());
			}
			
			out.println("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
			out.println("<tr><td>");
			out.print("<input type=hidden");
			out.print(" id=" + getControlName());
			out.print(" name=" + getControlName());
			
			// With no value the attribute is omitted, and the hidden field submits an empty
			// string.
			if (value != null)
			{
				out.print(" value=\'" + htmlFormatUtil.formatToHTML(value, joinSearchDialog.getDataTypeEnum()) + "\'");
			}
			
			//If it is required, create the necessary attributes for the validations in the client
			if (joinSearchDialog.getRequired())
			{
				// BADisplayControl ties the hidden field's required check to the name of the
				// visible input.
				out.print(String.format(" BASimpleValidation=1 req=1 displayName=\"%s\" helpText=\"%s\" BADisplayControl=\"%s\"", 
					HTMLFormatUtil.encodeToHTML(joinSearchDialog.getDisplayName()), helpText, displayControlName));
			}
			
			out.println(" />");
			
			//Insert the text input field where the entity attribute is manually inserted by user
			out.print("<input type=text");
			out.print(" id=" + displayControlName);
			out.print(" name=" + displayControlName);
			out.print(" class=\"mask BgInput\" ");
			
			out.print(" joinsearch=1 ");
			// The display data type is narrowed to byte and mapped through
			// DataType.BIGINT.convert; the same mapped type drives both the preset and the value
			// formatting.
			out.print(" preset=\"" + getPreset(DataType.BIGINT.convert((byte) joinSearchDialog.getDisplayDataType())) + "\" ");
			out.print(" value=\"" + htmlFormatUtil.formatToHTML(joinSearchDialog.getDisplayValue(), 
					DataType.BIGINT.convert((byte) joinSearchDialog.getDisplayDataType())) + "\"");
			out.print(" req=" + (joinSearchDialog.getRequired() ? "1" : "0"));
			out.print(" displayName=\"" + HTMLFormatUtil.encodeToHTML(joinSearchDialog.getDisplayName()) + "\"");
			out.print(" helpText=\"" + helpText + "\"");
			out.print(" maxlength=" + joinSearchDialog.getDisplayMaxLength());
			if (joinSearchDialog.getReadOnly())
			{
				out.print(" READONLY");
			}

			if (joinSearchDialog.getAutoSelect())
			{
				// With autoSelect, a change that leaves the text non-empty clicks the search
				// button, whose id (hidden prefix plus control id) matches the id passed to
				// renderButton below.
				out.print(" onChange=\"if (" + displayControlName + ".value != '') {" + MagicFormDefs.pfxHidden + joinSearchDialog.getId() + ".click();}\" ");
			}
			
			
			out.print(size);
			out.print(" />");
			out.print("&nbsp;");
			
			out.print("&nbsp;");
			out.print("</td>");
			out.println("<td>");
			
				String url = String.format("SearchController.do?h_action=showDialog&h_idrender=%d",
						joinSearchDialog.getId());
				
				// encodeRedirectURL lets the servlet container add the session id to the URL when
				// it is needed for session tracking.
				url = servcontext.getResponse().encodeRedirectURL(url);
				String title = CResourceManager.get_RM().GetString("JoinSearchButtonTitle");
				// The dialog opens only if submitValidation passes; otherwise the handler resets
				// bOnSubmit and the cursor, and returns false to cancel the click.
				String event = String.format(" onClick=\"if (submitValidation() ) { BAShowJoinSearchDialog(event,'%s','%s','" + displayControlName + "',true);"
						+ "} else { bOnSubmit = false; document.body.style.cursor='default'; return false; };\"",
						title, url);
				servcontext.getHtmlWritter().renderButton(MagicFormDefs.pfxHidden + joinSearchDialog.getId(), title.replaceAll("\"", "&quot;").trim(), title, event);
				
				
				//Include capability to delete the foreign entity associated with an attribute.
				if(joinSearchDialog.getAllowResetValue())
				{
					out.print("</td><td>&nbsp;"); //Add separation  
					
					//The button allows to clear the content of the associated entity attribute.
					out.print("</td><td>");
					title = CResourceManager.get_RM().GetString("BtnClear");
					// Passes the hidden id field's name and the control id to
					// BACleanJoinSerchDialog.
					event = String.format(" onClick=\"return BACleanJoinSerchDialog('" + getControlName() + "',"  + joinSearchDialog.getId() + ")\"");
					servcontext.getHtmlWritter().renderButton(MagicFormDefs.pfxHidden + "Clear_" + joinSearchDialog.getId(), title.replaceAll("\"", "&quot;").trim(), title, event);
				}
				
			out.println("</td></tr>");
			out.println("</table>");
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
	
	/**
	 * Render JoinSearch control as read only.
	 * 
	 * @param context
	 */
	protected void renderReadOnly(RenderContext context)
	{
		try
		{
			log.logParameters("renderReadOnly", new Object[]{ context });
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
	
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
			PrintWriter out = servcontext.getResponse().getWriter();
			JoinSearchDialog joinSearchDialog = (JoinSearchDialog) getControl();
			// Read-only output shows the display value, not the entity id that the hidden field
			// carries in editable mode.
			out.println(htmlFormatUtil.formatToHTML(joinSearchDialog.getDisplayValue(), 
					DataType.BIGINT.convert((byte) joinSearchDialog.getDisplayDataType())));
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
}
