/*
 * Writes the select link for a grid's selection column, with markup chosen by the type of the
 * column's source search control. render fetches the source control's HTML peer from the session's
 * page cache and formats the selected id as a key. It then emits an anchor whose onclick runs an
 * Ajax favorites callback, a join-search script or a search-list script. renderLabel writes only
 * the localized column title. IO, lookup and JSON failures are rethrown as
 * PriroVanRuntimeException.
 */
package PriroVan.bpm.render.view.html;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.GridSelectColumn;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.SearchListSelectControl;
import PriroVan.bpm.render.view.PriroVanServletContext;
import PriroVan.bpm.render.view.RenderContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONException;

/**
 * This class is the HTML implementation for the {@link GridSelectColumn}
 * 
 * 
 */
public class HTMLSelect extends HTMLControlLabel  {

	/**
	 * Constructor
	 */
	public HTMLSelect(GridSelectColumn control) {
		super(control);
	}

	
		
	/**
	 * Function that renders the select link for the column's source search control
	 */
	@Override
	public void render(RenderContext context)
	{
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			
			GridSelectColumn column = (GridSelectColumn) this.getControl();
			SearchControl control = (SearchControl) column.getSourceControl();

			String selectCode = "";
			
			// The session must already hold a PageCache under pagecache that contains the source
			// control's HTML peer.
			PageCache pageCache = (PageCache) servcontext.getRequest().getSession()
					.getAttribute("pagecache");
			
			HTMLControl htmlParentControl = pageCache.getControl(control.getId());
			String key;
			if(!column.isVirtual()){
				// Non-virtual ids are formatted as plain integers with grouping off, so 12345
				// stays 12345 rather than 12,345 inside the URL.
				NumberFormat formatter = DecimalFormat.getIntegerInstance();
				formatter.setGroupingUsed(false);
				key = formatter.format(column.getSelectedId());
			}else{
				// Virtual columns serialize the id object to JSON through HTMLUtil.getJSONFromPK,
				// which is where the caught JSONException can come from.
				Object id = column.getSelectedId();
				key = HTMLUtil.getJSONFromPK (id);
			}
			
			if (control instanceof FavoritesCombo){
				
				String url = "SearchController.do?h_action=select&h_idrender=" + control.getId() + "&idselected=" + key;
				// The callback targets the div named div_ plus the parent control's rendered name.
				String onclick = "callAjaxURL('" + url + "', BAFavoritesSelectCallBack,'div_" + htmlParentControl.getControlName() +"');";
				
				selectCode = "<a href=\"javascript:void(0)\" onclick=\"" + onclick + "\">";
				selectCode += CResourceManager.get_RM().GetString("SelectLink") + "</a>";
			}
			else if (control instanceof JoinSearchDialog){
				String hiddenControlName = ((JoinSearchDialog)control).getXpath();
				// The join search's xpath is converted to an HTML id, which becomes the script's
				// second argument.
				hiddenControlName = HTMLUtil.xpathToHTMLID(hiddenControlName);
				
				selectCode = "<a href=\"javascript:void(0)\" ";
				// Key code 8 is Backspace; the handler cancels it while the link has focus.
				selectCode += " onkeydown=\"if (event.keyCode == 8) event.returnValue=false;\"";
				selectCode += " onclick=\"DoSelectJoinSearch(";
				selectCode += control.getId();
				selectCode += ",'";
				selectCode += hiddenControlName;
				selectCode += "', '";
				selectCode += key;
				selectCode += "');\">";
				selectCode += CResourceManager.get_RM().GetString("SelectLink") + "</a>";
			}
			else if (control instanceof SearchList){
				// This branch reads the display value through a SearchListSelectControl cast of
				// the column. It formats the selected id with %d, so that id must be integral.
				String onclick = String.format("BASelectSearchListItem('%s',%d);", ((SearchListSelectControl)column).getDisplayValue(), column.getSelectedId());
				selectCode = "<a href=\"javascript:void(0)\" onclick=\"" + onclick + "\">select</a>";
			}
			else
				throw new IllegalArgumentException("The control " + control.getClass() + " is not supported");

			out.print(selectCode);
		}
		catch(ControlNotFoundException e){
			throw new PriroVanRuntimeException(e);
		}
		catch(IOException e){
			throw new PriroVanRuntimeException(e);
		}
		catch (JSONException ex) {
			throw new PriroVanRuntimeException(ex);
		}
	};
    
	/**
     * Function that renders the html for the select column label
     */
    @Override
	public void renderLabel(RenderContext context, boolean renderSeparator)
	{
		try {
			PriroVanServletContext servcontext = (PriroVanServletContext) context;
			PrintWriter out = servcontext.getResponse().getWriter();
			GridSelectColumn control = (GridSelectColumn) this.getControl();
			
			out.print(CResourceManager.get_RM().GetString("SelectColumnTitle"));
		}
		catch(IOException e){
			throw new PriroVanRuntimeException(e);
		}
	}
}
