/*
 * Renders a search-list control as HTML into the servlet response writer. render calls addSession,
 * then chooses the editable or the read-only output from the control's editable flag. The editable
 * path builds two strings from the control's list values: item divs with delete links, and a
 * semicolon-joined list of keys. It passes both to the three-argument renderSearchList, which
 * wraps them in a table with a dialog button, a bordered div and a hidden input. Element ids come
 * from getControlName, which adds the search-list prefix to the inherited name.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.Defs.MagicFormDefs;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class is the HTML implementation of the {@link SearchList}
 * 
 */
public class HTMLSearchList extends HTMLControlLabel {

	private Logger log = LoggerFactory.getLogger(HTMLSearchList.class);

	/**
	 * Function that prepares the object html.
	 */
	@Override
	public void render(RenderContext context)
	{
		log.logParameters("render", new Object[] { context});

		// The cast requires a servlet render context; any other RenderContext throws
		// ClassCastException here.
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		SearchList searchList = (SearchList) this.getControl();

		// addSession runs before either branch, so read-only and editable output both follow it.
		this.addSession(servcontext);

		if(searchList.getEditable())
			this.renderSearchList(servcontext);
		else
			this.renderReadOnly(servcontext);

	}

	protected void renderReadOnly(PriroVanServletContext servcontext) {
		log.logParameters("renderReadOnly", new Object[] { servcontext});

		String renderName = this.getControlName();
		SearchList searchList = (SearchList) this.getControl();

		StringBuilder displayValues = new StringBuilder();
		boolean firstItem = true;
		for (ItemValueTO to : searchList.getListValues()) {
			// The item text is the value under the control's display attribute, HTML-encoded
			// before it goes into the div.
			String displayName = HTMLFormatUtil.encodeToHTML((String) to.getValue(searchList.getDisplayAttrib()));
			displayValues.append(String.format("<div class=\"BASimpleListItem\">%s%s", displayName, (firstItem ? "&nbsp;" : "")));
			displayValues.append(";&nbsp;</div>");

		}


		PrintWriter out;
		try {
			// The IOException from getWriter is rethrown unchecked as PriroVanRuntimeException, so
			// render declares no checked exception.
			out = servcontext.getResponse().getWriter();
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}
		
		// The id and name are divData_ plus the prefixed control name, the same id the editable
		// path writes, so scripts find the list in either mode.
		out.print(String.format("<div id=\"divData_%s\" class=\"BASimpleListItem\" name =\"divData_%s\" style=\"border:1px solid navy;width:250px\">", renderName, renderName));
		out.print(displayValues);
        // An extra non-breaking-space item follows the values, so the box still holds one line
        // when getListValues is empty.
        out.print("<div class=\"BASimpleListItem\">&nbsp;</div>");
		out.print("</div>");
	}

	protected void renderSearchList(PriroVanServletContext context) {
		log.logParameters("renderSearchList", new Object[] { context});

		String renderName = this.getControlName();
		SearchList searchList = (SearchList) this.getControl();

		StringBuilder hiddenValue = new StringBuilder();
		StringBuilder displayValues = new StringBuilder();
		boolean firstItem = true;
		for (ItemValueTO to : searchList.getListValues()) {
			// String.valueOf turns a null attribute value into the text null instead of throwing.
			String displayName = HTMLFormatUtil.encodeToHTML(String.valueOf(to.getValue(searchList.getDisplayAttrib())));

			// Each key is followed by a semicolon. For example, keys 4 and 9 give "4;9;", and no
			// items give an empty string.
			hiddenValue.append(to.getKey());
			hiddenValue.append(";");

			displayValues.append("<div class=\"BASimpleListItem\" ");
			// %2$s reuses the display name as the visible text. %d requires an integral key, or
			// formatting throws IllegalFormatConversionException.
			displayValues.append(String.format("idSelectedItem=%d displayName='%s'>%2$s%s", to.getKey(), displayName, (firstItem ? "&nbsp;" : "")));
			displayValues.append(String.format("<a href=\"javascript:void(0)\" onclick=\"BADeleteSearchListItem('%s',%s)\"><img src='../../img/Render/delete.gif' border='0'></a>", renderName, to.getKey().toString()));
			displayValues.append(";&nbsp;</div>");

		}

		this.renderSearchList(context, displayValues.toString(), hiddenValue.toString());
	}

