/*
 * Turns portal value objects into JSON for the client: process lists, paged case grids, category
 * trees and recently created processes. Each public method builds a fresh JSONObject from its
 * argument and shares no data between calls. The two case-grid methods fill one row array. They
 * then hand it to getJsonGeneric, which adds paging and the list of all case ids under a single
 * cases key. Most methods catch JSONException, log it and return whatever was built before the
 * failure, so callers may get a partly filled object rather than an exception.
 */
package PriroVan.bpm.render.integration.workportal.adapter;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.vo.ApplicationInfo;
import PriroVan.bpm.render.integration.vo.CategoryInfo;
import PriroVan.bpm.render.integration.vo.ProcessInfo;
import PriroVan.bpm.render.integration.vo.Processes;
import PriroVan.bpm.render.integration.vo.UserStatisticsCreatedCase;
import PriroVan.bpm.render.integration.vo.dataset.CaseDataInfo;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnsDataVO;
import PriroVan.bpm.render.integration.vo.dataset.MetadataVO;
import PriroVan.bpm.render.integration.vo.dataset.TasksInfoVO;
import PriroVan.bpm.render.integration.workportal.adapter.util.DataSetUtils;
import PriroVan.bpm.render.integration.workportal.adapter.util.ProcessJsonElements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import system.DBNull;
import system.DateTime;

public class ProcessJsonAdapter {

	private Logger log = LoggerFactory.getLogger(ProcessJsonAdapter.class);
	/**
	 * Single shared instance, created lazily by getInstance on its first call and returned on
	 * every later call.
	 */
	private static ProcessJsonAdapter processJsonAdapter;

	protected ProcessJsonAdapter() {

	}

	public static ProcessJsonAdapter getInstance() {
		if (processJsonAdapter == null) {
			processJsonAdapter = new ProcessJsonAdapter();
		}
		return processJsonAdapter;
	}

	/**
	 * Produces the nested shape workflows -> {task state, workflow: [one object per ProcessInfo]},
	 * keeping the order of processes.getProcessInfo().
	 */
	public JSONObject getAllProcessJSON(Processes processes) {

		JSONObject processesJson = new JSONObject();
		JSONObject workflowJson = new JSONObject();

		try {
			workflowJson.put(ProcessJsonElements.TASKSTATE.getValue(), processes.getTaskState());
			JSONArray InfoElementsJson = new JSONArray();

			for (ProcessInfo processInfo : processes.getProcessInfo()) {
				InfoElementsJson.add(getProcessInfo(processInfo));
			}

			workflowJson.put(ProcessJsonElements.WORKFLOW.getValue(), InfoElementsJson);
			processesJson.put(ProcessJsonElements.WORKFLOWS.getValue(), workflowJson);
		} catch (JSONException ex) {
			log.error(ex, ex);
		}

		return processesJson;
	}

	/**
	 * Because the try is inside this method, a failing put is logged here and the object is
	 * returned with only the keys set before the failure.
	 */
	private JSONObject getProcessInfo(ProcessInfo processInfo) throws JSONException {

		JSONObject processInfoJson = new JSONObject();

		try {

			processInfoJson.put(ProcessJsonElements.IDWORKFLOW.getValue(), processInfo.getIdWorkFlow());
			processInfoJson.put(ProcessJsonElements.GUIDWFCLASS.getValue(), processInfo.getGuidWFClass());
			processInfoJson.put(ProcessJsonElements.NAME.getValue(), processInfo.getName());
			processInfoJson.put(ProcessJsonElements.PATH.getValue(), processInfo.getPath());
			processInfoJson.put(ProcessJsonElements.COUNT.getValue(), processInfo.getCount());

			// The favorite flag is written as the string "true" or "false" and the key is left out
			// entirely when the flag is null.
			if (processInfo.getIsFavorite() != null) {
				processInfoJson.put(ProcessJsonElements.IS_FAVORITE.getValue(), processInfo.getIsFavorite().toString());
			}
			processInfoJson.put(ProcessJsonElements.ICON.getValue(), processInfo.getIcon());
			processInfoJson.put(ProcessJsonElements.CATEGORY.getValue(), processInfo.getCategory());
			processInfoJson.put(ProcessJsonElements.SPRITE_URL.getValue(), processInfo.getSpriteUrl());
			processInfoJson.put(ProcessJsonElements.SPRITE_POSITION.getValue(), processInfo.getSpritePosition());
			processInfoJson.put(ProcessJsonElements.GUID_FAVORITE.getValue(), processInfo.getGuidFavorite());
		} catch (JSONException ex) {
			log.error(ex, ex);
		}

		return processInfoJson;
	}

