/*
 * Renders a join-search control either as an editable text input with a search button or, when not
 * editable, as the formatted value alone. render registers the renderer in the session before
 * choosing the branch, so both modes are registered. The overridden getControlName decides the
 * submitted field name, adding the hidden prefix in the cases where the value is not to be
 * submitted as is. Both the input's id and name use that result. The button is written through the
 * context's HTML writer.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.JoinSearchType;
import PriroVan.bpm.render.model.controls.JoinSearch;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLJoinSearch extends HTMLControlLabel
{
	private Logger log = LoggerFactory.getLogger(HTMLJoinSearch.class);

	/**
	 * HTMLJoinSearch Constructor.
	 * 
	 * @param control
	 */
	public HTMLJoinSearch(JoinSearch control)
	{
		super(control);
	}

	/**
	 * HTMLJoinSearch Render.
	 * 
	 * @param context
	 */
	public void render(RenderContext context)
	{
		log.logParameters("render", new Object[]{ context });
		PriroVanServletContext servcontext = (PriroVanServletContext) context;

		JoinSearch joinSearch = (JoinSearch) getControl();

		addSession(servcontext);
		
		if (joinSearch.getEditable())
		{
			renderJoinSearch(servcontext);
		}
		else
		{
			renderReadOnly(servcontext);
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
			PrintWriter out = servcontext.getResponse().getWriter();
	
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
			JoinSearch joinSearch = (JoinSearch) getControl();
			// Read-only output is just the value formatted by its data type, with no input
			// element.
			out.println(htmlFormatUtil.formatToHTML(joinSearch.getValue(), joinSearch.getDataTypeEnum()));
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Renders the editable search input and its search button.
	 * 
	 * @param servcontext
	 */
	private void renderJoinSearch(PriroVanServletContext servcontext)
	{
		log.logParameters("render", new Object[]{ servcontext });

		try
		{
			PrintWriter out = servcontext.getResponse().getWriter();
			JoinSearch joinSearch = (JoinSearch) getControl();
			HTMLFormatUtil htmlFormatUtil = new HTMLFormatUtil();
			String controlname = getControlName();
			// Every search type other than JOINSEARCHNUMBER keeps the "texto" preset; only that
			// type takes its preset from HTMLUtil.getPresetText.
			String preset = "texto";
			if (joinSearch.getJoinSearchType().equals(JoinSearchType.JOINSEARCHNUMBER))
			{
				preset = HTMLUtil.getPresetText(joinSearch);
			}

			out.print("<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\">");
			out.print("<tr>");
					
					out.print("<td>");
						out.print("<input type=text");
						out.print(" id=" + controlname);
						out.print(" name=" + controlname);
						out.print(" CLASS=\"mask BgInput\" ");
						out.print(" preset=\"" + preset + "\" ");
						out.print(" value=\'" + htmlFormatUtil.formatToHTML(joinSearch.getValue(), joinSearch.getDataTypeEnum()) + "\'");
						out.print(" maxlength=" + joinSearch.getMaxLength());
						// req is "1" for a required control and "0" otherwise, and the help text
						// falls back to an empty attribute when null.
						out.print(" req=" + (joinSearch.getRequired() ? "1" : "0"));
						out.print(" displayName=\"" + HTMLFormatUtil.encodeToHTML(joinSearch.getDisplayName()) + "\"");
						out.print(" helpText=\"" + (joinSearch.getHelpText() != null ? HTMLFormatUtil.encodeToHTML(joinSearch.getHelpText()) : "") + "\"");
						if (joinSearch.getRetype())
						{
							out.print(" ReType=\"true\"");
						}
						out.print("/>");
						out.print("&nbsp;");
					out.print("</td>");
						
					out.print("<td>");
						// The click passes the control id, not the control name, to
						// BAExecuteJoinSearch.
						String event = " onClick=\"BAExecuteJoinSearch('" + joinSearch.getId() + "')\"";
						String title = CResourceManager.get_RM().GetString("JoinSearchButtonTitle");
						
						// The button id is the hidden prefix plus the control id; the first title
						// argument has double quotes turned into &quot; and is trimmed, while the
						// raw title is passed as the second.
						servcontext.getHtmlWritter().renderButton(MagicFormDefs.pfxHidden + joinSearch.getId(), title.replaceAll("\"", "&quot;").trim(), title, event);
					out.print("</td>");
			out.print("</tr>");
			out.print("</table>\n");
		}
		catch (IOException e)
		{
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Returns the control name, with the hidden prefix when the value
	 * is search-only without a value or may not be updated.
	 * 
	 * @return control name
	 */
	public String getControlName()
	{
		log.logParameters("getControlName", new Object[]{});
		String retValue = super.getControlName();

		JoinSearch joinSearch = (JoinSearch) getControl();

		boolean useHidden = false;

		// With no value and a search-only control the name is prefixed; for example, name "c3",
		// value null and searchOnly true give the hidden prefix followed by "c3".
		if ((joinSearch.getValue() == null) && (joinSearch.getSearchOnly()))
		{
			useHidden = true;
		}

		// A value that exists but may not be updated is prefixed too; value 5 with allowUpdate
		// true, or value null with searchOnly false, keeps the plain name.
		if (!joinSearch.getAllowUpdate() && (joinSearch.getValue() != null))
		{
			useHidden = true;
		}

		if (useHidden)
		{
			retValue = MagicFormDefs.pfxHidden + retValue;
		}
		log.logReturnValue("getControlName", retValue);

		return retValue;
	}
}
