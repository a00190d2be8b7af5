/*
 * Renders a List control either as an HTML select with one option per list item or, when not
 * editable, as the selected item's description plus a hidden input. render registers the control
 * with the session and branches on getEditable; the editable path writes header, options and
 * footer in that order. Values are normalised before comparison: entities become their id, or
 * their primary key when externally loaded, and item transfer objects become their key. EntityPK
 * keys are turned into JSON text through HTMLUtil. Option descriptions join the display attribute
 * and an optional additional attribute, each formatted by data type.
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
import PriroVan.bpm.render.model.controls.queryform.QFControl;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;

/**
 * HTML Combobox Object Representation
 * 
 */
public class HTMLCombobox extends HTMLControlLabel {

	/** Logger variable */
    private Logger log = LoggerFactory.getLogger(HTMLCombobox.class);
    
	/** Element Constructor  */
	public HTMLCombobox(Control control) {  
		super (control);
		List list = (List )getControl();
		// The flag is stored as a property so that renderSelectHeader can emit it through
		// renderProperty.
		if (list.getSubmitOnChange())
			addProperty("submitOnChange", "true");
	}

	/**
	 * The header must come before the options, and the footer closes the select; all three write
	 * to the same response writer.
	 */
	protected void renderCombo(PriroVanServletContext context) {
		List list = (List )getControl();
		renderSelectHeader(context, list);
		renderSelectOptions(context, list);
		renderSelectFooter(context, list);
	}

	/** Render the base html in the context */
	public void render(final RenderContext context) {  
        log.logParameters("render", new Object[] { context });
        PriroVanServletContext servcontext = (PriroVanServletContext )context; 
        List list = (List )getControl();
		addSession(servcontext);
	    if (list.getEditable())
		   renderCombo(servcontext);
		else			
		   renderReadOnly(servcontext);
	}

	/** Render the html in readonly mode*/
	public void renderReadOnly(final RenderContext context) {
		try
	    {
	    	List list = (List )getControl();
	    	PrintWriter out = ((PriroVanServletContext )context).getResponse().getWriter();
	    	
	    	Object listValue = list.getValue();
	    	ItemValueTO selectedItem = null;
			if (listValue != null)
			{
				// Externally loaded entities are matched by the JSON of their primary key and
				// others by id, so the comparison below uses the same text form as the keys.
				if (listValue instanceof BaseEntity) {
					BaseEntity be = (BaseEntity)listValue;
					if (be.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED) {
				    	listValue = ((BaseEntity )listValue).getPk();
						listValue = HTMLUtil.getJSONFromPK(listValue);
					} else
						listValue = ((BaseEntity )listValue).getId();
				}
				else if (listValue instanceof ItemValueTO)
					listValue = ((ItemValueTO )listValue).getKey();
				
				if (list.getListValues() != null)
				for (ItemValueTO valueto : list.getListValues()){
					String key = null;
					// Keys are compared as strings: EntityPK keys as JSON, others through
					// toString.
					if (valueto.getKey() instanceof EntityPK)
						key = HTMLUtil.getJSONFromPK(valueto.getKey());
					else
						key = valueto.getKey().toString();
		            if (key.equals(listValue.toString()))
		            {
			            selectedItem = valueto;
			            break;
		            }
		        }
			}
			// With no value or no matching item, the visible text is a non-breaking space.
			String description = "&nbsp;";
			if (selectedItem != null) 
			   description = getDescription(selectedItem);
			out.print(description);
	    	String controlName = getControlName();
	    	// The hidden field keeps the bare control name only when the value came from a default
	    	// value; otherwise it gets the "h_" prefix.
	    	if (!list.getIsFromDefaultValue())
	    		controlName = "h_" + controlName;

	        out.print("<input type=hidden");
	        out.print(" id=" + controlName);
	        out.print(" name=" + controlName);
	        // The hidden value is the normalised value (id or primary-key JSON), encoded, or empty
	        // when there is none.
	        out.print(" value='"+encodeHtml(listValue != null ? listValue : "")+"'");	        
	        out.println("/>");	    	
	    }
	    catch(IOException e)
	    {
	        throw new PriroVanRuntimeException(e);
	    }
        catch(JSONException ex)
        {
            // Only the exception message is carried over into the runtime exception.
            throw new PriroVanRuntimeException(ex.getMessage());
        }
	}
    
    protected void renderSelectHeader(PriroVanServletContext context, List list){
        try
    	{
        	PrintWriter out = context.getResponse().getWriter();
                
	        String controlname = getControlName();
	        
	        // If the list has size, render the style
			String style = "";
	        // Lists that show more than one row get a 10pt font style; one-row dropdowns get none.
	        if (list.getSize() > 1)
	        	style="style=\"font-size: 10pt\"";
	
			// Render select - options
	        out.print("<select "+ style + " size=\"" + list.getSize() + "\"");
			out.print(String.format(" id=\"%s\"", controlname));
			out.print(String.format(" name=\"%s\"", controlname));
			renderProperty(context, "submitOnChange");
			renderProperty(context, "idRender");
			out.print(String.format(" listType=\"%d\"", list.getRenderTypeId()));
			out.print(" helpText=\"" + ((list.getHelpText() != null) ? encodeHtml(list.getHelpText()) : "") + "\"");
			out.print(String.format(" req=\"%s\"", (list.getRequired() ? "1" : "0")));
			out.print(" displayName=\"" + encodeHtml(list.getDisplayName()) + "\"");
			// Cancels the default action of the backspace key (keyCode 8) while the select has
			// focus.
			out.print(" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\"");
			out.print(">");
    	}
        catch(IOException e)
        {
            throw new PriroVanRuntimeException(e);
        }
    }    
    
