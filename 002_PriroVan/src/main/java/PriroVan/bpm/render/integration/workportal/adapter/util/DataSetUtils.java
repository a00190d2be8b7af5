/*
 * Builds a case-list query from request parameters, runs it, and turns the resulting DataSet into
 * column headers and per-case row data for a work portal grid. getDefinition turns a
 * ServiceParameter into a CaseQueryDefinition of exact search parameters, and getDataSet
 * configures and executes that definition with the user's locales. getHeaders then maps each
 * displayable column to a MetadataVO keyed by its output order. getData walks the paginated case
 * rows, fills each cell from the case row or its child task rows in ascending header order, and
 * adds aborted, open and favorite flags, so it needs the headers from getHeaders. The class keeps
 * no fields apart from one lazily created shared instance.
 */
package PriroVan.bpm.render.integration.workportal.adapter.util;

import PriroVan.BL.Item.CItemWFBiz;
import PriroVan.BL.User.CUser;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EInternalColumns;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.ServerFacade.Implementation.UI.WFBiz.CInicio;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.FavoriteFacade;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CWorkItemQuery;
import PriroVan.WFES.Query.Processor.I18NQueryProcessorRequest;
import PriroVan.WFES.Query.Processor.QueryProcessorException;
import PriroVan.WFES.Query.Processor.QueryProcessorFacade;
import PriroVan.WFES.Query.Processor.QueryType;
import PriroVan.WFES.Query.QueryConsts;
import PriroVan.WFES.Query.QueryServiceLocator;
import PriroVan.bpm.entitymanager.query.CaseQueryDefinition;
import PriroVan.bpm.entitymanager.query.ParametersAssembler;
import PriroVan.bpm.entitymanager.query.QueryDefinition;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.Favorite;
import PriroVan.bpm.render.integration.vo.FavoriteType;
import PriroVan.bpm.render.integration.vo.IsFavoriteInfo;
import PriroVan.bpm.render.integration.vo.TagType;
import PriroVan.bpm.render.integration.vo.dataset.CaseDataInfo;
import PriroVan.bpm.render.integration.vo.dataset.MetadataVO;
import PriroVan.bpm.render.integration.vo.dataset.PaginationInfo;
import PriroVan.bpm.render.integration.vo.dataset.TasksInfoVO;
import PriroVan.bpm.render.integration.workportal.parameter.ProcessRenderParameter;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Settings.CSettingsFactory;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataColumnCollection;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.string;

public class DataSetUtils {

	/**
	 * Shared instance, created on the first getInstance call and returned by every later call.
	 */
	private static DataSetUtils dataSetUtils;

	/**
	 * Protected rather than private, so subclasses can be created; other callers go through
	 * getInstance.
	 */
	protected DataSetUtils() {
		
	}

	public static DataSetUtils getInstance() {
		// The null check is not synchronized; the instance carries no fields, so any instance
		// created here behaves the same.
		if(dataSetUtils == null){
			dataSetUtils = new DataSetUtils();
		}	
		return dataSetUtils;
	}

	/**
	 * Obtain the fields associated to the process
	 * in the data source.
	 * @param parameter 
	 * @param def
	 * @return
	 * @throws QueryProcessorException 
	 * @throws Exception 
	 */
	public DataSet getDataSet(QueryType queryType, ServiceParameter parameter, QueryDefinition def) throws QueryProcessorException, Exception{
		
		// The request carries the user's data and UI locales from LocaleCache, and the same
		// request object is passed to both configureQuery and executeQuery.
		I18NQueryProcessorRequest u18nRequest = new I18NQueryProcessorRequest();
		u18nRequest.setI18nLocale(LocaleCache.getUserI18NLocale());
		u18nRequest.setUiLocale(LocaleCache.getUserUILocale());
		
		// Wraps the query definition; its ProcessQueryDefinition result is what the processor uses
		// to build the statement.
		ParametersAssembler nvKeyValuesList = new ParametersAssembler(def);	
		
		// Get the query processor and configure the sql statement
		QueryProcessorFacade processorFacade = QueryServiceLocator.getInstance().getQueryProcessorFacade();		
		// configureQuery must run first because executeQuery takes the configured CBaseQuery; the
		// parameter argument of this method is not read.
		CBaseQuery WIQuery = processorFacade.configureQuery(queryType, u18nRequest, nvKeyValuesList.ProcessQueryDefinition());
		
		// Now perform the query and obtain the case list
		DataSet dsCase = processorFacade.executeQuery(queryType, u18nRequest, WIQuery, 0, 0);
		
		return dsCase;
	}

