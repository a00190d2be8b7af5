/*
 * Renders a favorites combo, which is a select list followed by a "..." button that opens a search
 * dialog. render registers the control in the session, then chooses editable or read-only output
 * from the list's editable flag. Editable output wraps the combo and the button in a div whose id
 * is "div_" plus the control name.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;

public class HTMLFavoritesCombo extends HTMLCombobox {

	private Logger log = LoggerFactory.getLogger(HTMLFavoritesCombo.class);

	public HTMLFavoritesCombo(Control control) {
		super(control);
	}
	
	@Override
	public void render(RenderContext context) {
		log.logParameters("render",context );
		
		PriroVanServletContext servcontext = (PriroVanServletContext) context;
		List list = (List)getControl();
		// Registration happens before the branch, so both editable and read-only rendering
		// register the control.
		addSession(servcontext);

		if (list. getEditable()) 
			renderEditable(context);
		else
			renderReadOnly(servcontext);
		
	}
	public void renderEditable(RenderContext context) {
		
		try {
			
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			final List list = (List)getControl();
			
			out.print("<div id=\"" + "div_"+ getControlName() + "\">"); 
						
			renderCombo(servcontext);
			renderButton(servcontext);
			
			out.print("</div>");
		
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
	
	private void renderButton(PriroVanServletContext context) {
		
		log.logParameters("renderButton", context);
		
		try {
			PrintWriter out = context.getResponse().getWriter();
			FavoritesCombo combo = (FavoritesCombo) getControl();
			String controlName = getControlName();
			
			// The dialog URL carries the combo id, which must be an integer for %d, and the
			// control name. For example, id 12 and name "fav" give
			// SearchController.do?h_action=showDialog&h_idrender=12&h_controlName=fav.
			String url = String.format("SearchController.do?h_action=showDialog&h_idrender=%d&h_controlName=%s",
					combo.getId(), 
					controlName);
			
			// encodeRedirectURL may add the session id to the URL when the servlet container needs
			// it.
			url = context.getResponse().encodeRedirectURL(url);
			
			// The resource string is a format pattern that receives the combo's display name to
			// make the dialog title.
			String title = String.format(CResourceManager.get_RM().GetString("FavoritesDialogTitle"), combo.getDisplayName());
			out.println(String.format("<input type=\"button\" onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\" value=\"...\" onclick=\"javascript:BAShowSearchDialog(event,'%s','%s')\" />",
					title,
					url));
		}
		catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
}
