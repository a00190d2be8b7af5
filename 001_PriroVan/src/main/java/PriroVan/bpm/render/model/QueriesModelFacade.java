package PriroVan.bpm.render.model;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.WFEngine;
import PriroVan.bpm.baas.UserDirectory;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.RenderException;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.GraphicalAnalysisPage;
import PriroVan.bpm.render.model.controls.GridColumn;
import PriroVan.bpm.render.model.controls.JoinGridSM;
import PriroVan.bpm.render.model.controls.QueryPage;
import PriroVan.bpm.render.model.controls.queryform.QueryForm;
import PriroVan.bpm.render.model.data.ValueTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model of the query forms: shows a query form of the catalog ("queryforms": id, displayName,
 * idEntity, idForm, allAppsSearch, searchAllUsers; its filter controls are the controls of the form
 * idForm), runs the query over the entity's records, and keeps the user's stored queries
 * ("storedqueries") and graphical analyses ("cubes").
 */
public class QueriesModelFacade extends AbstractModelFacade {

	private static Logger log = LoggerFactory.getLogger(QueriesModelFacade.class);

	/**
	 * Processes the button pressed on a query form and returns the page to show next.
	 */
	public ResponseInfo processRequest(RequestInfo requestInfo) throws RenderException {
		log.logParameters("processRequest", requestInfo);
		QueriesRequestContext context = (QueriesRequestContext) requestInfo.getRequestContext();
		ButtonType button = requestInfo.getButtonType();
		Map<String, Object> storedQuery = context.getIdStoredQuery() > 0
				? store.findOne("storedqueries", "id", context.getIdStoredQuery()) : null;
		if (storedQuery != null && context.getIdQueryForm() == 0) {
			context.setIdQueryForm(WFEngine.toInt(storedQuery.get("idQueryForm")));
		}
		Map<String, Object> values = storedQuery != null ? storedValues(storedQuery) : new HashMap<String, Object>();
		switch (button) {
			case EXECUTEQUERY:
			case SAVEQUERY:
			case EDITQUERY:
			case SAVEGRAPHICALANALYSIS:
			case LOADSAVEQUERYFORM:
				values = requestValues(requestInfo.getRequestData());
				break;
			case DELETEQUERY:
				store.delete("storedqueries", "id", context.getIdStoredQueryDel());
				break;
			default:
				break;
		}
		if (button == ButtonType.SAVEQUERY || button == ButtonType.EDITQUERY) {
			storedQuery = saveQuery(context, storedQuery, values);
		} else if (button == ButtonType.SAVEGRAPHICALANALYSIS) {
			saveCube((GraphicalAnalysisQueriesRequestContext) context, values);
		}

		Map<String, Object> queryForm = store.findOne("queryforms", "id", context.getIdQueryForm());
		if (queryForm == null) {
			throw new RenderException(String.format("The query form %d does not exist", context.getIdQueryForm()));
		}
		QueryPage page = button == ButtonType.LOADEDITGRAPHICALANALYSIS || button == ButtonType.SAVEGRAPHICALANALYSIS
				? new GraphicalAnalysisPage() : new QueryPage();
		QueryForm form = new QueryForm();
		Entity entity = Entity.get(queryForm.get("idEntity"));
		form.setIdEntity(WFEngine.toInt(queryForm.get("idEntity")));
		Map<String, Object> entityRow = store.findOne("entities", "id", queryForm.get("idEntity"));
		form.setEntType(entityRow == null ? null : EntType.valueOf((String) entityRow.get("type")));
		form.setQfAllAppsSearch(Boolean.TRUE.equals(queryForm.get("allAppsSearch")));
		form.setQfSearchAllUsers(Boolean.TRUE.equals(queryForm.get("searchAllUsers")));
		buildPage(page, form, WFEngine.toInt(queryForm.get("idForm")), unflatten(values), "", requestInfo.getI18nLocale());
		page.setPageCaption((String) queryForm.get("displayName"));
		if (storedQuery != null) {
			page.setQueryName((String) storedQuery.get("name"));
			page.setQueryDescription((String) storedQuery.get("description"));
		}
		if (button == ButtonType.EXECUTEQUERY) {
			form.addControl(results(form, entity, values));
		}
		ResponseInfo response = new ResponseInfo();
		response.setPage(page);
		response.setResponseButtonType(button);
		log.logReturnValue("processRequest", response);
		return response;
	}