	/**
	 * Returns a set of headers from data set's columns
	 * @param columns
	 * @param orderField
	 * @param orderType
	 * @return
	 */
	public LinkedHashMap<Integer, MetadataVO> getHeaders(DataColumnCollection columns, String orderField, Integer orderType){
		// Keys are the columns' output orders, but entries are inserted in column index order,
		// which is why getData sorts the keys; two columns with the same order leave only the
		// later one.
		LinkedHashMap<Integer, MetadataVO> headers = new LinkedHashMap<Integer, MetadataVO>();
		
		for (int i = 0; i < columns.get_Count(); i++) {
			
			DataColumn dc = columns.get_Item(i);
			// Only columns with an output order from 1 up to, but not including, FakeOutputOrder
			// are kept, and the TaskState column is always skipped.
			if(canAddColumn(dc)){
				// The order is parsed from the property's string form, so an output order of 3
				// becomes key 3.
				int order = Integer.valueOf(dc.get_ExtendedProperties().get_Item(QueryConsts.OutputOrderProperty).toString());
				String localizedName = localizeColumnName(dc);
				// Every column that passed canAddColumn is expected to carry an attribute path,
				// since the property is read without a presence check.
				String path = dc.get_ExtendedProperties().get_Item(QueryConsts.AttributePathProperty).toString();
				String nameAttribField = getNameAttrib(dc);
				// Turns the attribute path into the sort field the grid sends back, using
				// getInternalFieldFromPath.
				String internalOrderField = getInternalOrderField(path);
				
				// The column name, not the internal order field, is compared with the requested
				// order field.
				Boolean isOrdered = isOrdered(dc.get_ColumnName(), orderField);
				String dataType = getDataType(dc);
				
				MetadataVO mvo = new MetadataVO(localizedName, dataType, internalOrderField, dc.get_ColumnName(), orderType, isOrdered, 0, nameAttribField);
				headers.put(order,mvo);
			}
		}
		return headers;
	}

	/** 
	 * @param dc
	 * @return
	 */
	private String getNameAttrib(DataColumn dc) {
		// Maps six known column names, compared case-sensitively, to the PFXINTERNAL prefix plus
		// an internal column name; for example the RADNUMBER column yields that prefix plus the
		// RadNumber name, and any other column yields an empty string.
		if(dc.get_ColumnName().equals(ColumnsElements.RADNUMBER.name())){
			return InternalFieldElements.PFXINTERNAL.getValue() + EInternalColumns.RadNumber.toString();
		}
		else if(dc.get_ColumnName().equals(ColumnsElements.WFCLSDISPLAYNAME.name())){
			return InternalFieldElements.PFXINTERNAL.getValue() + EInternalColumns.idWFClass.toString();
		}
		else if(dc.get_ColumnName().equals(ColumnsElements.CASCREATIONDATE.name())){
			return InternalFieldElements.PFXINTERNAL.getValue() + EInternalColumns.CreationDate.toString();
		}
		else if(dc.get_ColumnName().equals(ColumnsElements.CASSOLUTIONDATE.name())){
			return InternalFieldElements.PFXINTERNAL.getValue() + EInternalColumns.SolutionDate.toString();
		}
		else if(dc.get_ColumnName().equals(ColumnsElements.CURRENTTASK.name())){
			return InternalFieldElements.PFXINTERNAL.getValue() + EInternalColumns.idTask.toString();
		}
		else if(dc.get_ColumnName().equals(ColumnsElements.WIESTIMATEDSOLUTIONDATE.name())){
			return InternalFieldElements.PFXINTERNAL.getValue() + EInternalColumns.ExpiryDate.toString();
		}
		else
			return "";
	}