	/**
	 * Builds the grid with column headers. The headers are serialized to a string by
	 * SerializeObject and parsed back, so the result starts with the column title array, and rows,
	 * paging and case ids are added by getJsonGeneric.
	 */
	public JSONObject getCustomizedColumnsDataJSON(CustomizedColumnsDataVO columns) throws JSONException {

		JSONObject objFields = new JSONObject(SerializeObject(columns.getHeaders()));
		JSONArray ja = new JSONArray();

		// Paging stays 0/0 when there are no cases; otherwise it takes the values of the last case
		// processed.
		int currentPage = 0;
		int totalPage = 0;

		// One try surrounds the whole loop, so a JSONException stops at the failing case; rows
		// already added are still returned.
		try {
			for (CaseDataInfo objCase : columns.getData()) {
				JSONObject obj = new JSONObject();
				JSONArray val = new JSONArray();

				if (objCase.getObjects() != null && objCase.getObjects().size() > 0) {

					// Cell values are emitted by ascending integer key, not by map order, so keys
					// {3, 1, 2} give fields in the order 1, 2, 3 and line up with the header order
					// built by SerializeObject.
					List<Integer> order = new ArrayList<Integer>(objCase.getObjects().keySet());

					Collections.sort(order);

					for (Integer valOrder : order) {

						Object objtemp = objCase.getObjects().get(valOrder);

						if (objtemp instanceof DateTime) {

							val.add(DataSetUtils.getInstance().formatDate((DateTime) objtemp));

						} else if (objtemp instanceof String) {

							val.add(String.valueOf(objtemp));

						} else if (objtemp instanceof ArrayList) {
							@SuppressWarnings("unchecked")
							List<TasksInfoVO> tiList = (List<TasksInfoVO>) objtemp;
							JSONArray array = new JSONArray();
							JSONObject auxObj = new JSONObject();

							for (TasksInfoVO ti : tiList) {
								JSONObject objAux = new JSONObject();
								objAux.put(ProcessJsonElements.TASK_NAME.getValue(), ti.getTaskName());
								objAux.put(ProcessJsonElements.STATE.getValue(), ti.getColorState());
								objAux.put(ProcessJsonElements.IDTASK.getValue(), ti.getIdTask());
								objAux.put(ProcessJsonElements.IDWORKITEM.getValue(), ti.getIdWorkItem());
								array.add(objAux);
							}

							auxObj.put(ProcessJsonElements.WORKITEMS.getValue(), array);
							val.add(auxObj);

						} else if (objtemp instanceof DBNull) {

							val.add("");

						} else {

							val.add(objtemp);

						}

					}

				}

				obj.put(ProcessJsonElements.ID.getValue(), objCase.getIdCase());
				obj.put(ProcessJsonElements.TASKSTATE.getValue(), objCase.getTaskState());

				// A null favorite flag falls back to the string "false"; isOpen and isAborted are
				// converted with toString without that check.
				obj.put(ProcessJsonElements.IS_FAVORITE.getValue(), objCase.getIsFavorite() != null ? objCase.getIsFavorite().toString() : Boolean.FALSE.toString());
				obj.put(ProcessJsonElements.GUID_FAVORITE.getValue(), objCase.getGuidFavorite());
				obj.put(ProcessJsonElements.ISOPEN.getValue(), objCase.getIsOpen().toString());
				obj.put(ProcessJsonElements.ISABORTED.getValue(), objCase.getIsAborted().toString());

				obj.put(ProcessJsonElements.FIELDS.getValue(), val);

				currentPage = objCase.getCurrentPage();
				totalPage = objCase.getTotalPages();

				ja.add(obj);
			}
		} catch (JSONException ex) {
			log.error(ex, ex);
		}

		return this.getJsonGeneric(objFields, ja, currentPage, totalPage, columns);

	}

