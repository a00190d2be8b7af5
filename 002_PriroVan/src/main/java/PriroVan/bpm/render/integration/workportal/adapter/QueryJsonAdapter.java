/*
 * Converts query definitions and query results into JSON for the work portal. getQueryJson walks a
 * tree of QueryObject nodes recursively. getEntityForRenderJson pages through a
 * QueryResultsHandler and turns each cell into a plain JSON value. Business keys become
 * URL-encoded JSON via getJsonValue. getJSONFromPK writes an object's class name and its
 * properties, read by reflection.
 */
package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.query.BusinessKeyVO;
import PriroVan.bpm.entitymanager.query.QueryResultsHandler;
import PriroVan.bpm.json.JSONArray;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.exception.BaseIntegrationException;
import PriroVan.bpm.render.integration.vo.QueryObject;
import PriroVan.bpm.render.integration.workportal.adapter.util.QueryJsonElements;
import PriroVan.bpm.util.DateUtil;
import PriroVan.classmanager.BizClassLoader;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import system.DateTime;

public class QueryJsonAdapter {

	private static QueryJsonAdapter jSonAdapter;
	private Logger log = LoggerFactory.getLogger(QueryJsonAdapter.class);

	protected QueryJsonAdapter() {

	}

	public static QueryJsonAdapter getInstance() {

		if (jSonAdapter == null) {
			jSonAdapter = new QueryJsonAdapter();
		}
		return jSonAdapter;

	}

	/**
	 * A null list is rejected up front with IllegalArgumentException; an empty list gives {query:
	 * []}.
	 */
	public JSONObject getQueryJson(List<QueryObject> queryForm) {

		JSONObject queryElements = new JSONObject();
		if (queryForm == null) {
			throw new IllegalArgumentException("query elements is null");
		}
		try {
			queryElements.put(QueryJsonElements.QUERY.getElement(), new JSONArray(this.serializeObjectArray(queryForm)));
		} catch (JSONException ex) {
			log.error(ex, ex);
		}
		return queryElements;
	}

	/**
	 * Recurses through child queries; each level returns a string that the caller parses back into
	 * a JSONArray. Nodes without children get an empty nodes array, so the tree depth in JSON
	 * matches the object tree.
	 */
	private String serializeObjectArray(List<QueryObject> queryForm) throws JSONException {

		JSONArray array = new JSONArray();
		JSONObject obj;
		for (QueryObject qo : queryForm) {

			obj = new JSONObject();
			obj.put(QueryJsonElements.ID.getElement(), qo.getId());
			obj.put(QueryJsonElements.QUERYTYPE.getElement(), qo.getType());
			obj.put(QueryJsonElements.DISPLAYNAME.getElement(), qo.getName());
			obj.put(QueryJsonElements.ID_PARENT.getElement(), qo.getIdParent());
			obj.put(QueryJsonElements.ID_STORED_QUERY.getElement(), qo.getIdStoredQuery());
			obj.put(QueryJsonElements.ID_CUBE.getElement(), qo.getIdCube());
			obj.put(QueryJsonElements.PREFIX.getElement(), qo.getPrefix());
			// A query form id of zero or below is sent as -1.
			if (qo.getIdQueryForm() > 0) {
				obj.put(QueryJsonElements.QUERY_ID.getElement(), qo.getIdQueryForm());
			} else {
				obj.put(QueryJsonElements.QUERY_ID.getElement(), -1);
			}
			if (qo.getChildsQuerys() != null) {

				obj.put(QueryJsonElements.NODES.getElement(), new JSONArray(this.serializeObjectArray(qo.getChildsQuerys())));

			} else {
				obj.put(QueryJsonElements.NODES.getElement(), new JSONArray());
			}
			array.add(obj);

		}

		return array.toString();
	}

	public JSONObject getEntityForRenderJson(QueryResultsHandler handler, Integer page) {

		JSONObject result = new JSONObject();

		try {

			// If the requested page cannot be set (setPagePM returns false), the handler falls
			// back to page 1. This must run before getCurrentPage, which reads the selected page.
			if (!handler.setPagePM(page)) {
				handler.setPagePM(1);
			}

			@SuppressWarnings("unchecked")
			List<List<Object>> rows = handler.getCurrentPage();

			result.put("page", handler.getCurrentPageNumber());
			result.put("total", handler.getMaxPages());
			result.put("records", handler.getCount());

			JSONArray jsonRows = new JSONArray();

			for (List<Object> row : rows) {

				JSONArray jsonRow = new JSONArray();
				Object value;
				for (Object cell : row) {
					value = cell;
					// A business key cell is turned into its JSON text and URL-encoded as UTF-8 so
					// it can travel as a single string value.
					if (cell instanceof BusinessKeyVO) {
						value = URLEncoder.encode(this.getJsonValue((BusinessKeyVO) cell).toString(), "UTF-8");
					}
					if (value instanceof DateTime) {
						value = value.toString();
					} else if (value instanceof Date) {
						value = DateUtil.formatDateInvarianCulture((Date) value);
					}

					jsonRow.add(value);
				}

				jsonRows.add(jsonRow);
			}

			result.put("rows", jsonRows);

		} catch (JSONException ex) {
			log.error(ex, ex);
		} catch (Exception e) {
			throw new BaseIntegrationException(500, e);
		}

		return result;
	}

	/**
	 * Produces {idEntity, businessKey: {column: value}, class}. The class name comes from loading
	 * the entity's _VirtualPK class, so a ClassNotFoundException propagates when that class cannot
	 * be loaded.
	 */
	public JSONObject getJsonValue(BusinessKeyVO businessKey) throws JSONException, ClassNotFoundException {

		JSONObject jsonBusineesKey = new JSONObject();
		jsonBusineesKey.put("idEntity", businessKey.getIdEntity());
		JSONObject businessKeyValues = new JSONObject();
		jsonBusineesKey.put("businessKey", businessKeyValues);
		Object value;
		for (String column : businessKey.getBusinessKeys().keySet()) {
			value = businessKey.getBusinessKeys().get(column);
			businessKeyValues.put(column, value);
		}

		Class<?> clazz = BizClassLoader.loadClassForName("PriroVan.EntityManager.Entities.ejb." + businessKey.getEntName() + "_VirtualPK");
		jsonBusineesKey.put("class", clazz.getName());
		return jsonBusineesKey;

	}

	/**
	 * Writes the key object's runtime class name and then each property name reported by
	 * BAPropertyUtils with its value.
	 */
	public JSONObject getJSONFromPK(Object id) throws JSONException {
		Collection<String> names = BAPropertyUtils.getPropertyNames(id);

		JSONObject json = new JSONObject();
		json.put("class", id.getClass().getName());
		for (String name : names) {
			json.put(name, PropertyUtils.getProperty(id, name));
		}

		return json;
	}
}
