/*
 * Holds the state of one search interaction and turns it into requests for the search dialog
 * facade or the favorites builder. That state is the control, the chosen action, the filter
 * values, the selection and the case and workitem ids. Callers fill it through the setters, then
 * call getSearchDialog, processRequest (or doSearch) or addFavoritesInformation. Each of these
 * fetches its service from ViewServiceLocator anew, builds a fresh request with a new
 * ProcessRequestContext carrying idCase and idWorkitem, and returns the service's result
 * unchanged, so no request object survives between calls.
 */
package PriroVan.bpm.render.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.ComboFavoritesBuilder;
import PriroVan.bpm.render.model.ProcessRequestContext;
import PriroVan.bpm.render.model.SearchDialogFacade;
import PriroVan.bpm.render.model.SearchRequestInfo;
import PriroVan.bpm.render.model.SearchResponseInfo;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.model.data.ValueTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SearchModel
{
	/** Search Control info */

	private SearchControl searchControl = null;

	/** Action performed */
	private SearchActions action;

	/** Forms data to filter */
	private ArrayList<ValueTO> filterData = new ArrayList<ValueTO>();

	/** Selected object when a searchdialog is opened */
	private Object idSelected;

	/** Current business case id */
	private int idCase;

	/** Current workitem id */
	private int idWorkitem;

	/**
	 * Value already shown in the control; getSearchDialog sends it along only for JoinSearchDialog
	 * and SearchList controls, and only when it is non-null.
	 */
	private Object currentValue;

	/** Current Locale */
	private Locale i18nLocale;

	private Logger log = LoggerFactory.getLogger(SearchModel.class);

	public SearchModel()
	{
		super();
	}

	public SearchControl getSearchControl()
	{
		return searchControl;
	}

	public void setSearchControl(SearchControl searchControl)
	{
		this.searchControl = searchControl;
	}

	public SearchDialog getSearchDialog() throws RenderException
	{
		log.logParameters("getSearchDialog");
		SearchDialogFacade searchFacade = ViewServiceLocator.getInstance().getSearchDialogFacade();

		SearchRequestInfo request = new SearchRequestInfo();
		request.setSearchControl(searchControl);

		ProcessRequestContext context = new ProcessRequestContext(new HashMap<>());
		request.setRequestContext(context);

		context.setIdCase(this.getIdCase());
		context.setIdWorkItem(this.getIdWorkitem());

		request.setI18nLocale(this.i18nLocale);

		// The current value is attached only for these two control kinds; the control must then
		// also be a Control, or the cast below throws ClassCastException.
		if ((this.getSearchControl() instanceof JoinSearchDialog
				|| this.getSearchControl() instanceof SearchList)
				&& this.getCurrentValue() != null)
		{
			ValueTO to = new ValueTO();
			String xpath = ((Control) this.getSearchControl()).getXpath();

			// For a join dialog the path points at the display attribute of the joined object, so
			// xpath "customer" with display attribute "name" becomes "customer.name"; a SearchList
			// keeps its own xpath.
			if (this.getSearchControl() instanceof JoinSearchDialog)
				xpath += "." + ((JoinSearchDialog) this.getSearchControl())
						.getDisplayAttrib();

			to.setXpath(xpath);
			to.setValue(this.getCurrentValue());

			request.setCurrentSearchValue(to);
		}

		SearchDialog dialog = searchFacade.getSearchDialog(request);
		log.logReturnValue("getSearchDialog", dialog);
		return dialog;
	}

	public SearchActions getAction()
	{
		return action;
	}

	public void setAction(SearchActions action)
	{
		this.action = action;
	}

	public ArrayList<ValueTO> getFilterData()
	{
		return filterData;
	}

	public void setFilterData(ArrayList<ValueTO> filterData)
	{
		this.filterData = filterData;
	}

	/**
	 * Appends without checking for duplicates; doSearch decides which of several entries for one
	 * xpath is sent.
	 */
	public void addFilterData(ValueTO valueTo)
	{
		log.logParameters("addFilterData", valueTo);
		filterData.add(valueTo);
	}

	public SearchResponseInfo doSearch() throws RenderException
	{
		log.logParameters("doSearch");
		SearchDialogFacade searchFacade = ViewServiceLocator.getInstance().getSearchDialogFacade();

		SearchRequestInfo request = new SearchRequestInfo();
		request.setI18nLocale(this.i18nLocale);

		HashMap<String, Object> data = new HashMap<>();
		// Collapses the filter list into an xpath-to-value map: null values are dropped and a
		// later entry for the same xpath overwrites an earlier one, so [(a,1),(a,2),(b,null)]
		// becomes {a=2}.
		for (ValueTO value : this.getFilterData())
		{
			if (value.getValue() != null)
				data.put(value.getXpath(), value.getValue());
		}

		request.setFilterData(data);

		request.setSearchControl(this.getSearchControl());

		ProcessRequestContext context = new ProcessRequestContext(new HashMap<>());
		request.setRequestContext(context);

		context.setIdCase(this.getIdCase());
		context.setIdWorkItem(this.getIdWorkitem());

		SearchResponseInfo responseInfo = searchFacade.doSearch(request);
		log.logReturnValue("doSearch", responseInfo);
		return responseInfo;
	}

	/**
	 * Requires searchControl to be a FavoritesCombo, otherwise the cast throws ClassCastException;
	 * the builder gets the combo, idSelected and the locale, and its returned combo goes back to
	 * the caller.
	 */
	public FavoritesCombo addFavoritesInformation() throws RenderException
	{
		log.logParameters("addFavoritesInformation");
		ComboFavoritesBuilder builder = ViewServiceLocator.getInstance().getComboFavoritesBuilder();

		FavoritesCombo favorites = (FavoritesCombo) searchControl;
		FavoritesCombo result = builder.updateFavoritesCombo(favorites, this.getIdSelected(), this.i18nLocale);
		log.logReturnValue("addFavoritesInformation", result);
		return result;
	}

	public SearchResponseInfo processRequest() throws RenderException
	{
		SearchResponseInfo result;
		log.logParameters("processRequest");

		// The action must be set first: only DOSEARCH is handled, any other action leaves the
		// switch and reaches the IllegalArgumentException, and a null action makes the switch
		// itself throw NullPointerException.
		switch (action)
		{
			case DOSEARCH:
				result = doSearch();
				log.logReturnValue("processRequest", result);
				return result;
			default:
				break;
		}

		throw new IllegalArgumentException("Action " + action + " not supported");
	}

	public Object getIdSelected()
	{
		return idSelected;
	}

	public void setIdSelected(Object idSelected)
	{
		this.idSelected = idSelected;
	}

	public Object getCurrentValue()
	{
		return currentValue;
	}

	public void setCurrentValue(Object currentValue)
	{
		this.currentValue = currentValue;
	}

	public int getIdCase()
	{
		return idCase;
	}

	public void setIdCase(int idCase)
	{
		this.idCase = idCase;
	}

	public int getIdWorkitem()
	{
		return idWorkitem;
	}

	public void setIdWorkitem(int idWorkitem)
	{
		this.idWorkitem = idWorkitem;
	}

	public Locale getI18nLocale()
	{
		return i18nLocale;
	}

	public void setI18nLocale(Locale i18nLocale)
	{
		this.i18nLocale = i18nLocale;
	}
}
