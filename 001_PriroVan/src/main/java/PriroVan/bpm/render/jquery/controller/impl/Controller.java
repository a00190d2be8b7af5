package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.ContextManager.ScopeManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.defs.Messages;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.model.response.context.EntityResponseContext;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.model.response.context.ScopeContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.Action;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.model.AbstractModel;
import PriroVan.bpm.render.model.AbstractRequestInfoBuilder;
import PriroVan.bpm.render.model.EContextType;
import PriroVan.bpm.render.model.ItemValueTO;
import PriroVan.bpm.render.model.ModelFactory;
import PriroVan.bpm.render.model.RequestBuilderFactory;
import PriroVan.bpm.render.model.RequestInfo;
import PriroVan.bpm.render.model.ResponseInfo;
import PriroVan.bpm.render.model.controls.ContainerControl;
import PriroVan.bpm.render.model.controls.Control;
import PriroVan.bpm.render.model.controls.GenericControl;
import PriroVan.bpm.render.model.controls.List;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.model.controls.SearchList;
import PriroVan.bpm.render.model.data.ValueTO;
import PriroVan.bpm.render.view.Actions;
import PriroVan.bpm.render.view.html.HTMLPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Renders forms for the jQuery client: runs the request (load, refresh, save, next) through
 * the render model like the HTML client does, keeps the page it answers in the session and
 * returns it as JSON (context, controls with their properties and values).
 */
public class Controller extends AbstractController {

	private static Logger log = LoggerFactory.getLogger(Controller.class);

	/** The key of the page as the model keeps it, among the page cache's context values */
	private static final String MODEL_PAGE = "modelPage";

	@Override
	public Object processRequest(ServiceParameter parameters) {
		log.logParameters("processRequest", parameters);
		try {
			Action action = getAction(parameters);
			EContextType contextType = getContextType(getString(parameters, RenderParameter.h_contexttype));
			Actions modelAction = getModelAction(action, contextType, parameters);
			PageCache previous = getPageCache(parameters);
			HashMap<String, Object> contextValues = getContextValues(parameters);

			AbstractRequestInfoBuilder builder = RequestBuilderFactory.getRequestInfoBuilder(contextType, modelAction);
			builder.build(null, contextValues, getData(parameters, previous));
			RequestInfo requestInfo = builder.getRequestInfo();
			Integer idForm = (Integer) getParameter(parameters, RenderParameter.h_idForm);
			if (idForm != null) {
				requestInfo.setIdFormRequested(idForm);
			}
			requestInfo.setXPathContext(getString(parameters, RenderParameter.h_xpathContext));
			requestInfo.setSummary(Boolean.TRUE.equals(getParameter(parameters, RenderParameter.h_summaryForm)));

			AbstractModel model = ModelFactory.getModel(contextType, modelAction, requestInfo, false);
			model.setContextValues(contextValues);
			model.setPageCache(previous == null ? null
					: (PriroVan.bpm.render.view.html.PageCache) previous.getContextValues().get(MODEL_PAGE));
			processModel(model);
			ResponseInfo responseInfo = model.getResponseInfo();

			PageCache parent = previous == null ? null
					: action == Action.LOAD ? previous : previous.getParentPageCache();
			PageCache pageCache = ViewUtil.createPageCache(getRequest(parameters), parent);
			String result = renderPage(pageCache, responseInfo, contextType, parameters).toString();
			// The search form of a search list opened from its page
			RenderControl searched = parent == null ? null : parent.getControlById(getString(parameters, RenderParameter.h_idRender));
			if (searched instanceof SearchFormControl) {
				putSearchContext(pageCache, (SearchFormControl) searched);
			}
			log.logReturnValue("processRequest", result);
			return result;
		} catch (Exception ex) {
			log.error(ex, ex);
			return getErrorJson(ex);
		}
	}

	/**
	 * Runs the request through the model.
	 */
	protected void processModel(AbstractModel model) throws Exception {
		model.processRequest();
	}

	private EContextType getContextType(String contextType) {
		if (contextType == null || contextType.isEmpty() || contextType.equalsIgnoreCase("process")) {
			return EContextType.PROCESS;
		}
		if (contextType.toLowerCase().startsWith("entit")) {
			return EContextType.ENTITYMANAGEMENT;
		}
		return EContextType.valueOf(contextType.toUpperCase());
	}

	private Actions getModelAction(Action action, EContextType contextType, ServiceParameter parameters) {
		boolean entity = contextType == EContextType.ENTITYMANAGEMENT;
		switch (action) {
		case LOAD:
			if (entity) {
				return getParameter(parameters, RenderParameter.h_surrogateKey) == null ? Actions.NEWENTITY : Actions.EDITENTITY;
			}
			return Actions.LOADTASK;
		case REFRESH:
			return Actions.SUBMITONCHANGE;
		case SAVE:
			return entity ? Actions.SAVEENTITY : Actions.SAVE;
		case NEXT:
			return entity ? Actions.SAVEENTITY : Actions.NEXT;
		default:
			throw new IllegalArgumentException("Action " + action + " is not a render action");
		}
	}