	/**
	 * @param dc
	 * @return
	 */
	private Boolean canAddColumn(DataColumn dc){
		//Exclude the "TaskState" column
		if(!dc.get_ColumnName().equalsIgnoreCase(ColumnsElements.TaskState.name()) 
				&& dc.get_ExtendedProperties().Contains(QueryConsts.OutputOrderProperty)){
			// The same property that getHeaders parses as a string is read here as a Short after
			// net2java conversion, so it must hold a short value.
			Short order = (Short) BAPropertyUtils.net2java(dc.get_ExtendedProperties().get_Item(QueryConsts.OutputOrderProperty));
			if (order < 1){
				return false;
			}else{
				// Together with the check above, this accepts orders 1 to FakeOutputOrder minus
				// one; an order of 0 or one equal to FakeOutputOrder is rejected.
				if (order > 0 && order < QueryConsts.FakeOutputOrder)
					return true;
			}
		}
		// Reached for the TaskState column (matched ignoring case), for a column without an output
		// order, and for orders at or above FakeOutputOrder.
		return false;
	}

	/**
	 * Obtain the column header
	 * @param dcCol
	 * @return
	 */
	private String localizeColumnName(DataColumn dcCol)
	{		
		// Falls back in three steps: the column header property, then the LocalizedColumnName
		// property, then getColumnCaption; an empty value at any step moves on to the next.
		String sColumHeader = "";
		
		if(dcCol.get_ExtendedProperties().ContainsKey(QueryConsts.ColumnHeaderProperty))
			sColumHeader = dcCol.get_ExtendedProperties().get_Item(QueryConsts.ColumnHeaderProperty).toString();
		
		if(sColumHeader.isEmpty())
		{
			if(dcCol.get_ExtendedProperties().ContainsKey(ColumnsElements.LocalizedColumnName.name()))
				sColumHeader = dcCol.get_ExtendedProperties().get_Item(ColumnsElements.LocalizedColumnName.name()).toString();
		}
		
		if(sColumHeader.isEmpty())
			sColumHeader = getColumnCaption(dcCol.get_ColumnName());
		
		return sColumHeader;
	}
	
	public String getColumnCaption(String sColumnName) {		
		// Looks up the settings key ColHeader_ plus the column name as given; for a column named
		// Foo that is ColHeader_Foo.
		String sCaption = CSettingsFactory.getSettings().get_Item_CAppSettings(string.Concat(ColumnsElements.ColHeader_.name(), sColumnName));
		
		// Only a null from settings reaches the resource manager, which uses the upper-cased name,
		// ColHeader_FOO in the Foo example.
		if(null == sCaption) 
			sCaption = CResourceManager.get_RM().GetString(string.Concat(ColumnsElements.ColHeader_.name(), string.ToUpper(sColumnName)));
		
		// An empty setting skips the resource lookup and lands here, so the raw column name is
		// shown.
		if(null == sCaption || sCaption.isEmpty()) 
			sCaption = sColumnName;
		
		return sCaption;
	}
	
	/**
	 * Obtain the internal order field 
	 * @param path
	 * @return
	 */
	private String getInternalOrderField(String path) {
		
		// Kept as a separate entry point for header building; all of the mapping logic lives in
		// getInternalFieldFromPath.
		return getInternalFieldFromPath(path);
	}
	
	/**
	 * Verifica si es una columna ordenada
	 * @param internalOrderField
	 * @param orderField
	 * @return
	 */
	private Boolean isOrdered(String internalOrderField, String orderField) {
		
		Boolean isOrdered = false;
		
		// Exact, case-sensitive match; a null orderField never matches, so no column is marked as
		// ordered.
		if(internalOrderField.equals(orderField)){
			isOrdered = true;
		}
		
		return isOrdered;
	}

