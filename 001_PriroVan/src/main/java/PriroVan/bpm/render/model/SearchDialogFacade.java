package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.DialogButton;
import PriroVan.bpm.render.model.controls.DialogButton.DialogButtonType;
import PriroVan.bpm.render.model.controls.FavoritesCombo;
import PriroVan.bpm.render.model.controls.Form;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.GridSelectColumn;
import PriroVan.bpm.render.model.controls.InputControl;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.SearchControl;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.controls.SearchListSelectControl;
import PriroVan.bpm.render.model.controls.Text;
import PriroVan.bpm.render.model.controls.dialogs.FavoritesSearchDialog;
import PriroVan.bpm.render.model.controls.dialogs.JoinSearchDialog;
import PriroVan.bpm.render.model.controls.dialogs.SearchDialog;
import PriroVan.bpm.render.model.controls.dialogs.SearchListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The search dialogs of the search controls (search lists, join searches, favorites combos): the dialog
 * asks a value of the searched entity's display attribute, the search returns the records whose
 * attributes hold the values typed (text by part) in a grid the user picks one from.
 */
public class SearchDialogFacade {

	private static Logger log = LoggerFactory.getLogger(SearchDialogFacade.class);

	/** Rows of a page of results */
	private static final int PAGE_SIZE = 10;

	/**
	 * @return the dialog of the request's search control, its filter holding the current value
	 */
	public SearchDialog getSearchDialog(SearchRequestInfo request) throws RenderException {
		log.logParameters("getSearchDialog", request);
		SearchControl control = request.getSearchControl();
		Entity entity = entityOf(control);
		SearchDialog dialog;
		if (control instanceof SearchList) {
			dialog = new SearchListDialog();
		} else if (control instanceof FavoritesCombo) {
			dialog = new FavoritesSearchDialog();
		} else {
			dialog = new JoinSearchDialog();
		}
		dialog.setId(((GenericControl) control).getId());
		dialog.setSearchControl(control);
		dialog.setPageCaption(ListFacade.displayName(entity));

		Form filter = new Form();
		filter.setId(((GenericControl) control).getId());
		Text text = new Text();
		text.setId(0);
		text.setXpath(ListFacade.displayAttrib(control, entity));
		text.setDisplayName(ListFacade.displayName(entity));
		text.setMaxLength(((InputControl) control).getMaxLength());
		if (request.getCurrentSearchValue() != null) {
			Object current = request.getCurrentSearchValue().getValue();
			text.setValue(current instanceof Number ? displayValue(entity, control, current) : current);
		}
		filter.addControl(text);
		dialog.setDisplayForm(filter);
		dialog.setPageForm(filter);
		dialog.addControl(filter);
		dialog.getButtons().add(new DialogButton(DialogButtonType.SEARCH));
		dialog.getButtons().add(new DialogButton(DialogButtonType.RETURN));
		log.logReturnValue("getSearchDialog", dialog);
		return dialog;
	}

	/**
	 * @return the records of the searched entity that meet the values typed, as a grid to pick from
	 */
	public SearchResponseInfo doSearch(SearchRequestInfo request) throws RenderException {
		log.logParameters("doSearch", request);
		SearchControl control = request.getSearchControl();
		Entity entity = entityOf(control);
		WhereExpression where = new WhereExpression();
		for (Map.Entry<String, Object> value : request.getFilterData().entrySet()) {
			String xpath = value.getKey().contains(".") ? value.getKey().substring(value.getKey().lastIndexOf('.') + 1) : value.getKey();
			if (value.getValue() instanceof String) {
				where.addLike(xpath, value.getValue(), true);
			} else {
				where.addEquals(xpath, value.getValue());
			}
		}
		List<BaseEntity> records = PersistenceManagerFactory.getPersistenceManager().getEntities(entity.getIdEnt(), where);

		JoinGridSM grid = new JoinGridSM();
		// an id of its own (the catalog's are positive): the render keeps the grid in the page cache under it, to sort it
		grid.setId(-((GenericControl) control).getId());
		grid.setDisplayName(ListFacade.displayName(entity));
		grid.setXpath("");
		grid.setReadOnly(true);
		grid.setEditable(false);
		grid.setPageSize(PAGE_SIZE);
		ArrayList<GridColumn> columns = new ArrayList<GridColumn>();
		GridSelectColumn select = new GridSelectColumn();
		if (control instanceof SearchList) {
			// a search list's pick carries the record's display value
			select = new SearchListSelectControl();
			((SearchListSelectControl) select).setDisplayAttribute(ListFacade.displayAttrib(control, entity));
		}
		select.setId(((GenericControl) control).getId());
		select.setSourceControl((Control) control);
		columns.add(new GridColumn(select));
		Text display = new Text();
		display.setId(0);
		display.setXpath(ListFacade.displayAttrib(control, entity));
		display.setDisplayName(ListFacade.displayName(entity));
		display.setEditable(false);
		columns.add(new GridColumn(display));
		grid.setColumns(columns);
		grid.setValue(new ArrayList<Object>(records));

		SearchResponseInfo response = new SearchResponseInfo();
		response.setControl(grid);
		log.logReturnValue("doSearch", response);
		return response;
	}

	private static Entity entityOf(SearchControl control) throws RenderException {
		Entity entity = ListFacade.relatedEntity(control);
		if (entity == null) {
			throw new RenderException(String.format("The search control %s has no entity", ((GenericControl) control).getId()));
		}
		return entity;
	}

	/** The text the control shows for the record with the id. */
	static Object displayValue(Entity entity, SearchControl control, Object id) {
		BaseEntity record = PersistenceManagerFactory.getPersistenceManager().find(entity.getEntName(), id);
		return record == null ? null : record.getXPath(ListFacade.displayAttrib(control, entity));
	}
}