	/**
	 * The values the context builders read, named as the hidden fields of the HTML forms.
	 */
	private HashMap<String, Object> getContextValues(ServiceParameter parameters) {
		HashMap<String, Object> values = new HashMap<String, Object>();
		@SuppressWarnings("unchecked")
		Map<String, String> requestParams = (Map<String, String>) getParameter(parameters, RenderParameter.request_params);
		if (requestParams != null) {
			values.putAll(requestParams);
		}
		putText(values, "h_idCase", getParameter(parameters, RenderParameter.h_idCase));
		putText(values, "h_idWorkitem", getParameter(parameters, RenderParameter.h_idWorkitem));
		putText(values, "h_idTask", getParameter(parameters, RenderParameter.h_idTask));
		putText(values, "h_identity", getParameter(parameters, RenderParameter.h_idEntity));
		putText(values, "h_idform", getParameter(parameters, RenderParameter.h_idForm));
		putText(values, "h_surrogatekey", getParameter(parameters, RenderParameter.h_surrogateKey));
		putText(values, "h_guidEntity", getParameter(parameters, RenderParameter.h_guidEntity));
		putText(values, "h_recordXPath", getParameter(parameters, RenderParameter.h_recordXPath));
		if (Boolean.TRUE.equals(getParameter(parameters, RenderParameter.h_summaryForm))) {
			values.put("h_isSummary", "true");
		}
		return values;
	}

	private void putText(HashMap<String, Object> values, String name, Object value) {
		if (value != null) {
			values.put(name, value.toString());
		}
	}

	/**
	 * The values sent for the controls of the previous page (request parameters named by xpath) and,
	 * except on a LOAD, the letters edited on it (UPDATELETTER).
	 */
	private ArrayList<ValueTO> getData(ServiceParameter parameters, PageCache previous) {
		ArrayList<ValueTO> data = new ArrayList<ValueTO>();
		@SuppressWarnings("unchecked")
		Map<String, String> requestParams = (Map<String, String>) getParameter(parameters, RenderParameter.request_params);
		if (previous == null) {
			return data;
		}
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (requestParams != null) {
			values.putAll(requestParams);
		}
		for (Map.Entry<String, Object> kept : previous.getContextValues().entrySet()) {
			if (kept.getKey().startsWith(LETTER) && getAction(parameters) != Action.LOAD) {
				values.put(kept.getKey().substring(LETTER.length()), (String) kept.getValue());
			}
		}
		for (Map.Entry<String, String> param : values.entrySet()) {
			RenderControl control;
			try {
				control = previous.getControlByXPath(param.getKey());
			} catch (Exception notAControl) {
				continue;
			}
			BasicControl basic = (BasicControl) control;
			ValueTO value = new ValueTO();
			if (basic.getId().matches("-?\\d+")) {
				value.setId(Integer.parseInt(basic.getId()));
			}
			value.setXpath(param.getKey());
			value.setValue(ViewUtil.formatFromJson(ViewUtil.getDataType(basic, param.getKey()), param.getValue(), null));
			data.add(value);
		}
		return data;
	}

	/**
	 * Keeps the page answered in the page cache and writes it as JSON.
	 */
	private JSONObject renderPage(PageCache pageCache, ResponseInfo responseInfo, EContextType contextType,
			ServiceParameter parameters) {
		Page page = responseInfo.getPage();
		JSONObject json = new JSONObject();
		json.put("pageCacheId", pageCache.getId());
		json.put("contextType", contextType.name());
		if (page == null) {
			json.put("elements", new ArrayList<Object>());
			return json;
		}
		if (contextType == EContextType.PROCESS) {
			int idCase = page.getIdCase();
			int idWorkItem = page.getIdWorkitem() == null ? 0 : page.getIdWorkitem();
			pageCache.setContext(new ProcessResponseContext(idCase, idWorkItem,
					new ScopeContext(idCase > 0 ? ScopeManager.getScopeManager().getCaseScope(idCase) : null)));
			json.put("idCase", idCase);
			json.put("idWorkitem", idWorkItem);
			if (responseInfo.getCaseInfo() != null) {
				json.put("caseNumber", responseInfo.getCaseInfo().getCaseNumber());
				json.put("processDisplayName", responseInfo.getCaseInfo().getProcessDisplayName());
			}
		} else {
			pageCache.setContext(new EntityResponseContext((Integer) getParameter(parameters, RenderParameter.h_idEntity),
					(Integer) getParameter(parameters, RenderParameter.h_surrogateKey), null));
		}
		PriroVan.bpm.render.view.html.PageCache modelPage = new PriroVan.bpm.render.view.html.PageCache(pageCache.getId());
		modelPage.setHtmlPage(new HTMLPage(page));
		pageCache.getContextValues().put(MODEL_PAGE, modelPage);
		JSONArray messages = new JSONArray();
		for (Messages message : page.getMessages()) {
			messages.put(new JSONObject().put("type", message.name()).put("message", message.getCustomMessage()));
		}
		json.put("messages", messages);
		json.put("caption", page.getPageCaption());
		json.put("xpath", page.getXPath());
		RenderControl root = toRenderControl(pageCache, page);
		pageCache.addControl(root);
		json.put("form", root.toJson());
		return json;
	}