	/**
	 * Obtains the data type of a metadata
	 * @param dc
	 * @return
	 */
	private String getDataType(DataColumn dc) {
		// Columns without a data type property report an empty string rather than null.
		String dataType = "";
		
		if(dc.get_ExtendedProperties().Contains(QueryConsts.AttributeDataTypeProperty))
			dataType = dc.get_ExtendedProperties().get_Item(QueryConsts.AttributeDataTypeProperty).toString();
		
		return dataType;
	}

	/**
	 * Obtain the data base on the data set
	 * @param ds
	 * @param headers
	 * @param pagInfo
	 * @param parameter 
	 * @param user 
	 * @return
	 */
	public List<CaseDataInfo> getData(DataSet ds, LinkedHashMap<Integer, MetadataVO> headers, PaginationInfo pagInfo, ServiceParameter parameter, CUser user){
		
		List<CaseDataInfo> data = new ArrayList<CaseDataInfo>();
		// The requested task state is copied onto every returned case unchanged.
		String taskState = (String) parameter.getTypeParameter(ProcessRenderParameter.taskState.name());
		
		// PaginationInfo decides how many rows to read and which data set row each loop step maps
		// to.
		for(int i=0; pagInfo.hasRecords(i); i++){
			
			HashMap<Integer, Object> obj = new HashMap<Integer, Object>();
			// Checked on every step; a null data set or an empty case table ends the loop, so an
			// empty list is returned.
			if (ds != null && ds.get_Tables().get_Item(QueryConsts.CaseTable).get_Rows().get_Count() > 0) {
				
				DataRow dr = ds.get_Tables().get_Item(QueryConsts.CaseTable).get_Rows().get_Item(pagInfo.currentIndex(i));
				// Every case row must have an IDCASE column that parses as an integer.
				int idCase = Integer.valueOf(dr.get_Item("IDCASE").toString());
				
				List<Integer> order = new ArrayList<Integer>(headers.keySet());
				
				// Sorting the keys fills cells in display order; for example keys inserted as 5,
				// 2, 9 are visited as 2, 5, 9.
				Collections.sort(order);
				
				for (Integer valOrder : order) {
					
					MetadataVO temp = headers.get(valOrder);
					// Child task rows come from the case-task relation; they feed the task columns
					// and are the fallback for fields the case row lacks.
					DataRow[] caseTaskRelation = dr.GetChildRows(QueryConsts.CaseTaskRelation);
					
					// These three columns are matched ignoring case and are built from the task
					// rows, not from the case row.
					if(temp.getFieldValue().equalsIgnoreCase(ColumnsElements.TaskState.name()) 
							|| temp.getFieldValue().equalsIgnoreCase(ColumnsElements.CurrentTask.name())
							|| temp.getFieldValue().equalsIgnoreCase(ColumnsElements.wiEstimatedSolutionDate.name())){
						List<Object> objGrid = new ArrayList<Object>();
						for (DataRow drTaskRow : caseTaskRelation) {		
								
							// The estimated solution date takes the first task row's value only;
							// with no task rows, no cell is stored for that key.
							if(temp.getFieldValue().equalsIgnoreCase(ColumnsElements.wiEstimatedSolutionDate.name())){
								obj.put(valOrder, drTaskRow.get_Item(temp.getFieldValue()));
								break;
							}
							
							// TaskState and CurrentTask columns each get the same list, with one
							// TasksInfoVO per task row carrying its color, name and ids.
							String colorState = getColorState(drTaskRow);
							
							String sCurrentTask = drTaskRow.get_Item(ColumnsElements.CurrentTask.name()).toString();
							int idWorkItem = Integer.valueOf(drTaskRow.get_Item(ColumnsElements.idWorkitem.toString()).toString());
							int idTask = Integer.valueOf(drTaskRow.get_Item(ColumnsElements.idTask.name()).toString());
							objGrid.add(new TasksInfoVO(idWorkItem, idTask, colorState, sCurrentTask));
						}
						if(!temp.getFieldValue().equalsIgnoreCase(ColumnsElements.wiEstimatedSolutionDate.name()))
							obj.put(valOrder, objGrid);
					}
					else if(dr.get_Table().get_Columns().Contains(temp.getFieldValue()) && 
							!(dr.get_Item(temp.getFieldValue()) instanceof DBNull)){							
						// A value is taken from the case row only when the column exists there and
						// is not DBNull.
						obj.put(valOrder, dr.get_Item(temp.getFieldValue()));

					} else {				
						
						boolean existCustomFiled = false;
						// Otherwise the task rows are searched, and the first one whose table has
						// the column supplies the value, which may itself be DBNull.
						if(caseTaskRelation.length > 0){
							for (DataRow drTaskRow : caseTaskRelation) {
								if(drTaskRow.get_Table().get_Columns().Contains(temp.getFieldValue())){
									obj.put(valOrder, drTaskRow.get_Item(temp.getFieldValue()));
									existCustomFiled = true;
									break;
								}
							}
						}
												
						// Fields found in neither the case row nor a task row become an empty
						// string, so every header key gets a cell unless the estimated date had no
						// task rows.
						if(!existCustomFiled)
							obj.put(valOrder, "");
					}
				}
				CaseDataInfo caso = new CaseDataInfo(idCase, obj);				
				caso.setTaskState(taskState);
				// Paging values are copied onto every case so the client can render page
				// navigation from any row.
				caso.setCurrentPage(pagInfo.getActualPage());
				caso.setTotalPages(pagInfo.getTotalPages());
				
				//Check if the case is aborted
				
				Boolean isAborted = false;
				
				// Requires the IDCASESTATE column; a state value of 4 is the one flagged as
				// aborted, and a missing column leaves the flag false.
				if(dr.get_Table().get_Columns().Contains(ColumnsElements.IDCASESTATE.name()) 
						&& dr.get_Item(ColumnsElements.IDCASESTATE.name())!=null
						&& Integer.valueOf(dr.get_Item(ColumnsElements.IDCASESTATE.name()).toString()) == 4/*aborted case*/){
					isAborted = true; 
				}
				
				caso.setIsAborted(isAborted);
				// Whether the case is open comes from CProcessManager, separately from the data
				// set.
				caso.setIsOpen(CProcessManager.isCaseOpen(idCase));
				
				FavoriteFacade favoriteFacade = WorkFlowServiceLocator.getInstance().getFavoriteFacade();
    			// One favorite lookup is made per returned case, keyed by the case id as a string
    			// and the user's id.
    			IsFavoriteInfo isFavoriteInfo = favoriteFacade.isFavorite(String.valueOf(idCase), FavoriteType.CASES, user.get_idUser());
				caso.setGuidFavorite( isFavoriteInfo.getGuidFavorite());
				caso.setIsFavorite(isFavoriteInfo.getIsFavorite());
				data.add(caso);
			} else {
				// Reached only when the data set is null or empty; leaves the loop before any row
				// is read.
				break;
			}
		}
		
		return data;
	}
	