	/**
	 * Sorts header entries by key and writes one metadata object per column: display name, type,
	 * sort field, sort state and filter data. It returns them as a JSON string under the
	 * column-title key, and that string is parsed back by getCustomizedColumnsDataJSON.
	 */
	public String SerializeObject(LinkedHashMap<Integer, MetadataVO> lstFields) throws JSONException {

		JSONArray ja = new JSONArray();
		JSONObject obj = null;
		JSONObject aux = new JSONObject();
		MetadataVO pd = null;

		List<Integer> order = new ArrayList<Integer>(lstFields.keySet());
		Collections.sort(order);

		for (Integer num : order) {
			pd = lstFields.get(num);
			obj = new JSONObject();
			obj.put(ProcessJsonElements.DISPLAYNAME.getValue(), pd.getDisplayName());
			obj.put(ProcessJsonElements.TYPE.getValue(), pd.getDataType());
			obj.put(ProcessJsonElements.ORDERFIELDNAME.getValue(), pd.getFieldValue());
			// The ordered flag is lowercased so the client always receives "true" or "false".
			obj.put(ProcessJsonElements.ISORDERED.getValue(), pd.getIsOrdered().toString().toLowerCase());
			obj.put(ProcessJsonElements.ORDERTYPE.getValue(), pd.getOrder());
			obj.put(ProcessJsonElements.ORDER.getValue(), pd.getOrderValue());
			obj.put(ProcessJsonElements.IDATTRIB.getValue(), pd.getIdAttrib());
			obj.put(ProcessJsonElements.FIELDNAME.getValue(), pd.getFieldName());
			obj.put(ProcessJsonElements.ISPARAMETRICFIELD.getValue(), pd.getIsParametricField() != null ? pd.getIsParametricField().toString() : "false");
			obj.put(ProcessJsonElements.COUNTRECORDS.getValue(), pd.getCountRecords());
			obj.put(ProcessJsonElements.FIELDFILTERNAME.getValue(), pd.getFieldFilterName());
			obj.put(ProcessJsonElements.FIELDFILTERDATATYPE.getValue(), pd.getFieldFilterDataType());
			ja.add(obj);
		}
		aux.put(ProcessJsonElements.COLUMNTITLE.getValue(), ja);
		return aux.toString();
	}

	/**
	 * Variant of the grid without column headers: objFields starts empty, and each cell carries
	 * its own header metadata through getJsonObjectInfo instead of being a bare value.
	 */
	public JSONObject getCustomizedColumnsDataInfoJSON(CustomizedColumnsDataVO columns) throws JSONException {

		JSONArray ja = new JSONArray();
		JSONObject objFields = new JSONObject();
		JSONObject obj = null;
		JSONArray val = null;

		int currentPage = 0;
		int totalPage = 0;

		try {

			for (CaseDataInfo objCase : columns.getData()) {

				obj = new JSONObject();
				val = new JSONArray();

				if (objCase.getObjects() != null && objCase.getObjects().size() > 0) {
					List<Integer> order = new ArrayList<Integer>(objCase.getObjects().keySet());
					Collections.sort(order);
					// index grows by one per value, so each add at index appends in sorted-key
					// order.
					int index = 0;

					for (Integer valOrder : order) {

						Object objtemp = objCase.getObjects().get(valOrder);

						// Integers are passed on as Integers; anything that is not a date or a
						// task list goes through String.valueOf, so a null cell becomes the text
						// "null".
						if (objtemp instanceof Integer) {

							val.add(index, this.getJsonObjectInfo(Integer.valueOf(objtemp.toString()), valOrder, columns));

						} else if (objtemp instanceof DateTime) {

							val.add(index, this.getJsonObjectInfo(DataSetUtils.getInstance().formatDate((DateTime) objtemp), valOrder, columns));

						} else if (objtemp instanceof ArrayList<?>) {

							@SuppressWarnings("unchecked")
							List<TasksInfoVO> tiList = (List<TasksInfoVO>) objtemp;
							JSONArray array = new JSONArray();
							JSONObject auxObj = new JSONObject();

							for (TasksInfoVO ti : tiList) {
								JSONObject objAux = new JSONObject();
								objAux.put(ProcessJsonElements.TASK_NAME.getValue(), ti.getTaskName());
								objAux.put(ProcessJsonElements.STATE.getValue(), ti.getColorState());
								objAux.put(ProcessJsonElements.IDTASK.getValue(), ti.getIdTask());
								objAux.put(ProcessJsonElements.IDWORKITEM.getValue(), ti.getIdWorkItem());
								array.add(objAux);
							}
							auxObj.put(ProcessJsonElements.WORKITEMS.getValue(), array);
							val.add(index, auxObj);

						} else {

							val.add(index, this.getJsonObjectInfo(String.valueOf(objtemp), valOrder, columns));

						}

						index++;
					}

				}

				obj.put(ProcessJsonElements.ID.getValue(), objCase.getIdCase());
				obj.put(ProcessJsonElements.TASKSTATE.getValue(), objCase.getTaskState());
				// Unlike the headed variant, isFavorite and guidFavorite are converted with
				// toString without a null fallback, and isOpen is stored as its raw value, not as
				// a string.
				obj.put(ProcessJsonElements.IS_FAVORITE.getValue(), objCase.getIsFavorite().toString());
				obj.put(ProcessJsonElements.GUID_FAVORITE.getValue(), objCase.getGuidFavorite().toString());
				obj.put(ProcessJsonElements.ISOPEN.getValue(), objCase.getIsOpen());

				currentPage = objCase.getCurrentPage();
				totalPage = objCase.getTotalPages();

				obj.put(ProcessJsonElements.FIELDS.getValue(), val);

				ja.add(obj);

			}

		} catch (JSONException ex) {
			log.error(ex, ex);
		}

		return this.getJsonGeneric(objFields, ja, currentPage, totalPage, columns);
	}