	private RenderControl toRenderControl(PageCache pageCache, GenericControl control) {
		String id = String.valueOf(control.getId());
		String type = control.getClass().getSimpleName().toLowerCase();
		RenderControl result;
		if (control instanceof SearchList) {
			result = toSearchForm(pageCache, (SearchList) control);
		} else if (control instanceof Control) {
			result = new BasicControl(id, type);
			addProperties((BasicControl) result, (Control) control);
		} else {
			result = new RenderControl(id, type);
		}
		if (control instanceof ContainerControl) {
			for (GenericControl child : ((ContainerControl) control).getControls()) {
				result.addChild(toRenderControl(pageCache, child));
			}
		}
		return result;
	}

	private void addProperties(BasicControl result, Control control) {
		result.addControlProperty("xpath", control.getXpath());
		result.addControlProperty("label", control.getDisplayName());
		result.addControlProperty("helpText", control.getHelpText());
		result.addControlProperty("editable", control.getEditable());
		result.addControlProperty("required", control.getRequired());
		result.addControlProperty("visible", control.getVisible());
		DataType dataType = toDataType(control.getDataType());
		if (dataType != null) {
			result.addControlProperty("dataType", dataType.name());
		}
		result.addControlProperty("value", toJsonValue(control.getValue()));
		if (control instanceof List) {
			List list = (List) control;
			ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (ItemValueTO item : list.getListValues()) {
				Map<String, Object> choice = new HashMap<String, Object>();
				choice.put("value", item.getKey());
				choice.put("text", toJsonValue(item.getValue(list.getDisplayAttrib())));
				items.add(choice);
			}
			result.addControlProperty("items", items);
		}
		Map<String, Object> catalogRow = EngineStore.get().findOne("formcontrols", "id", control.getId());
		result.addControlProperty("guid", catalogRow == null ? null : catalogRow.get("guid"));
	}

	/**
	 * A search list: the page keeps its search form (result column, searched entity and
	 * filter from the render catalog) for the entity search service.
	 */
	private SearchFormControl toSearchForm(PageCache pageCache, SearchList searchList) {
		SearchFormControl searchForm = new SearchFormControl(String.valueOf(searchList.getId()));
		addProperties(searchForm, searchList);
		searchForm.setAsyncXPathContainer(searchList.getXpath());
		BasicControl column = new BasicControl(searchForm.getId() + "_display", "column");
		column.addControlProperty("xpath", searchList.getDisplayAttrib());
		DataType displayType = toDataType(searchList.getDisplayDataType());
		if (displayType != null) {
			column.addControlProperty("dataType", displayType.name());
		}
		searchForm.getResults().add(column);
		Map<String, Object> catalogRow = EngineStore.get().findOne("formcontrols", "id", searchList.getId());
		if (catalogRow != null) {
			searchForm.addControlProperty("idEntity", catalogRow.get("idEntity"));
			searchForm.addControlProperty("idSearchForm", catalogRow.get("idSearchForm"));
		}
		putSearchContext(pageCache, searchForm);
		return searchForm;
	}

	/**
	 * Keeps on the page the search form, with the searched entity and the default filter of the render
	 * catalog, that the entity search service reads.
	 */
	private void putSearchContext(PageCache pageCache, SearchFormControl searchForm) {
		pageCache.getContextValues().put(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORM.getId(), searchForm);
		Map<String, Object> catalogRow = EngineStore.get().findOne("formcontrols", "id", searchForm.getId());
		if (catalogRow != null) {
			pageCache.getContextValues().put(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORMCONTROLENTITY.getId(),
					catalogRow.get("searchEntityGuid"));
			pageCache.getContextValues().put(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORMDEFAULTFILTER.getId(),
					catalogRow.get("searchFilter"));
		}
	}

	private DataType toDataType(int code) {
		for (DataType type : DataType.values()) {
			if (type.getValue() == code) {
				return type;
			}
		}
		return null;
	}

	private Object toJsonValue(Object value) {
		if (value instanceof Date) {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value);
		}
		if (value instanceof byte[]) {
			return null;
		}
		if (value instanceof BaseEntity) {
			return ((BaseEntity) value).getId();
		}
		return value;
	}
}