	/**
	 * Obtains the color state of a task associated to a case
	 * @param drTaskRow
	 * @return
	 */
	private String getColorState(DataRow drTaskRow) {
		
		// The task state is computed from the row's TaskState value against the check date, and
		// the resulting state name is mapped to a color by IntegrationUtils.
		DateTime dtCheck = GetCheckDateTime(drTaskRow);
		String state = CWorkItemQuery.GetTaskState(CUtil.nullToDateTime(drTaskRow.get_Item(ColumnsElements.TaskState.name())), dtCheck).ToString();
		
		return IntegrationUtils.getInstance().getColor(state);
	}

	/**
	 * @param drTaskRow
	 * @return
	 */
	private DateTime GetCheckDateTime(DataRow drTaskRow) {
		// The extended estimated solution date is used only when extended durations are supported
		// and enabled and the column exists; a null value there, or any other case, gives
		// DateTime.MinValue.
		DateTime dtCheck = (CWorkflowManager.WfManager.get_ExtendedDurationSupported() && CWorkflowManager.get_ExtendedDurationEnabled() && drTaskRow.get_Table().get_Columns().Contains(ColumnsElements.wiExtEstimatedSolutionDate.name())) ? 
													( CUtil.isNull(drTaskRow.get_Item(ColumnsElements.wiExtEstimatedSolutionDate.name())) ? 
															DateTime.MinValue 
															: Convert.ToDateTime(drTaskRow.get_Item(ColumnsElements.wiExtEstimatedSolutionDate.name())) ) 
															: DateTime.MinValue;
		return dtCheck;
	}

