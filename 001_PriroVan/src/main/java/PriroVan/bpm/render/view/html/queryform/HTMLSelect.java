/*
 * Writes the query-form "select" link for a grid select column as raw HTML to the servlet
 * response. The anchor's onclick passes four values to the client function DoSelectJoinSearch: the
 * source search control's id, the hidden input name ("I_" plus the control's xpath), the selected
 * id as a plain integer and the escaped display value. The link text comes from the "SelectLink"
 * resource string. An IOException from the response writer is rethrown as
 * PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html.queryform;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.controls.queryform.GridSelectColumn;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class HTMLSelect extends PriroVan.bpm.render.view.html.HTMLSelect
{
	
	public HTMLSelect (GridSelectColumn control){
		super(control);
	}
	
	@Override
	public void render(RenderContext context) {
		
		try{
	        PriroVanServletContext servcontext = (PriroVanServletContext)context;    
	    	PrintWriter out = servcontext.getResponse().getWriter();
	    	
			StringBuilder select = new StringBuilder();
			
			GridSelectColumn column = (GridSelectColumn)getControl();
			
			SearchControl control = (SearchControl)column.getSourceControl();
			String hiddenControlName = column.getSourceControl().getXpath();
			// Locale.ROOT with grouping turned off gives bare digits, for example 12345 as "12345"
			// rather than "12,345", so the key has no separators inside the quoted script
			// argument.
			NumberFormat keyFormat = DecimalFormat.getIntegerInstance(Locale.ROOT);
			keyFormat.setGroupingUsed(false);
			String key = keyFormat.format(column.getSelectedId());
			
			// Link
			select.append("<a href=\"javascript:void(0)\" ");
			
			// Keycode 8 is Backspace; setting returnValue to false cancels the browser's default
			// action for that key while the link has focus.
			select.append (" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\"");
			// String.valueOf turns a null display value into the text "null" before it is escaped.
			select.append (new StringBuilder(" onclick=\"DoSelectJoinSearch(").append(control.getId()).append(",'I_").append(hiddenControlName).append("', '").append(key).append("', '").append(escapeScriptAttribute(String.valueOf(column.getDisplayValue()))).append("');\">").toString()); 			
			select.append(new StringBuilder(String.valueOf(CResourceManager.get_RM().GetString("SelectLink"))).append("</a>").toString());
			
			out.print(select);
        } catch (IOException ex) {
            throw new PriroVanRuntimeException(ex);
        }
	}
	
	// Escapes a value placed in a single-quoted script string inside a double-quoted HTML attribute
	private static String escapeScriptAttribute(String value) {
		// Backslashes are doubled before quotes are escaped; in the other order the backslash
		// added before a quote would itself be doubled, and the quote would then end the script
		// string.
		String script = value.replace("\\", "\\\\").replace("'", "\\'");
		// HTML entities are applied last because the browser decodes the attribute before running
		// the script, so O'Neil & "Co" becomes O\'Neil &amp; &quot;Co&quot;.
		return script.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
}
