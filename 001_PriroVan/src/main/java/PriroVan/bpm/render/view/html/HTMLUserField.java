/*
 * Renders a user-defined control whose HTML is taken from its control info, with every
 * ${BAControlName} token replaced by the generated control name. When validation info is present,
 * it also writes a script defining BACustomValidation<id>. That function sets the error message
 * and returns false when the validation expression is true, and it is registered through
 * BAAddCustomValidation.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.UserField;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLUserField extends HTMLControlLabel 
{	
	private Logger log = LoggerFactory.getLogger(HTMLUserField.class);
	
	/**
	 * Initializes a new instance of the <code>HTMLUserField</code> class.
	 * @param userField Initial control.
	 */
	public HTMLUserField(UserField userField) 
	{
		super(userField);
	}

	/* (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.HTMLControlLabel#render(PriroVan.bpm.render.view.RenderContext)
	 */
	@Override
	public void render(RenderContext context) 
	{
		try 
		{
			log.logParameters("render", new Object[] { context });

			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			PrintWriter out = servcontext.getResponse().getWriter();
			addSession(servcontext);					

			UserField userField = (UserField)getControl();
			String controlname = getControlName();
			// replaceAll treats its pattern as a regular expression, so $, { and } are escaped.
			// For example, id="${BAControlName}" with control name Amount becomes id="Amount".
			String controlCode = userField.getControlInfo().replaceAll("\\$\\{BAControlName\\}", controlname);
			
			out.print(controlCode);
			
			// When validation info is set, the validation message must be non-null too, since
			// replaceAll is called on it below.
			if (userField.getValidationInfo() != null)
			{
				out.println("<script language=\"JavaScript\">");
				// The function name is built from the control's numeric id, e.g.
				// BACustomValidation7, and the registration line reuses that same name.
				out.println(String.format("function BACustomValidation%d(){", userField.getId()));
				out.println(String.format("     if (%s) { SetErrorMsg(\"%s\"); return false; }", 
						userField.getValidationInfo().replaceAll("\\$\\{BAControlName\\}", controlname),
						userField.getValidationMessage().replaceAll("\\$\\{BAControlName\\}", controlname)));
				out.println("return true;");
				out.println("}");
				out.println(String.format("BAAddCustomValidation(\"BACustomValidation%d\");", userField.getId()));
				out.println("</script>");
			}
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}		
	}

}
