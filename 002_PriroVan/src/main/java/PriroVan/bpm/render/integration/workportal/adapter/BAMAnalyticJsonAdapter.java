/*
 * Converts saved BAM analytic queries into JSON for the work portal, using one shared instance
 * created on the first getInstance call. getQueries walks the list and hands each UserQueryTO to
 * getJsonUserQuery. That method copies the query's identifiers, name, description, filters, report
 * set and time offsets into one object per query. The objects are gathered in an array under the
 * queries element.
 */
package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.Defs.EChartReportSet;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.model.vo.UserQueryTO;
import PriroVan.bpm.json.JSONArray;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.workportal.adapter.util.BAMAnalyticJsonElements;

import java.util.List;

public class BAMAnalyticJsonAdapter {

	private Logger log = LoggerFactory.getLogger(BAMAnalyticJsonAdapter.class);
	private static BAMAnalyticJsonAdapter bAMAnalyticJsonAdapter;

	protected BAMAnalyticJsonAdapter() {

	}

	public static BAMAnalyticJsonAdapter getInstance() {
		if (bAMAnalyticJsonAdapter == null) {
			bAMAnalyticJsonAdapter = new BAMAnalyticJsonAdapter();
		}

		return bAMAnalyticJsonAdapter;
	}

	/**
	 * <p>
	 * Returns the given user queries as a JSON array under the queries element.
	 * 
	 * @param userQueryTOs
	 * @return
	 */
	public JSONObject getQueries(List<UserQueryTO> userQueryTOs) {
		JSONObject jsonQueries = new JSONObject();
		try {
			JSONArray queriesArray = new JSONArray();
			// A null or empty list is not an error: it yields an object holding an empty queries
			// array.
			if ((userQueryTOs != null) && !userQueryTOs.isEmpty()) {
				for (UserQueryTO userQueryTO : userQueryTOs) {
					// A JSONException from any query skips the put below, so after logging, the
					// returned object has no queries element at all rather than a partial list.
					queriesArray.add(getJsonUserQuery(userQueryTO));
				}
			}
			jsonQueries.put(BAMAnalyticJsonElements.QUERIES.getValue(), queriesArray);
		}
		catch (JSONException e) {
			log.error(e, e);
		}
		return jsonQueries;
	}

	/**
	 * <p>
	 * Method responsible for creating a JSON representation of a UserQueryTO
	 * entity.
	 * 
	 * @param userQueryTO
	 *            Object with the data of a query.
	 * @return Object with a query data in JSON format.
	 * @throws JSONException
	 *             If a value cannot be put into the JSON object.
	 */
	public JSONObject getJsonUserQuery(UserQueryTO userQueryTO) throws JSONException {
		JSONObject jsonUserQuery = new JSONObject();

		jsonUserQuery.put(BAMAnalyticJsonElements.ID_QUERY.getValue(), userQueryTO.getIdQuery());
		jsonUserQuery.put(BAMAnalyticJsonElements.NAME.getValue(), userQueryTO.getQryName());
		jsonUserQuery.put(BAMAnalyticJsonElements.DESCRIPTION.getValue(), userQueryTO.getQryDescription());
		jsonUserQuery.put(BAMAnalyticJsonElements.FILTERS.getValue(), userQueryTO.getDimensionFilters());
		// The report set identifier is stored in the string form that EChartReportSet gives for
		// it, not as the raw id.
		jsonUserQuery.put(BAMAnalyticJsonElements.REPORT_SET.getValue(),
			EChartReportSet.getStringValue(userQueryTO.getIdReportSet()));
		jsonUserQuery.put(BAMAnalyticJsonElements.ID_USER.getValue(), userQueryTO.getIdUser());
		jsonUserQuery.put(BAMAnalyticJsonElements.ID_WFCLASS.getValue(), userQueryTO.getIdWfclass());
		jsonUserQuery.put(BAMAnalyticJsonElements.ID_WORKFLOW.getValue(), userQueryTO.getIdWorkflow());
		jsonUserQuery.put(BAMAnalyticJsonElements.ID_STOPWATCH.getValue(), userQueryTO.getIdStopwatch());
		jsonUserQuery.put(BAMAnalyticJsonElements.ID_COUNTER.getValue(), userQueryTO.getIdCounter());
		// A null offset type becomes an empty string instead of being left out, so the element is
		// still written; otherwise the type's toString value is stored. The same rule applies to
		// the to-offset type below.
		jsonUserQuery.put(BAMAnalyticJsonElements.FROM_OFFSET_TYPE.getValue(), userQueryTO.getIdFromOffsetType() != null
																							? userQueryTO.getIdFromOffsetType().toString()
																							: "");
		// The offset lengths are put exactly as returned, with no null substitution like the one
		// used for the offset types.
		jsonUserQuery.put(BAMAnalyticJsonElements.FROM_OFFSET_LENGTH.getValue(), userQueryTO.getFromOffsetLength());
		jsonUserQuery.put(BAMAnalyticJsonElements.TO_OFFSET_TYPE.getValue(), userQueryTO.getIdToOffsetType() != null
																						? userQueryTO.getIdToOffsetType().toString()
																						: "");
		jsonUserQuery.put(BAMAnalyticJsonElements.TO_OFFSET_LENGTH.getValue(), userQueryTO.getToOffsetLength());

		return jsonUserQuery;
	}
}
