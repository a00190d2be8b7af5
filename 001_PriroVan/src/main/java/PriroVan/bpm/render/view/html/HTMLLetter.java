/*
 * Renders a letter control as HTML into the servlet response. render adds the session once, then
 * picks a path from the Editable flag: a read-only letter becomes an anchor to a relative
 * GetFile.aspx URL, and an editable one becomes a button whose onclick opens EditarCarta.aspx in a
 * new window. Both paths read case identifiers from the session attribute "pagecache" and derive
 * the xPath the same way. Both write nothing, only a log entry, when the template id is not
 * positive. For required letters both add a hidden field starting at 0 that their click handler
 * sets to 1.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.CaseInfo;
import PriroVan.bpm.render.model.controls.Letter;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLLetter extends HTMLControlLabel
{
	private Logger log = LoggerFactory.getLogger(HTMLLetter.class);
	
	public HTMLLetter(Letter control) 
	{
		super(control);
	}
	
	@Override
	public void render(RenderContext context)
	{
		log.logParameters("render", new Object[] {context});
		PriroVanServletContext servcontext = (PriroVanServletContext)context;
		// The session is added here, before dispatch, so neither renderEditable nor renderReadOnly
		// calls addSession itself.
		addSession(servcontext);		
		Letter letter = (Letter)getControl();
		if (letter.getEditable())
			renderEditable(context);
		else
			renderReadOnly(context);
	}
	
	protected void renderReadOnly(RenderContext context)
	{
		log.logParameters("renderReadOnly", new Object[] {context});
		try
		{
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			   PrintWriter out = servcontext.getResponse().getWriter();
               
		       Letter letter = (Letter)getControl();
               
		       // The cast requires the "pagecache" session attribute to be a PageCache or null;
		       // its CaseInfo supplies the case, class, scope and work item ids below.
		       PageCache pageCache = (PageCache)servcontext.getRequest().getSession().getAttribute(
		    		   "pagecache");
    			 
               /*
    			 *  If the control is readonly 
    			 *  AND Mark letter as AlwaysDisplayLink property is false
    			 *  AND the label Generate always is false
    			 *  Do not draw the link
    			 */ 
               if (!letter.getGenerateAlways() && !letter.getAlwaysDisplayLink() && !letter.getEditable())
               {
            	   log.info("The link was not created because its not marked as AlwaysDisplayLink, generate always or editable");
        		   return;
               }
			  
			   // Validate if the letter has IdTemplate
			   if (letter.getIdTemplate() <= 0)
			   {
				   // A template id of zero or below means nothing is written, not even the
				   // required hidden field.
				   log.info("Letter does not contain id template");
				   return;
			   }
		  			   
			   // Calculate the xPath...
	    	   String controlName = getControlName();
	    	   String xPath = letter.getXpath();	    	   
	    	   // The xPath comes from the control name when "__" occurs after the first character:
	    	   // "a__b" gives index 1 and is converted by HTMLIDToXPath, while "__b" gives index 0
	    	   // and keeps the letter's own xPath.
	    	   if(controlName.indexOf("__") > 0)
	    		  xPath = HTMLUtil.HTMLIDToXPath(controlName);	

			   // Query parameters are appended in a fixed order; GenerateAlways is sent as 1 or 0
			   // rather than true or false.
			   StringBuffer link = new StringBuffer();
			   link.append("<a href=\"../../App/Upload/GetFile.aspx?");
			   
			   link.append("idCase=" + pageCache.getCaseInfo().getIdCase());
			   link.append("&idWFClass=" + pageCache.getCaseInfo().getIdWFClass());
			   link.append("&idAttrib=" + letter.getIdAttribute());
			   link.append("&idLetter=" + letter.getIdTemplate());
			   link.append("&idEntity=" + letter.getIdEnt());
			   link.append("&idKey=" + letter.getKey());
			   link.append("&GenerateAlways=" + (letter.getGenerateAlways()?"1":"0"));
			   link.append("&xPath=" + xPath); 
			   link.append("&isScopeEnabled=");
			   
			   // Scope and work item parameters depend on a work item: with one, isScopeEnabled is
			   // 1 followed by idScope, or 0, and then idWorkItem; without one, isScopeEnabled is
			   // 0 and neither idScope nor idWorkItem is sent.
			   if (pageCache.getCaseInfo().getIdWorkItem() != null)
				{
					if (pageCache.getCaseInfo().getScopeEnabled())
					{
						link.append("1");
						link.append("&idScope=" + pageCache.getCaseInfo().getIdScope());	
					}
					else
						link.append("0");
					link.append("&idWorkItem=" + pageCache.getCaseInfo().getIdWorkItem());
				}
				else
					link.append("0");
			   link.append("\" target=\"_blank\"" );
			   
			   // For a required letter, clicking the link sets the hidden h_<name>_RequiredLetter
			   // field from renderRequiredData to 1 and adds it to the client cache.
			   if (letter.getRequired())
			   {
				   link.append(" onclick=\"SetValue('h_" + getControlName() + "_RequiredLetter', 1);");
				   link.append(" cache.Add('h_" + getControlName() + "_RequiredLetter', 1);\"");
			   }
			   link.append(">");
			   
			   link.append(CResourceManager.get_RM().GetString("LnkViewLetter"));
			   link.append("</a>");			   
			   
			   out.println(link);
			   // The hidden required field follows the anchor and is written only for required
			   // letters.
			   renderRequiredData(letter, out);
		}
		catch (IOException ex) 
		{
			// render cannot declare IOException, so a writer failure is rethrown unchecked.
			throw new PriroVanRuntimeException(ex);
		}
	}
	
	protected void renderEditable(RenderContext context) 
	{
		log.logParameters("renderEditable", new Object[] {context});
		try 
		{
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			Letter letter = (Letter)getControl();
			PageCache pageCache = (PageCache)servcontext.getRequest().getSession().getAttribute(
												"pagecache");
			// CaseInfo is read before the template check, so the pagecache attribute must be
			// present even when the letter has no template.
			CaseInfo caseInfo = pageCache.getCaseInfo();
			
			// Validate if the letter has IdTemplate
			if (letter.getIdTemplate() <= 0)
			{
				log.info("Letter does not contain id template");
				return;
			}

	    	// Calculate the xPath...
	    	String controlName = getControlName();
	    	String xPath = letter.getXpath();	    	   
	    	if(controlName.indexOf("__") > 0)
	    		xPath = HTMLUtil.HTMLIDToXPath(controlName);
	    	
	    	StringBuffer onclick = new StringBuffer();
	    	
	    	// Construct the link to the letters editor
	    	onclick.append(" onclick=\"window.open('../Cartas/EditarCarta.aspx?");
	    	onclick.append("idCase=" + caseInfo.getIdCase() );
	        onclick.append("&idWFClass=" + caseInfo.getIdWFClass());
	        onclick.append("&idAttrib=" + letter.getIdAttribute());
	        onclick.append("&idLetter=" + letter.getIdTemplate());
	        onclick.append("&idEntity="+ letter.getIdEnt());
	        onclick.append("&xPath=" + xPath);  
	        onclick.append("&isScopeEnabled=");
	        
	        // Unlike the read-only link, idWorkItem is appended regardless of scope, and
	        // isScopeEnabled depends only on the scope flag.
	        if(caseInfo.getScopeEnabled())
	        {
	        	onclick.append("1");	
	        	onclick.append("&idScope=");
	        	onclick.append(caseInfo.getIdScope());
	        }
	        else
	        	onclick.append("0");
	        
	        onclick.append("&idKey=" + letter.getKey());
	        onclick.append("&idWorkItem="+caseInfo.getIdWorkItem());
	        onclick.append("&GenerateAlways=" + (letter.getGenerateAlways()?"1":"0"));
	        // The editor opens in a 760 by 540 resizable window named mywindow, and the same click
	        // sets the hidden h_LP_<name> field to 1.
	        onclick.append("&GetTemplate=true','mywindow','width=760,height=540,resizable=yes,scrollbars=yes');");
	        onclick.append(" SetValue('h_LP_" + getControlName() + "', 1);");
	        
	        if (letter.getRequired())
	        {
	        	onclick.append("SetValue('h_" + getControlName() + "_RequiredLetter', 1);");
	        	onclick.append(" cache.Add('h_" + getControlName() + "_RequiredLetter', 1);");
	        }
	        	
	        String label = CResourceManager.get_RM().GetString("EditLetter");
			
	        // Call the render button
	        onclick.append("\" ");
	        servcontext.getHtmlWritter().renderButton(getControlName(),label, label,onclick.toString());
	        
	        // Add a hidden field changed to be verified 
	        out.println("<input type=\"hidden\" name=\"h_LP_" + getControlName() + "\" value=0 />");
	        
	        renderRequiredData(letter, out);
		}
		catch(IOException ex)
		{
			throw new PriroVanRuntimeException(ex);
		}
	}
	
	/**
	 * Print hidden fields associated with the letter
	 */
	private void renderRequiredData(Letter letter, PrintWriter out)
	{
		// Inside this block req is always 1, because the block runs only for required letters; the
		// field's value starts at 0 and only the click handlers above set it to 1.
		if (letter.getRequired())
		{
			out.print("<input type=\"hidden\" id=\"h_" + getControlName() + "_RequiredLetter\" name=\"h_" + getControlName() + "_RequiredLetter\" value=\"0\" ");
			out.print(" req=" + (letter.getRequired()?"1":"0"));
			// The display name is HTML-encoded because it is placed inside a single-quoted
			// attribute.
			out.print(" displayName='" + HTMLFormatUtil.encodeToHTML(letter.getDisplayName()) + "'");
			out.print(" mask='letter'");
			out.print(" customMessage='" + CResourceManager.get_RM().GetString("RequiredLetter") + "'");
			out.println(">");
		}
	}
}