	/**
	 * Function that prepares the object html.
	 */
	protected void renderSearchList(PriroVanServletContext context, String displayValues, String hiddenValues) {
		log.logParameters("renderSearchList", new Object[] { context, displayValues, hiddenValues});

		SearchList searchList = (SearchList) this.getControl();

		String renderName = this.getControlName();
		String buttonLabel = searchList.getButtonTitle();
		// For a prefixed name N the button is named btnNMultiple. The required-field attributes
		// below refer back to it through BADisplayControl.
		String buttonName = new StringBuilder("btn").append(renderName).append("Multiple").toString();

		// A null button title falls back to the localized SearchListButtonLabel resource.
		if (buttonLabel == null)
			buttonLabel = CResourceManager.get_RM().GetString("SearchListButtonLabel");

		// The dialog URL carries the control id as h_idrender and ends with the prefixed control
		// name followed by an empty '=' value.
		String buttonJSCode = String.format("onclick=\"javascript:BAShowSearchListDialog(event,'%s','%s','SearchController.do?h_action=showDialog&h_idrender=%d&%s=')\"",
											renderName,
											buttonLabel,
											searchList.getId(),
											this.getControlName());

		PrintWriter out;
		try {
			out = context.getResponse().getWriter();
		} catch (IOException ex) {
			throw new PriroVanRuntimeException(ex);
		}

		out.print("<table width = \"100%\" border=\"0\" oncontextmenu=\"return false\">\r");
		out.print("<tr valign='top'>\r");
		out.print("<td width='1%'>\r");

		// Render the button
		context.getHtmlWritter().renderButton(buttonName, buttonLabel, buttonLabel, buttonJSCode);

		out.print("</td>\r");
		out.print("<td>\r");

        // Help text defaults to empty, so the title and helpText attributes never print null.
        String helpText = "";
		if (searchList.getHelpText() != null)
			helpText = HTMLFormatUtil.encodeToHTML(searchList.getHelpText());

		// hiddenControl names the hidden input written next, whose id is the same control name.
		out.print(String.format("<div id=\"divData_%s\" class=\"BASimpleListItem\" name =\"divData_%s\" hiddenControl=\"%s\" style=\"border:1px solid navy;width:250px\" title=\"%s\">", renderName, renderName, renderName,helpText));
		out.print(displayValues);
        out.print("<div class=\"BASimpleListItem\">&nbsp;</div>");
		out.print("</div>");
		// The input tag is left open here so the required-field attributes can be appended before
		// the closing '>'.
		out.print(String.format("<input type=\"hidden\" id=\"%s\" name=\"%s\" value = \"%s\"", renderName, renderName, hiddenValues));

        //Check if the control is working as a required field
		if (searchList.getRequired())
            out.print(String.format(" BASimpleValidation=1 req=1 displayName=\"%s\" helpText=\"%s\" BADisplayControl=\"%s\"", HTMLFormatUtil.encodeToHTML(searchList.getDisplayName()), helpText, buttonName));
        
        out.print(">");
		out.print("</td>\r");
		out.print("</tr>\r");
		out.print("</table>");

	}

	/**
	 * Returns the control name with the search list prefix.
	 */
	@Override
	public String getControlName()
	{
		log.logParameters("getControlName", new Object[] {  });

		// With an inherited name X, the result is the pfxSearchList value followed by X.
		// String.valueOf lets the prefix be of any type.
		String retValue = super.getControlName();
		retValue = new StringBuilder(String.valueOf(MagicFormDefs.pfxSearchList)).append(retValue).toString();

		log.logReturnValue("getControlName", retValue);

		return retValue;
	}

	/**
	 * Constructor
	 */
	public HTMLSearchList(SearchList control) {
		super(control);
	}
}
