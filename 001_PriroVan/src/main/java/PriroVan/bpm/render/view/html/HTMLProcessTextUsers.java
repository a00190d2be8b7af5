/*
 * Extends process-text rendering with a collapsible list of users who have access to the case.
 * paintText first writes the parent's header and message rows, then renderUsers appends a toggle
 * link and an initially hidden table with one row per user. The control must be a
 * ProcessTextUserList, otherwise the cast in paintText fails.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.User;
import PriroVan.bpm.render.model.controls.ProcessText;
import PriroVan.bpm.render.model.controls.ProcessTextUserList;
import PriroVan.bpm.render.view.PriroVanServletContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLProcessTextUsers extends HTMLProcessText {
	
	private Logger log = LoggerFactory.getLogger(HTMLProcessTextUsers.class);
	

    public HTMLProcessTextUsers(ProcessText control) {
        super(control);
    }

    private void renderUsers(PriroVanServletContext context, ProcessTextUserList processText) throws IOException {
    	this.log.logParameters("renderUsers", processText);
        PrintWriter out = context.getResponse().getWriter();

        // The click handler toggles table BAT_UWA. While its display is "none" (length greater
        // than 0), it is set to the empty string, which shows the table. A second click finds the
        // empty string and hides the table again.
        out.print("<tr><td><a href=\"javascript:void(0)\" onclick=\"document.getElementById('BAT_UWA').style.display=document.getElementById('BAT_UWA').style.display.length>0?'':'none';\">");
        out.print(CResourceManager.get_RM().GetString("PROCESSTEXTMESSAGE_USERS_WITH_ACCESS"));
        out.print("</td></tr><tr><td>");


        out.print("<table id=BAT_UWA style=\"display:none\">");
        for (User user: processText.getUsers()) {
            out.print("<tr><td>");
            // Users with a delegate appear as [full name, user name] followed by DelegatesTo and
            // the delegate's names. The bracketed part is struck through when the user is
            // disabled. Users without a delegate show only their bold full name and user name,
            // with no disabled marking.
            if (user.getDelegate() != null) {
                String openStrike = user.isEnabled() ? "" : "<s>";
                String closeStrike = user.isEnabled() ? "" : "</s>";
                out.print("<B>[" + openStrike + encodeText(user.getFullName()) + closeStrike + "</B></td><td>" + openStrike + encodeText(user.getUserName()) + closeStrike  + "<B>]</B></td>");
                out.print(String.format("<td>&nbsp;%s <B>%s</B></td><td>%s", CResourceManager.get_RM().GetString("DelegatesTo"), encodeText(user.getDelegate().getFullName()), encodeText(user.getDelegate().getUserName())));
            } else
                out.print("<B>" + encodeText(user.getFullName()) + "</B></td><td>" + encodeText(user.getUserName()));
            out.print("</td></tr>");
        }
        out.print("</table></td></tr>");

    }

    @Override
    protected void paintText(PriroVanServletContext context, ProcessText textControl) {
        try {
            // The parent rows are written first, so the user toggle appears below the header and
            // message. Any IOException from either step surfaces as PriroVanRuntimeException.
            super.paintText(context, textControl);
            renderUsers(context, (ProcessTextUserList) textControl);
        } catch (IOException ex) {
            throw new PriroVanRuntimeException(ex);
        }
    }

    /**
     * Escapes the five HTML-special characters in user and delegate names. Null stays null.
     */
    private static String encodeText(String value) {
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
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
