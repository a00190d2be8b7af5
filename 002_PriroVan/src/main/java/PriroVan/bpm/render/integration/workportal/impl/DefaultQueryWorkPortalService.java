/*
 * Serves the work portal's query features as JSON strings. It builds the tree of query-form nodes
 * the current user may see, and runs a paged entity search defined by a search form held in a page
 * cache. getQueries reads CWPQuery's flat node list in order and hangs each node under a parent
 * found by recursive search, typing it from its node kind, image and parent type.
 * getSearchEntityForRender has processRenderEntityData assemble an EntityQueryDefinition from the
 * cache and request parameters (default filter, criteria, output columns, sort), fetches the
 * entities and hands them to a paging handler. Failures become BaseIntegrationException, mostly
 * with status 500 and 400 for bad criteria or a missing parent.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.Cache.PriroVanCache;
import PriroVan.EntityManager.CEMUtil;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.EntityPK;
import PriroVan.EntityManager.Persistence.PersistenceManager;
import PriroVan.EntityManager.Persistence.PersistenceManagerFactory;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.UI.WFBiz.CWPQuery;
import PriroVan.WFES.CWorkItem;
import PriroVan.Workportal.ValueObject.EWPQueryFormsNodeType;
import PriroVan.Workportal.ValueObject.WPQueryFormsTO;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.entitymanager.persistence.WhereExpression;
import PriroVan.bpm.entitymanager.query.EntityQueryDefinition;
import PriroVan.bpm.entitymanager.query.EntityQueryResultMetadata;
import PriroVan.bpm.entitymanager.query.EntityQueryResultsHandler;
import PriroVan.bpm.entitymanager.query.QueryDefinition;
import PriroVan.bpm.entitymanager.query.QueryResultMetadataAssembler;
import PriroVan.bpm.entitymanager.query.WhereExpressionAssembler;
import PriroVan.bpm.json.JSONArray;
import org.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.integration.exception.BaseIntegrationException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.ExpressionOperation;
import PriroVan.bpm.render.integration.vo.PrefixElement;
import PriroVan.bpm.render.integration.vo.QueryFormsType;
import PriroVan.bpm.render.integration.vo.QueryObject;
import PriroVan.bpm.render.integration.workportal.adapter.QueryJsonAdapter;
import PriroVan.bpm.render.integration.workportal.client.QueryWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.parameter.QueryRenderParameter;
import PriroVan.bpm.render.view.html.ControlNotFoundException;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.RenderControl;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.model.response.context.EntityResponseContext;
import PriroVan.bpm.render.jquery.model.response.context.ProcessResponseContext;
import PriroVan.bpm.render.jquery.model.response.context.ResponseContext;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.util.ViewUtil;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.metadata.MetadataException;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.QueriesModelFacade;
import PriroVan.bpm.wfe.WFEFacade;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;

public class DefaultQueryWorkPortalService extends BaseRestServiceImpl implements QueryWorkPortalSevice {
	@Override
	public String getQueries(ServiceParameter parameter) {
		try {
			// The servlet request travels inside the service parameter under "httpRequest"; a
			// failed cast or any error below is wrapped as a 500.
			HttpServletRequest request = (HttpServletRequest)parameter.getTypeParameter("httpRequest");
			
			// Delegates to the private overload, which returns only the root nodes with their
			// children nested inside them.
			return QueryJsonAdapter.getInstance().getQueryJson(getQueries(request)).toString();
		} catch (Exception e) {
			throw new BaseIntegrationException(500, e);
		}
	}
	
	@Override
	public String getSearchEntityForRender(ServiceParameter parameters) {
		try {
			// Process parameters
			EntityQueryDefinition definition = processRenderEntityData(parameters);
			
			// Perform query	
			PersistenceManager persistenceManager = PersistenceManagerFactory.getPersistenceManager();
			List<BaseEntity> lstData = null;
			WhereExpression whereExpression = null;
			
			// The where expression is first built with the flag false; if building it or querying
			// fails, both steps are repeated with the flag true. A failure in the retry reaches
			// the outer catch and becomes a 500.
			try {
				whereExpression = WhereExpressionAssembler.getInstance().getSearchWhereExpression(definition, false);
				lstData = persistenceManager.getEntities(definition.getIdEntity(), whereExpression);
			} catch (Exception ex) {
				whereExpression = WhereExpressionAssembler.getInstance().getSearchWhereExpression(definition, true);
				lstData = persistenceManager.getEntities(definition.getIdEntity(), whereExpression);
			}
			
			QueryResultMetadataAssembler entityMetadataAssemblerPM = new QueryResultMetadataAssembler(definition);
			EntityQueryResultMetadata metadataPM = entityMetadataAssemblerPM.getEntityQueryResultMetadataPM();
			// The handler gets the full result list plus the page size from the definition, which
			// defaults to 10 when the request gives none.
			EntityQueryResultsHandler handler = new EntityQueryResultsHandler(lstData, definition.getPageSize(), metadataPM);
			
			// The page defaults to 1 when the request carries no page parameter; a present value
			// must be an Integer or the cast fails into a 500.
			Integer currentPage = 1;
			if (parameters.getTypeParameter(QueryRenderParameter.page.name()) != null) {
				currentPage = (Integer)parameters.getTypeParameter(QueryRenderParameter.page.name());
			}
			
			return QueryJsonAdapter.getInstance().getEntityForRenderJson(handler, currentPage).toString();
		} catch (MetadataException e) {
			throw new BaseIntegrationException(500, e);
		} catch (Exception e) {
			throw new BaseIntegrationException(500, e);
		}		
	}
	
	/**
	 * Metodo que retorna todas las raices de las QueryForms de las aplicaciones y entidades.
	 * @param request
	 * @return
	 */
	private List<QueryObject> getQueries(HttpServletRequest request){
		// Holds only roots; every other node is stored in its parent's child list.
		List<QueryObject> qo = new ArrayList<>();
		
		// Se crea la clase con el CUser, el cual contiene las credenciales para saber si tiene el permiso de leer o no
		CWPQuery q = new CWPQuery(getCUser());
		
		// Se obtienen todos los nodos del árbol de QueryForms que el usuario puede ver
		arrayList al = q.GetQueryNodes(getCUser().get_idUser());
		IEnumerator queriesNum = al.GetEnumerator();
		
		// Se comienzan a leer todos los nodos de las queryforms
		while(queriesNum.MoveNext_IEnumerator()){
			
			// Se toma el queryform nodo
			WPQueryFormsTO wp = (WPQueryFormsTO) queriesNum.get_Current_IEnumerator();
			
			// Se toman valores como el padre, el nombre del prefijo, los números de la consulta y el tipo de nodo
			int idParent = wp.getIdParent();
			// The prefix is the id rounded down to a multiple of 10000, e.g. id 30017 gives prefix
			// 30000 and, for a non-query-form prefix, a stored query id of 17.
			int prefix = getPrefix(wp.getId());
			String prefixName = PrefixElement.getPrefixName(prefix);
			
			// Se obtienen las referencias para el cubo o el número de la query
			int idStoredQuery = -1; 
			int idCube = -1;
			
			// Ids under 10000 give prefix 0 and keep -1, as do nodes whose prefix is the
			// query-form prefix.
			if(prefix > 0 && !prefixName.equals(PrefixElement.QUERYFORM.getName())){
				idStoredQuery = wp.getId() - prefix; 
			}
			
			// Si se toma la query especial de un shredcube o un cube se hace un parse enel query String
			if((prefixName.equals(PrefixElement.CUBE.getName()) || prefixName.equals(PrefixElement.SHREDCUBE.getName()) ) && idStoredQuery > 0){
				// For cube and shared-cube nodes the id remainder becomes the cube id, and the
				// stored query id is read from the node's query string instead.
				idCube = idStoredQuery;
				String sStoredQuery = "";
				// E.g. "a=1&h_idStoredQuery=42" yields "42". The h_ form is checked first because
				// it also contains the plain key; the first matching parameter wins.
				if(wp.getQueryString().contains("idStoredQuery")){
					String [] parameters = wp.getQueryString().split("&");
					for(String par : parameters){
						if(par.contains("h_idStoredQuery")){
							sStoredQuery = par.replace("h_idStoredQuery=", "");
							break;
						}else if(par.contains("idStoredQuery")){
							sStoredQuery = par.replace("idStoredQuery=", "");
							break;
						}
					}
				}
				
				// When no key is found the text stays empty and the stored query id becomes -1
				// rather than keeping the id remainder.
				idStoredQuery = sStoredQuery.isEmpty() ? -1 : Convert.ToInt32(sStoredQuery);
			}
			
			// Se toma el tipo de nodo que se esta leyendo y se determina el tipo que se debe establecer, de acuerdo a la imágen.
			EWPQueryFormsNodeType type = wp.getNodeType();
			// Si el padre es -1 significa que es una raiz
			if(idParent == -1){
				// Roots are typed as if their parent were an application group.
				int itype = getTypeQuery(type, wp.getImage(), QueryFormsType.GroupApplication.getValue());
				qo.add(new QueryObject(wp.getId(), idParent, wp.getName(), itype, null, wp.getIdQueryForm(), idStoredQuery, idCube, prefixName));
			}else{
				// The search covers the whole tree built so far, not only the roots.
				QueryObject parentObject = findParentObject(idParent, qo);

				if(parentObject == null){
					// Hubo algún error en la metadata no se ha leído el padre para establecer al hijo, error genérico
					throw new BaseIntegrationException(400, "Query Parent Not Found");
				}
				
				// Child lists are created lazily, so leaves keep null and findParentObject skips
				// recursing into them.
				if(parentObject.getChildsQuerys() == null){
					parentObject.setChildsQuerys(new ArrayList<QueryObject>());
				}
				
				// The child's type depends on its parent's computed type, e.g. a QueryForm node
				// under an entity group becomes QueryFormEntidad.
				Integer qtype = parentObject.getType();
				int itype = getTypeQuery(type, wp.getImage(), qtype);
				parentObject.getChildsQuerys().add(new QueryObject(wp.getId(), idParent, wp.getName(), itype, null, wp.getIdQueryForm(), idStoredQuery, idCube, prefixName));
			}
			
		}		
		
		return qo;
	}
	
	/**
	 * Depth-first search: each node is compared, then its subtree is searched before the next
	 * sibling; the first match in that order is returned, or null when no node has the id.
	 */
	private QueryObject findParentObject(int idParent, List<QueryObject> queryObj){
		
		for (QueryObject qo : queryObj) {
			if(qo.getId() == idParent){
				return qo;
			}
			
			if(qo.getChildsQuerys() != null){
				QueryObject q = findParentObject(idParent, qo.getChildsQuerys());
				if(q == null){
					continue;
				}
				
				return q;
			}
		}
		return null;
	}
	
	private int getPrefix(int id){
		// Integer division truncates, e.g. 12345 / 10000 = 1, times 10000 gives 10000.
		int prefix = (id / 10000)*10000;
		return prefix;
	}
	
	/**
	 * Maps node kind and image file name to a QueryFormsType value; any combination not listed,
	 * such as an App node with another image or a QueryForm under a non-group parent, returns 0.
	 */
	private int getTypeQuery(EWPQueryFormsNodeType type, String image, Integer parentType){
		Integer itype = 0;
		
		if(type.value__ == EWPQueryFormsNodeType.AllApps.value__ ){
			itype = QueryFormsType.GroupApplication.getValue();
		}else if(type.value__ == EWPQueryFormsNodeType.App.value__ &&
				(image.equals("AllApps.png") 
				|| image.equals("AppEntities.png") || image.equals("App.gif"))){
			itype = QueryFormsType.GroupApplication.getValue();
		}else if(type.value__ == EWPQueryFormsNodeType.App.value__  &&
				(image.equals("Entities.gif") 
						|| image.equals("Entity.gif"))){
			itype = QueryFormsType.GroupEntity.getValue();
		}else if(type.value__ == EWPQueryFormsNodeType.QueryForm.value__ &&
				parentType.equals(QueryFormsType.GroupEntity.getValue())){
			itype = QueryFormsType.QueryFormEntidad.getValue();
		}else if(type.value__ == EWPQueryFormsNodeType.QueryForm.value__ &&
				parentType.equals(QueryFormsType.GroupApplication.getValue())){
			itype = QueryFormsType.QueryFormApplication.getValue();
		}
		
		return itype;
	}
	
	/**
	 * Builds the search definition from the page cache named by h_pageCacheId. The parent cache's
	 * context supplies the scope used to resolve the default filter. For a process context, the
	 * work item is also fetched and pushed into PriroVanCache as shared state.
	 */
	private EntityQueryDefinition processRenderEntityData(ServiceParameter serviceParameters) throws JSONException, ControlNotFoundException{
		HttpServletRequest request = (HttpServletRequest)serviceParameters.getTypeParameter("httpRequest");
		
		// Widgetid to get the data (xpathcontext)
		String xpathContext = (String)serviceParameters.getTypeParameter(QueryRenderParameter.xpathContext.name());
		
		// PageCache 
		Integer pageCacheId = (Integer)serviceParameters.getTypeParameter(RenderParameter.h_pageCacheId.name());
		PageCache pageCache = ViewUtil.getPreviousPageCache(request, pageCacheId);
		
		// PageCache parent previous context
		PageCache parentCache	= pageCache.getParentPageCache();
		Object scopeContext		= null;
		// Without a parent cache the scope stays null and the default filter is resolved against
		// no scope.
		if(parentCache!=null){
			ResponseContext responseContext = parentCache.getContext();
			
			if(responseContext instanceof ProcessResponseContext){				
				ProcessResponseContext processContext = (ProcessResponseContext)responseContext;				
				WFEFacade wfeFacade = WFEServiceLocator.getInstance().getWFEFacade();
				CWorkItem workItem = wfeFacade.getWorkItem(processContext.getIdCase(),  processContext.getIdWorkItem());
				// Side effect: the fetched work item is published under "CURRENT_WORKITEM" in the
				// shared cache before the scope is read.
				PriroVanCache.getInstance().pushState("CURRENT_WORKITEM", workItem);				
				scopeContext = processContext.getCurrentScopeContext().getCurrentScope();
			}else{
				// Any context that is not a process context is treated as an entity context; a
				// null context leaves the scope null.
				EntityResponseContext entityContext = (EntityResponseContext) responseContext;
				if(entityContext!=null){
					scopeContext = entityContext.getScope();
				}
			}
		}
		
		
		SearchFormControl searchForm = (SearchFormControl)pageCache.getContextValues().get(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORM.getId());
		
		String searchFormEntityGuid = (String)pageCache.getContextValues().get(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORMCONTROLENTITY.getId());
		
		EntityQueryDefinition queryDefinition = new EntityQueryDefinition(searchFormEntityGuid);
		
		// Set Page Size
		Integer sPageSize = (Integer)serviceParameters.getTypeParameter(QueryRenderParameter.pageSize.name());
		// Page size falls back to 10 when the request omits it.
		queryDefinition.setPageSize(sPageSize == null ? 10 : sPageSize);

		// Default value		
		String defaultFilter = 
			(String)pageCache.getContextValues().get(ControlDefinitions.CONTEXTVALUEKEY_SEARCHFORMDEFAULTFILTER.getId());
		// The filter is only resolved and applied when the search form stored one.
		if (defaultFilter != null) {
			String xpathContainer = "";
			// If there isnot an xpathcontext is requested, try to find it at cached controls
			if (xpathContext == null || xpathContext.isEmpty()) {
				String idRender = (String)serviceParameters.getTypeParameter(QueryRenderParameter.idRender.name());
				RenderControl control = parentCache != null ? parentCache.getControlById(idRender) : null;
				if (control != null) {
					xpathContainer = control.getAsyncXPathContainer();
				}
			}

			String fullContext = XPathUtil.concatXPath(xpathContext, xpathContainer);
			defaultFilter = CEMUtil.replaceFilter(defaultFilter, scopeContext, fullContext);
			
			// The resolved filter has double quotes swapped for single quotes, e.g. name = "x"
			// becomes name = 'x'.
			if (defaultFilter.contains("\"")) {
				defaultFilter = defaultFilter.replace("\"", "'");
			}
			
			queryDefinition.setAdditionalWhereClause(defaultFilter);
		}
		
		// Set maxRowsAllowed field into the queryDefinition
		Integer maxRowsAllowed = (Integer)serviceParameters.getTypeParameter(QueryRenderParameter.maxRowsAllowed.name());
		// The row limit is only set when the request supplies one, leaving the definition's own
		// default otherwise.
		if(maxRowsAllowed != null)
			queryDefinition.setMaxRowsAllowed(maxRowsAllowed);
		
		// Criteria, output columns and sort are added in this order to the same definition.
		addSearchFormCriteria(serviceParameters, pageCache,  queryDefinition);
		addSearchFormResultColumns(searchForm, queryDefinition);
		addSearchFormOrder(serviceParameters, queryDefinition);
	
		return queryDefinition;
	}
	
	/**
	 * Reads searchCriteria as a JSON array of objects with xpath, operation and value, plus from
	 * and to for BETWEEN, e.g. [{"xpath":"name","operation":"LIKE","value":"ab"}].
	 */
	private void addSearchFormCriteria(ServiceParameter serviceParameter, PageCache pageCache,  EntityQueryDefinition def) throws JSONException, ControlNotFoundException {	
		String criteria = (String)serviceParameter.getTypeParameter(QueryRenderParameter.searchCriteria.name());
		JSONArray array = new JSONArray(criteria);
		
		for (int index = 0; index < array.size(); index++) {
			JSONObject objCriteria = (JSONObject)array.get(index);
			String xpath = objCriteria.getString("xpath");
			String operation = objCriteria.getString("operation");
			ExpressionOperation exOperation = null;
			try {
				// An operation name outside ExpressionOperation is reported as a 400.
				exOperation = ExpressionOperation.valueOf(operation);
			} catch (IllegalArgumentException e) {
				throw new BaseIntegrationException(400, "Invalid parameter operation");
			}
			Object val = objCriteria.get("value");
			
			// The control cached at the criterion's xpath decides the data type used to convert
			// the value text.
			BasicControl control =  (BasicControl)pageCache.getControlByXPath(xpath);
			DataType dataType = ViewUtil.getDataType(control, xpath);
			Object value =  ViewUtil.formatFromJson(dataType, val.toString(), getCCredential());
			
			// Fix to find a value.
			if (BACEntityManagerUtil.isEntityOrAttribute(def.getIdEntity(), xpath)) {
				if (value instanceof EntityPK) {
					xpath = xpath +".pk"; 
				} else {
					xpath = xpath +".id"; 
				}				
			}

			switch (exOperation) {
			case  EQUALS:
				// WHERE XPATH = some_value
				def.addExactSearchParameter(xpath, value);
				// Filter data keeps the converted value for EQUALS, while the LIKE cases below
				// keep the raw JSON value.
				def.addFilterData(xpath, value);
				break;
			case LIKE:
				// WHERE XPATH LIKE '%some_value%'
				def.addApproxSearchParameter(xpath, value, false);
				def.addFilterData(xpath, val);
				break;
			case FULLLIKE:
				// WHERE XPATH LIKE '%some_value%'
				def.addApproxSearchParameter(xpath, value, true);
				def.addFilterData(xpath, val);
				break;
			case BETWEEN:				
				// BETWEEN passes from and to as read from JSON, without the type conversion, and
				// records no filter data.
				Object from = objCriteria.get("from");
				Object to = objCriteria.get("to");
				
				// WHERE XPATH BETWEEN SOME_VALUE1 AND SOME_VALUE2
				def.addBetweenParameter(xpath, from, to);				
				break;
			// Any other operation adds nothing to the definition.
			default:
				break;
			}
		}
	}
	
	/**
	 * The sort parameter is "column [direction]": "name desc" sorts descending, "name" alone sorts
	 * ascending, and any second word other than "asc" counts as descending.
	 */
	private void addSearchFormOrder(ServiceParameter serviceParameter, QueryDefinition def) {
		String criteria = (String)serviceParameter.getTypeParameter(QueryRenderParameter.sort.name());
		if(criteria != null && !criteria.trim().equals("")){
			String [] sortDescription = criteria.split(" ");
			def.addSortByColumn(sortDescription[0], sortDescription.length < 2 ? true : "asc".equalsIgnoreCase(sortDescription[1]));
		}
	}
	
	private void addSearchFormResultColumns(SearchFormControl searchForm, QueryDefinition def) {
		// "id" is always the first output column, followed by the xpath property of each result
		// control in the search form's order.
		def.addOutputXPaths("id");
		for (BasicControl control : searchForm.getResults()){
			def.addOutputXPaths(control.getControlProperty("xpath").getValue().toString());
		}
	}
	
	@Override
	public void deleteCube(ServiceParameter parameter) {
		// The cube id is passed straight to the facade; nothing here wraps its exceptions.
		Integer idCube = (Integer)parameter.getTypeParameter("idCube");
		QueriesModelFacade queriesModelFacade = ModelServiceLocator.getInstance().getQueriesModelFacade();
		queriesModelFacade.deleteCube(idCube);
	}
}