    protected void renderSelectFooter(PriroVanServletContext context, List list){
      try
      {
      	PrintWriter out = context.getResponse().getWriter();
          
       // Close select tag  
        out.print("</select>");
      }
      catch(IOException e)
      {
          throw new PriroVanRuntimeException(e);
      }
	}
    
    /** Render the innerHTML options in the context */
    protected void renderSelectOptions(final PriroVanServletContext context, List list) {
        try
    	{
        	PrintWriter out = context.getResponse().getWriter();
            HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
            
			Object listValue = list.getValue();
			if (listValue instanceof BaseEntity) {
				BaseEntity be = (BaseEntity)listValue;
				// Externally loaded entities use their raw primary key here, except in a
				// QFControl, where the id is used. Unlike renderReadOnly, the key is not turned
				// into JSON.
				if ((be.getBaseEntityState() == BaseEntity.STATE.EXTERNALLOADED) && !(list instanceof QFControl))
			    	listValue = ((BaseEntity )listValue).getPk();
				else
					listValue = ((BaseEntity )listValue).getId();//underlying value
			}
			else if (listValue instanceof ItemValueTO)
				listValue = ((ItemValueTO )listValue).getKey();
	        // The blank first option is selected when there is no value, so a list with no value
	        // still starts on the blank entry.
	        out.print("<OPTION value=\"\"");
	        if (listValue == null)
	   			out.print(" selected ");
	        out.println(">--------------------</OPTION>");
	        // With no items only the blank option is written; renderCombo still writes the footer
	        // afterwards.
	        if (list.getListValues() == null)
	        	return;
	        for (ItemValueTO valueto : list.getListValues()){
	            Object key=null;
				if (valueto.getKey() instanceof EntityPK)
					key = HTMLUtil.getJSONFromPK(valueto.getKey());
				else
					key = valueto.getKey().toString();
				String description = getDescription(valueto);
	            out.print("<OPTION value=\"" + encodeHtml(key) + "\" ");
	
	   			// Selection compares the normalised value with the raw item key using equals, not
	   			// with the string form written into the value attribute.
	   			if ((listValue != null) && listValue.equals(valueto.getKey()))
	                out.print(" selected ");
	
                // When a business attribute is set, each option also carries a BValue attribute
                // holding that item's value, formatted for the business attribute's data type.
                if (list.getBusinessAttribute() != null){
                    Object businessValue = valueto.getValue(list.getBusinessAttribute());
	
                    DataType businessAttributeDataType = DataType.INT.convert((byte)list.getBusinessAttributeDataType());
	                out.print(String.format("BValue=\"%s\"", htmlFormatUtil.formatToHTML(businessValue, businessAttributeDataType)));
	            }
	            
	            out.println(">"+description+"</OPTION>");
	        }
    	}
	    catch(IOException e)
	    {
	        throw new PriroVanRuntimeException(e);
	    }
    	catch(JSONException ex)
    	{
            throw new PriroVanRuntimeException(ex.getMessage());
    	}
    }
    
    /**
     * Generate the description of the select item
     * @param values
     */
    private String getDescription(ItemValueTO values)
    {
    	log.logParameters("getDescription", new Object[] { values });
		List list = (List )getControl();
        StringBuffer bufferdescription = new StringBuffer();
        
        // The result is the display text, or the display text plus " - " plus the additional text
        // when an additional attribute is set; e.g. "Smith" and 42 give "Smith - 42".
        bufferdescription.append(getFormattedValue(values, list.getDisplayAttrib(), list.getDisplayDataType()));
        
        if (list.getAdditionalAttrib() != null){
        	bufferdescription.append(" - ");
        	bufferdescription.append(getFormattedValue(values, list.getAdditionalAttrib(), list.getAdditionalDataType()));
        }
        
        String description = bufferdescription.toString();
        log.logReturnValue("getDescription", description);
        return description;
    }
    
    private String getFormattedValue(ItemValueTO values, String xpath, int dataTypeValue){
    	log.logParameters("getFormattedValue", new Object[] { values, xpath, dataTypeValue });
    	
		HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
		
		// The int type code is narrowed to a byte and converted to a DataType, which decides how
		// formatToHTML formats the value read at xpath.
		DataType dataType = DataType.BIGINT.convert((byte)dataTypeValue);
		Object value = values.getValue(xpath);
		String formattedValue = htmlFormatUtil.formatToHTML(value, dataType);
		
		log.logReturnValue("getFormattedValue", formattedValue);
		
		return formattedValue;
    }

    /**
     * Same five-character escaping as the other renderers use; null becomes "null", so the
     * read-only hidden field passes "" when there is no value.
     */
    private static String encodeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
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