	/**
	 * Wraps one cell value with the display name and data type of the header registered under the
	 * same key. Every data key therefore needs a matching header in columns.getHeaders().
	 */
	private JSONObject getJsonObjectInfo(Object objtemp, Integer valOrder, CustomizedColumnsDataVO columns) throws JSONException {

		JSONObject obj = new JSONObject();
		obj.put(ProcessJsonElements.VALUE.getValue(), objtemp);
		obj.put(ProcessJsonElements.DISPLAYNAME_.getValue(), columns.getHeaders().get(valOrder).getDisplayName());
		obj.put(ProcessJsonElements.DATATYPE.getValue(), columns.getHeaders().get(valOrder).getDataType());

		Boolean isRadNumber = Boolean.FALSE;

		// Marks the cell when its header's field value equals the RADNUMBER element name; the flag
		// is written as the lowercase string "true" or "false".
		if (columns.getHeaders().get(valOrder).getFieldValue().equals(ProcessJsonElements.RADNUMBER.getValue())) {
			isRadNumber = Boolean.TRUE;
		}

		obj.put(ProcessJsonElements.ISRADNUMBER.getValue(), isRadNumber.toString().toLowerCase());

		return obj;
	}

	/**
	 * Completes either grid shape: it adds rows, page and total pages to objFields and appends
	 * every id from getAllCases. It then wraps the lot as {cases: objFields}.
	 */
	private JSONObject getJsonGeneric(JSONObject objFields, JSONArray ja, int currentPage, int totalPage, CustomizedColumnsDataVO columns) throws JSONException {

		JSONObject retorno = new JSONObject();

		objFields.put(ProcessJsonElements.ROWS.getValue(), ja);
		objFields.put(ProcessJsonElements.PAGE.getValue(), currentPage);
		objFields.put(ProcessJsonElements.TOTALPAGES.getValue(), totalPage);

		JSONArray jaCases = new JSONArray();

		// A null case-id list still produces an empty array, so the key is always present.
		if (columns.getAllCases() != null) {
			for (Integer idCase : columns.getAllCases()) {
				jaCases.add(idCase);
			}
		}

		objFields.put(ProcessJsonElements.LSTIDCASES.getValue(), jaCases);
		retorno.put(ProcessJsonElements.CASES.getValue(), objFields);

		return retorno;
	}