	/**
	 * Obtains the query definition based on the service parameter
	 * @param parameter
	 * @param user 
	 * @return
	 */
	public QueryDefinition getDefinition(ServiceParameter parameter, CUser user){
		CaseQueryDefinition definition = new CaseQueryDefinition();
		
		
		// Every parameter is cast from the service parameter map, so each must hold the type shown
		// or be absent.
		Boolean onlyFavorites = (Boolean) parameter.getTypeParameter(ProcessRenderParameter.onlyFavorites.name());
		Integer pageSize = (Integer) parameter.getTypeParameter(ProcessRenderParameter.pageSize.name());
		Integer page = (Integer) parameter.getTypeParameter(ProcessRenderParameter.page.name());
		
		Integer idWorkflow = (Integer) parameter.getTypeParameter(ProcessRenderParameter.idWorkflow.name());
		
		String taskState = (String) parameter.getTypeParameter(ProcessRenderParameter.taskState.name());
		String orderField = (String) parameter.getTypeParameter(ProcessRenderParameter.orderFieldName.name());
		String order = (String) parameter.getTypeParameter(ProcessRenderParameter.order.name());
		Integer orderType = (Integer) parameter.getTypeParameter(ProcessRenderParameter.orderType.name());
		String radNumber = (String) parameter.getTypeParameter(ProcessRenderParameter.radNumber.name());

		
		String paramName = ColumnsElements.I_idWFClass.name();
		int idAux;
		//Add case by case number
		int idCase = -1;
		
		// Absent values are replaced with false, empty strings or 0 so the later checks do not
		// meet nulls; pageSize and page are passed on even when null.
		if(onlyFavorites == null){
			onlyFavorites = false;
		}
		
		if(orderField == null) orderField = "";
		if(order == null) order = "";
		if(orderType == null) orderType = 0;
		if(radNumber == null) radNumber = "";
			
		definition.addExactSearchParameter(ColumnsElements.h_PageSize.name(), pageSize);
		definition.addExactSearchParameter(ColumnsElements.pag.name(), page);
		// Page size, page number and a Running process state are always added; a radNumber search
		// later adds ALL for the process state.
		definition.addExactSearchParameter(ColumnsElements.I_processState.name(), "Running");
				

		int idwfClass;
		// idWorkflow is unboxed, so it must be supplied; a value of 0 or less adds no workflow
		// class filter.
		if(idWorkflow > 0) {
			if(paramName.equals(ColumnsElements.I_idWFClass.name())){
				idAux = idWorkflow;
			}
			else
			{
				idAux = idWorkflow;
				CItemWFBiz oItem = new CItemWFBiz();
				idwfClass = oItem.GetWFClass(idWorkflow);
				definition.addExactSearchParameter(ColumnsElements.I_idWFClass.name(), idwfClass);
			}
			definition.addExactSearchParameter(paramName, idAux);
		}
		
		if(taskState != null && !taskState.isEmpty()) {
			// The portal's task state value is translated by IntegrationUtils before it becomes a
			// search parameter.
			definition.addExactSearchParameter(ColumnsElements.I_TaskState.name(), IntegrationUtils.getInstance().getTaskState(taskState));
		}
		
		if( onlyFavorites!= null && onlyFavorites){
			WorkFlowServiceLocator workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
			FavoriteFacade favoriteFacade = workFlowServiceLocator.getFavoriteFacade();			
    		// Favorites are read for the current user; case favorites give case ids directly, and
    		// workflow class favorites are resolved to class ids by guid.
    		List<Favorite> favorites = favoriteFacade.getFavorites(user.get_idUser(), TagType.IDUSER);    		
    		if(favorites != null && favorites.size() > 0){
    			List<Integer> casesByWFClass = new ArrayList<Integer>();
    			List<Integer> lstWfClass = new ArrayList<Integer>();
    			
    			for (Favorite favorite : favorites) {
					if(favorite.getFavoriteType().equals(FavoriteType.CASES)){
						// One call per favorite case, each with the same parameter name.
						definition.addExactSearchParameter(ColumnsElements.I_idCase.name(),favorite.getIdObject());
					}
					else if(favorite.getFavoriteType().equals(FavoriteType.WFCLASS)){
						 lstWfClass.add(favoriteFacade.getIdWfClassByGuid(favorite.getIdObject()));
					}
				}
    			if(lstWfClass.size() >0)
    			{
    				StringBuilder strBuilder = new StringBuilder();
    				
    				for(Integer idWfCl: lstWfClass)
    				{
    					// Class ids are joined with commas and the trailing comma is removed, so
    					// classes 3 and 7 become "3,7".
    					strBuilder.append(idWfCl.toString()).append(",");
    				}
    				
    				String strWFClasses = strBuilder.toString();
    				
    				if (!strWFClasses.isEmpty())
	    			{
    					strWFClasses = strWFClasses.substring(0, strWFClasses.length()-1);
	    			}

    				CInicio inicio = new CInicio();
    				// CInicio returns the user's cases in those classes, and each IDCASE becomes
    				// another case-id parameter.
    				DataTable dtCases=  inicio.getCaseByWorkFlows(user.get_idUser(), strWFClasses);
    				if(dtCases != null && dtCases.get_Rows().get_Count() >0){
	    				for(int i =0; i< dtCases.get_Rows().get_Count(); i++){
	    					DataRow dr = dtCases.get_Rows().get_Item(i);    					
	    					casesByWFClass.add(Integer.valueOf(dr.get_Item(ColumnsElements.IDCASE.name()).toString()));	 
	    				}
    				}
    				if(casesByWFClass !=null && casesByWFClass.size()>0)
    				{
		    			for(Integer idCaseWf : casesByWFClass)
						{
							definition.addExactSearchParameter(ColumnsElements.I_idCase.name(),idCaseWf.toString());
		    			}
    				}
    			}
    		}else{
    			// With no favorites at all, a case-id parameter of -1 is still added rather than
    			// leaving the favorites filter out.
    			definition.addExactSearchParameter(ColumnsElements.I_idCase.name(),"-1");
    		}				
		}
		
		if(orderField != null && !orderField.isEmpty()){
			definition.addExactSearchParameter(ColumnsElements.orden.name(), orderField);
		}
		
		if(order != null){
			// order has already been defaulted to an empty string, so this always runs; the order
			// value is used as the parameter name with orderType as its value.
			definition.addExactSearchParameter(order, orderType);
		}
		
		if(idCase > 0 ) {
			definition.addExactSearchParameter(ColumnsElements.I_idCase.name(), idCase);
		}
		
		if(radNumber != null && !radNumber.isEmpty() ) {
			// A radNumber search adds ALL for task state, process state and users, after the
			// earlier values for those same names were added.
			definition.addExactSearchParameter(ColumnsElements.I_RadNumber.name(), radNumber);
			definition.addExactSearchParameter(ColumnsElements.I_TaskState.name(), ColumnsElements.ALL.name());
			definition.addExactSearchParameter(ColumnsElements.I_processState.name(), ColumnsElements.ALL.name());
			definition.addExactSearchParameter(ColumnsElements.I_USERS.name(), ColumnsElements.ALL.name());
		}
		
		return  definition;
	}
	