	/**
	 * Removes a graphical analysis (cube) of the user.
	 */
	public void deleteCube(Integer idCube) {
		log.logParameters("deleteCube", idCube);
		store.delete("cubes", "id", idCube);
	}

	/** The values typed in the query form, by xpath (the empty ones left out). */
	private static Map<String, Object> requestValues(List<ValueTO> data) {
		Map<String, Object> values = new HashMap<String, Object>();
		if (data != null) {
			for (ValueTO value : data) {
				if (value.getXpath() != null && value.getValue() != null && value.getValue().toString().length() > 0) {
					values.put(value.getXpath(), value.getValue() instanceof java.util.Date
							? WFEngine.format((java.util.Date) value.getValue()) : value.getValue());
				}
			}
		}
		return values;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> storedValues(Map<String, Object> storedQuery) {
		return storedQuery.get("values") instanceof Map ? new HashMap<String, Object>((Map<String, Object>) storedQuery.get("values"))
				: new HashMap<String, Object>();
	}

	/** The values as a data tree the form's controls read by xpath. */
	private static Map<String, Object> unflatten(Map<String, Object> values) {
		Map<String, Object> data = new HashMap<String, Object>();
		for (Map.Entry<String, Object> value : values.entrySet()) {
			assign(data, value.getKey(), value.getValue());
		}
		return data;
	}

	/** Stores the query of the user (a new one, or the changes of the one edited). */
	private Map<String, Object> saveQuery(QueriesRequestContext context, Map<String, Object> storedQuery, Map<String, Object> values) {
		if (storedQuery == null) {
			storedQuery = new HashMap<String, Object>();
			storedQuery.put("idQueryForm", context.getIdQueryForm());
			Map<String, Object> user = UserDirectory.current();
			storedQuery.put("owner", user == null ? null : user.get("id"));
			store.insert("storedqueries", storedQuery);
			context.setIdStoredQuery(WFEngine.toInt(storedQuery.get("id")));
		}
		if (context.getSqName() != null) {
			storedQuery.put("name", context.getSqName());
		}
		if (context.getSqDescription() != null) {
			storedQuery.put("description", context.getSqDescription());
		}
		storedQuery.put("values", values);
		storedQuery.put("outputs", new ArrayList<String>(context.getOutPutValues().keySet()));
		storedQuery.put("users", context.getUsers());
		storedQuery.put("groups", context.getGroups());
		storedQuery.put("allUsers", context.getAllUsers());
		return storedQuery;
	}

	/** Stores a graphical analysis (cube) over the query. */
	private void saveCube(GraphicalAnalysisQueriesRequestContext context, Map<String, Object> values) {
		Map<String, Object> cube = new HashMap<String, Object>();
		cube.put("idQueryForm", context.getIdQueryForm());
		cube.put("name", context.getCubeName());
		cube.put("description", context.getCubeDescription());
		cube.put("values", values);
		Map<String, Object> user = UserDirectory.current();
		cube.put("owner", user == null ? null : user.get("id"));
		store.insert("cubes", cube);
	}

	/** A read-only grid with the records of the entity that meet the values typed (text by part, the rest equal). */
	private JoinGridSM results(QueryForm form, Entity entity, Map<String, Object> values) throws RenderException {
		if (entity == null) {
			throw new RenderException(String.format("The entity %d of the query form does not exist", form.getIdEntity()));
		}
		WhereExpression where = new WhereExpression();
		for (Map.Entry<String, Object> value : values.entrySet()) {
			if (value.getValue() instanceof String) {
				where.addLike(value.getKey(), value.getValue(), true);
			} else {
				where.addEquals(value.getKey(), value.getValue());
			}
		}
		List<BaseEntity> records = PersistenceManagerFactory.getPersistenceManager().getEntities(entity.getIdEnt(), where);
		JoinGridSM grid = new JoinGridSM();
		grid.setId(-form.getId());
		grid.setDisplayName(ListFacade.displayName(entity));
		grid.setXpath("");
		grid.setReadOnly(true);
		grid.setEditable(false);
		ArrayList<GridColumn> columns = new ArrayList<GridColumn>();
		for (GenericControl control : form.getControls()) {
			if (control instanceof Control && ((Control) control).getXpath() != null) {
				columns.add(new GridColumn(control));
			}
		}
		grid.setColumns(columns);
		grid.setPageSize(20);
		grid.setValue(new ArrayList<Object>(records));
		return grid;
	}
}
