/*
 * Stand-in for the BAM analytics engine's EJB that keeps the users' saved analysis queries
 * (PriroVan.analysis.model.UserQueryAdminFacade), on the "userqueries" table of the engine store
 * (columns: the UserQueryTO properties, idQuery as "id").
 */
package PriroVan.analysis.model;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.AnalyticsStore;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.analysis.model.vo.UserQueryTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserQueryAdminFacade {

	private static final String TABLE = "userqueries";
	private static Logger log = LoggerFactory.getLogger(UserQueryAdminFacade.class);

	/** The query with the given id, or null. */
	public UserQueryTO find(int idQuery) {
		return toQuery(EngineStore.get().findOne(TABLE, "id", idQuery));
	}

	/** The query with the given id; with its dimensions when asked (those no longer there are marked unavailable). */
	public UserQueryTO find(int idQuery, boolean withDimensions) {
		UserQueryTO query = find(idQuery);
		if (query != null && withDimensions) {
			List<DimensionTO> dimensions = new ArrayList<DimensionTO>();
			for (Integer idDimension : dimensionIds(query.getDimensionFilters())) {
				Map<String, Object> row = EngineStore.get().findOne("dimensions", "id", idDimension);
				DimensionTO dimension = row != null ? AnalyticsStore.dimension(row) : new DimensionTO();
				if (row == null) {
					dimension.setId(idDimension);
					dimension.setAvailable(false);
				}
				dimensions.add(dimension);
			}
			query.setDimensionList(dimensions);
		}
		return query;
	}

	/** The queries a user saved. */
	public List<UserQueryTO> findByIdUser(int idUser) {
		List<UserQueryTO> queries = new ArrayList<UserQueryTO>();
		for (Map<String, Object> row : EngineStore.get().find(TABLE, "idUser", idUser)) {
			queries.add(toQuery(row));
		}
		return queries;
	}

	/** The queries that show a stopwatch or counter. */
	public List<UserQueryTO> findBySensor(SensorType type, Integer idSensor) {
		String column = type == SensorType.STOPWATCH ? "idStopwatch" : "idCounter";
		List<UserQueryTO> queries = new ArrayList<UserQueryTO>();
		for (Map<String, Object> row : EngineStore.get().find(TABLE, column, idSensor)) {
			queries.add(toQuery(row));
		}
		return queries;
	}

	/** Saves a new query; its id is set. */
	public void create(UserQueryTO query) {
		log.logParameters("create", query);
		Map<String, Object> row = toRow(query);
		row.remove("id");
		EngineStore.get().insert(TABLE, row);
		query.setIdQuery(AnalyticsStore.integer(row, "id"));
	}

	public void edit(UserQueryTO query) {
		log.logParameters("edit", query);
		EngineStore.get().delete(TABLE, "id", query.getIdQuery());
		EngineStore.get().insert(TABLE, toRow(query));
	}

	public void remove(int idQuery) {
		log.logParameters("remove", idQuery);
		EngineStore.get().delete(TABLE, "id", idQuery);
	}

	/** The dimension ids a filter text names (either form the client sends). */
	private static List<Integer> dimensionIds(String filters) {
		List<Integer> ids = new ArrayList<Integer>();
		if (filters == null || filters.trim().isEmpty()) {
			return ids;
		}
		String text = filters.trim();
		JSONArray array = text.startsWith("{") ? new JSONObject(text).getJSONArray("Slicers") : new JSONArray(text);
		for (int i = 0; i < array.length(); i++) {
			JSONObject filter = array.getJSONObject(i);
			ids.add(filter.optInt("DimensionId", -1) != -1 ? filter.getInt("DimensionId")
					: filter.getJSONObject("dimension").getInt("id"));
		}
		return ids;
	}

	private static Map<String, Object> toRow(UserQueryTO query) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", query.getIdQuery());
		row.put("qryName", query.getQryName());
		row.put("qryDescription", query.getQryDescription());
		row.put("idReportSet", query.getIdReportSet());
		row.put("idWorkflow", query.getIdWorkflow());
		row.put("idWfclass", query.getIdWfclass());
		row.put("idUser", query.getIdUser());
		row.put("idStopwatch", query.getIdStopwatch());
		row.put("idCounter", query.getIdCounter());
		row.put("idTask", query.getIdTask());
		row.put("dimensionFilters", query.getDimensionFilters());
		row.put("idFromOffsetType", query.getIdFromOffsetType());
		row.put("fromOffsetLength", query.getFromOffsetLength());
		row.put("idToOffsetType", query.getIdToOffsetType());
		row.put("toOffsetLength", query.getToOffsetLength());
		return row;
	}

	private static UserQueryTO toQuery(Map<String, Object> row) {
		if (row == null) {
			return null;
		}
		UserQueryTO query = new UserQueryTO();
		query.setIdQuery(AnalyticsStore.integer(row, "id"));
		query.setQryName(AnalyticsStore.text(row, "qryName"));
		query.setQryDescription(AnalyticsStore.text(row, "qryDescription"));
		query.setIdReportSet(AnalyticsStore.integer(row, "idReportSet"));
		query.setIdWorkflow(AnalyticsStore.integer(row, "idWorkflow"));
		query.setIdWfclass(AnalyticsStore.integer(row, "idWfclass"));
		query.setIdUser(AnalyticsStore.integer(row, "idUser"));
		query.setIdStopwatch(AnalyticsStore.integer(row, "idStopwatch"));
		query.setIdCounter(AnalyticsStore.integer(row, "idCounter"));
		query.setIdTask(AnalyticsStore.integer(row, "idTask"));
		String filters = AnalyticsStore.text(row, "dimensionFilters");
		query.setDimensionFilters(filters != null ? filters : "[]");
		query.setIdFromOffsetType(AnalyticsStore.integer(row, "idFromOffsetType"));
		query.setFromOffsetLength(AnalyticsStore.integer(row, "fromOffsetLength"));
		query.setIdToOffsetType(AnalyticsStore.integer(row, "idToOffsetType"));
		query.setToOffsetLength(AnalyticsStore.integer(row, "toOffsetLength"));
		return query;
	}
}