	/**
	 * Format a date returned from the engine
	 * @param date
	 * @return
	 */
	public String formatDate(DateTime date) {
		// net2java converts the engine DateTime to a java.util.Date, which is then printed as
		// month/day/year with 24-hour time.
		Date fecha = (Date) BAPropertyUtils.net2java(date);
		return transformDateToString(fecha, "MM/dd/yyyy HH:mm");
	}
	
	/**
     * Transforms the given Date to a string in the specified format
     */
    public String transformDateToString(Date date, String format) {
        try {
        	// A new SimpleDateFormat is built on every call, so no formatter is shared between
        	// threads.
        	Format formatter = new SimpleDateFormat(format);        	
        	
        	String strDate = formatter.format(date);
        	
			return strDate;
		} catch (Exception e) { 
            // Any formatting failure, including a null date, yields an empty string instead of an
            // exception.
            return "";
        }        
    }
	
	/**
	 * Obtain the internal order field 
	 * @param sAttributePath
	 * @return
	 */
	public String getInternalFieldFromPath(String sAttributePath)
	{
		
		// The first two characters of the path are skipped before it is matched against the
		// InternalFieldElements values, so the path must be at least two characters long.
		String sInternalPath = sAttributePath.substring(2, sAttributePath.length());
		
		if (sInternalPath.equals(InternalFieldElements.IDCASE.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.IDCASE.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.RADNUMBER.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.RADNUMBER.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.CREATIONDATE.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.CREATIONDATE.name();
		}
		
		// Two different values both map to the EXPIRYDATE sort field.
		if (sInternalPath.equals(InternalFieldElements.EXPIRYDATE.getValue()) || sInternalPath.equals(InternalFieldElements._EXPIRYDATE.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.EXPIRYDATE.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.TASKCREATIONDATE.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.TASKCREATIONDATE.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.SOLUTIONDATE.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.SOLUTIONDATE.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.IDAPPLICATION.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.IDAPPLICATION.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.IDWFCLASS.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.IDWFCLASS.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.IDCATEGORY.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.IDCATEGORY.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.IDTASK.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.IDTASK.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.IDUSER.getValue())){
			// Unlike the other cases, this one appends the element's value rather than its name.
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.IDUSER.getValue();
		}
		
		if (sInternalPath.equals(InternalFieldElements.USERLOGINNAME.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.USERLOGINNAME.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.USERFULLNAME.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.USERFULLNAME.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.USERLOCATION.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.USERLOCATION.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.USERPOSITION.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.USERPOSITION.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.IDCREATOR.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.IDCREATOR.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.CREATORLOGINNAME.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.CREATORLOGINNAME.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.CREATORFULLNAME.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.CREATORFULLNAME.name();
		}
		
		if (sInternalPath.equals(InternalFieldElements.CREATORPOSITION.getValue())){
			return InternalFieldElements.PFXINTERNALSORT.getValue()+InternalFieldElements.CREATORPOSITION.name();
		}
		
		// An internal path that matched none of the cases above has no sort field and yields an
		// empty string.
		if(sAttributePath.startsWith(InternalFieldElements.PFXINTERNAL.getValue())){
			return "";
		}
		else
		{
			// Other paths keep all their characters, with dots turned into double underscores and
			// anything from " AS " on dropped; for example "a.b AS c" becomes the PFXSORT prefix
			// plus "a__b".
			String path = InternalFieldElements.PFXSORT.getValue() + sAttributePath.replace(".", "__");
			if(path.contains(" AS ")){
				path = path.substring(0, path.indexOf(" AS "));
			}
			return path;
		}
	}

	/**
	 * Returns an array list with the identifier of the cases associated
	 * the data set.
	 * @param dsCase
	 * @return
	 */
	public List<Integer> getIdCases(DataSet dsCase) {
		List<Integer> lstCases = new ArrayList<Integer>();
		
		// A null data set or an empty case table gives an empty list; otherwise every row's IDCASE
		// is parsed in table order.
		if (dsCase != null && dsCase.get_Tables().get_Item(QueryConsts.CaseTable).get_Rows().get_Count() > 0) {
			
			for (int i = 0; i < dsCase.get_Tables().get_Item(QueryConsts.CaseTable).get_Rows().get_Count(); i++) {
				
				DataRow dr = dsCase.get_Tables().get_Item(QueryConsts.CaseTable).get_Rows().get_Item(i);
				int idCase = Integer.valueOf(dr.get_Item("IDCASE").toString());
				lstCases.add(idCase);
			}
		}
		return lstCases;
	}
}
