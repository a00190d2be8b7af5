/*
 * Renders an include checkbox with a hidden input that carries its state as "1" or "0". The
 * included flag, set through setIncluded before rendering, decides both the initial CHECKED state
 * and the hidden value. Client script copies the checkbox state into the hidden input, which uses
 * the plain control name, while the checkbox name carries the hidden prefix. Read-only mode writes
 * nothing, and the label is a fixed localized text.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.IncludeFact;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLIncludeFact extends HTMLControlLabel
{
	private Logger log = LoggerFactory.getLogger(HTMLYesNo.class);
	
	private boolean included = false;

	/**
	 * HTMLIncludeFact Constructor.
	 * 
	 * @param includeFact
	 */
	public HTMLIncludeFact(IncludeFact includeFact)
	{
		super(includeFact);
	}

	/**
	 * Render logic.
	 * 
	 * @param context
	 */
	public void render(RenderContext context)
	{
		try
		{
			log.logParameters("render", new Object[]{ context });
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();

			// Registration happens before any output, so the page cache holds this renderer even
			// if a later write fails.
			addSession(servcontext);

			String controlName = getControlName();


			// By the time a click handler runs the browser has already toggled the checkbox, so
			// its new checked state maps directly to "1" or "0".
			String jsCodeMouse = "SetValue('" +
				controlName +
				"', GetCheckObject('" +
				MagicFormDefs.pfxHidden + controlName +
				"').checked ? '1' : '0');";

			// Acts only on the space key (keyCode 32), and writes the inverse of the current
			// checked state to the hidden input.
			String jsCodeKeyboard = "if (event.keyCode == 32) SetValue('" +
				controlName +
				"', GetCheckObject('" + 
				MagicFormDefs.pfxHidden + controlName +
				"').checked ? '0' : '1');";

			out.print("<input type=checkbox");
			out.print(" name=\"" + MagicFormDefs.pfxHidden + controlName + "\"");
			out.print(" req= 0 ");
			out.print(" value=1");
			out.print(isIncluded() ? " CHECKED" : "");
			out.print(" onClick=\"" + jsCodeMouse + "\"");
			out.print(" onKeyUp=\"" + jsCodeKeyboard + "\">");
			out.print("\r");

			out.print("<input Type=hidden");
			out.print(" name=\"" + controlName + "\"");
			// Mirrors the initial checkbox state: included true gives CHECKED and "1", false gives
			// no CHECKED and "0".
			out.print(" value=\"" + (isIncluded() ? "1" : "0") + "\">");
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Renders HTML ReadOnly (nothing to do).
	 * 
	 * @param context
	 */
	public void renderReadOnly(final RenderContext context)
	{
		
	}
	
	/**
	 * Label logic.
	 * 
	 * @param context
	 * @param renderSeparator
	 */
	public void renderLabel(RenderContext context, boolean renderSeparator)
	{
		try
		{
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			out.print("<b>");
			// renderSeparator is not used; the label is always the bold localized
			// "JoinGridInclude" string.
			out.print(CResourceManager.get_RM().GetString("JoinGridInclude"));
			out.print("</b>");
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}
	
	public boolean isIncluded() 
	{
		return included;
	}

	public void setIncluded(boolean included) 
	{
		this.included = included;
	}
	
	/*
	 * (non-Javadoc)
	 * @see PriroVan.bpm.render.view.html.HTMLControl#addSession(PriroVan.bpm.render.view.PriroVanServletContext)
	 */
	@Override
	protected void addSession(PriroVanServletContext context)
	{
		// The session must already hold a PageCache under "pagecache"; if it is absent, cache is
		// null and addControl throws a NullPointerException.
		PageCache cache = (PageCache) context.getRequest().getSession().getAttribute("pagecache");
		cache.addControl(this);
	}
}