	/**
	 * Builds the category tree for every application key. With groupByCategory true, each
	 * application becomes an object holding its categories under subcategories. With it false or
	 * null, all categories of all applications end up in one flat array, in the map's key
	 * iteration order.
	 */
	public JSONObject getCategoryJSON(Map<ApplicationInfo, List<CategoryInfo>> treeCategory, Boolean groupByCategory, Integer parentCategory) {

		JSONObject applications = new JSONObject();
		JSONArray categories = new JSONArray();

		try {

			for (ApplicationInfo applicationInfo : treeCategory.keySet()) {
				JSONArray groupCategories = new JSONArray();

				for (CategoryInfo categoryInfo : treeCategory.get(applicationInfo)) {
					JSONObject category = new JSONObject();

					category.put(ProcessJsonElements.ID_CATEGORY.getValue(), categoryInfo.getIdCategory());
					category.put(ProcessJsonElements.CATEGORY_NAME.getValue(), categoryInfo.getDisplayName());
					if (categoryInfo.getIsWFClass() != null) {
						category.put(ProcessJsonElements.IS_PROCESS.getValue(), categoryInfo.getIsWFClass().toString());
					}
					category.put(ProcessJsonElements.DESCRIPTION.getValue(), categoryInfo.getDescription() == null ? "" : categoryInfo.getDescription());

					JSONArray array = this.getCategoryArray(categoryInfo.getCategoryInfos());

					if (array != null) {
						category.put(ProcessJsonElements.SUBCATEGORIES.getValue(), array);
					}

					// In grouped mode the category goes only into this application's group; the
					// continue keeps it out of the flat list.
					if (groupByCategory != null && groupByCategory.booleanValue()) {
						groupCategories.add(category);
						continue;
					}
					categories.add(category);
				}

				if (groupByCategory != null && groupByCategory.booleanValue()) {
					JSONObject application = new JSONObject();
					application.put(ProcessJsonElements.APP_NAME.getValue(), applicationInfo.getAppName());
					application.put(ProcessJsonElements.APP_ID.getValue(), applicationInfo.getId());
					application.put(ProcessJsonElements.SPRITE_URL.getValue(), applicationInfo.getSpriteUrl());
					application.put(ProcessJsonElements.SPRITE_POSITION.getValue(), applicationInfo.getSpritePosition());

					application.put(ProcessJsonElements.SUBCATEGORIES.getValue(), groupCategories);
					categories.add(application);
				}
			}

			applications.put(ProcessJsonElements.CATEGORY.getValue(), categories);
			// The application count is added only for a negative parentCategory; it is the number
			// of map keys, even when an application has no categories.
			if (parentCategory != null && parentCategory < 0) {
				applications.put(ProcessJsonElements.TOTAL_APPS.getValue(), treeCategory.size());
			}
		} catch (JSONException e) {
			log.error(e, e);
		}

		return applications;
	}

	/**
	 * Recursively converts child categories to the same shape as the top level, going as deep as
	 * the category tree. It returns null for a null or empty list so the caller can leave out the
	 * subcategories key instead of writing an empty array.
	 */
	private JSONArray getCategoryArray(List<CategoryInfo> categoryInfos) {
		if (categoryInfos == null || categoryInfos.isEmpty()) {
			return null;
		}
		JSONArray categoryArray = new JSONArray();

		try {

			for (CategoryInfo categoryInfo : categoryInfos) {
				JSONObject category = new JSONObject();
				category.put(ProcessJsonElements.ID_CATEGORY.getValue(), categoryInfo.getIdCategory());
				category.put(ProcessJsonElements.CATEGORY_NAME.getValue(), categoryInfo.getDisplayName());
				if (categoryInfo.getIsWFClass() != null) {
					category.put(ProcessJsonElements.IS_PROCESS.getValue(), categoryInfo.getIsWFClass().toString());
				}
				category.put(ProcessJsonElements.DESCRIPTION.getValue(), categoryInfo.getDescription() == null ? "" : categoryInfo.getDescription());

				JSONArray array = this.getCategoryArray(categoryInfo.getCategoryInfos());

				if (array != null) {
					category.put(ProcessJsonElements.SUBCATEGORIES.getValue(), array);
				}
				categoryArray.add(category);
			}

		} catch (JSONException e) {
			log.error(e, e);
		}
		return categoryArray;
	}

	/**
	 * Lists recently created processes under the literal key processes, each with class id,
	 * display name and the workflow class description.
	 */
	public JSONObject getRecentJSON(List<UserStatisticsCreatedCase> userStatisticsCreatedCases) {

		JSONObject recentProcessJSOn = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			for (UserStatisticsCreatedCase createdCase : userStatisticsCreatedCases) {
				JSONObject jsonCreatedCase = new JSONObject();
				jsonCreatedCase.put("idWFClass", createdCase.getIdWFClass());
				jsonCreatedCase.put("displayName", createdCase.getDisplayName());
				jsonCreatedCase.put("description", createdCase.getWorkflowClass().getWorkflowClassDescription());
				array.add(jsonCreatedCase);
			}

			recentProcessJSOn.put("processes", array);

		} catch (JSONException ex) {
			log.error(ex, ex);
		}

		return recentProcessJSOn;
	}

}
