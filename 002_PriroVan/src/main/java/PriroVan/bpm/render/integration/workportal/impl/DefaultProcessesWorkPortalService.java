/*
 * Serves work-portal requests about processes for the current user. The responses cover the
 * process list, the category tree of authorized applications, recently or frequently created
 * cases, and paged case-column data. Each public method reads typed values from a ServiceParameter
 * and loads data for the user returned by getCUser. It turns that data into value objects and has
 * the ProcessJsonAdapter singleton render them as a JSON string. Recent-case results are limited
 * to WF classes that are both authorized for the user and belong to one of the user's authorized
 * applications. Most failures are wrapped in a BaseIntegrationException with status 500.
 */
package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.BL.CBLAuthorization;
import PriroVan.BL.User.CUser;
import PriroVan.Defs.AuthorizationDTO;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.ServerFacade.Implementation.UI.WFBiz.CInicio;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.FavoriteFacade;
import PriroVan.WFES.Query.Processor.QueryProcessorException;
import PriroVan.WFES.Query.Processor.QueryType;
import PriroVan.WFES.Query.QueryConsts;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.entitymanager.query.QueryDefinition;
import PriroVan.bpm.render.integration.assembler.DataSetAssembler;
import PriroVan.bpm.render.integration.exception.BaseIntegrationException;
import PriroVan.bpm.render.integration.exception.WorkPortalException;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.ApplicationInfo;
import PriroVan.bpm.render.integration.vo.CategoryInfo;
import PriroVan.bpm.render.integration.vo.Favorite;
import PriroVan.bpm.render.integration.vo.Processes;
import PriroVan.bpm.render.integration.vo.TagType;
import PriroVan.bpm.render.integration.vo.UserStatisticsCreatedCase;
import PriroVan.bpm.render.integration.vo.dataset.CaseDataInfo;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnsDataVO;
import PriroVan.bpm.render.integration.vo.dataset.MetadataVO;
import PriroVan.bpm.render.integration.vo.dataset.PaginationInfo;
import PriroVan.bpm.render.integration.workportal.adapter.ProcessJsonAdapter;
import PriroVan.bpm.render.integration.workportal.adapter.util.DataSetUtils;
import PriroVan.bpm.render.integration.workportal.adapter.util.IntegrationUtils;
import PriroVan.bpm.render.integration.workportal.client.ProcessesWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.parameter.ProcessRenderParameter;
import PriroVan.bpm.render.localization.ResourceManager;
import PriroVan.bpm.render.metadata.MetadataException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import system.Collections.arrayList;
import system.Data.DataSet;

public class DefaultProcessesWorkPortalService extends BaseRestServiceImpl implements ProcessesWorkPortalSevice {

	/**
	 * Kept as instance state that request methods share: getAllProcesses and the frequent-case
	 * branch of getRecentProcesses replace it, while the recent-only branch creates it only if it
	 * is still null.
	 */
	private ResourceManager resourceManager;

	@Override
	public String getCustomizedColumnsData(final ServiceParameter parameter) {
		// Builds the columns and rows through getCustomizedColumns, then renders them with
		// getCustomizedColumnsDataJSON.
		try {
			return ProcessJsonAdapter.getInstance().getCustomizedColumnsDataJSON(getCustomizedColumns(parameter))
					.toString();
		} catch (final WorkPortalException ex) {
			// A WorkPortalException, such as the one getCustomizedColumns throws when no
			// application is defined, goes back as a JSON error body instead of propagating.
			return this.getJSONException(ex);
		} catch (final MetadataException e) {
			throw new BaseIntegrationException(500, e);
		} catch (final QueryProcessorException e) {
			throw new BaseIntegrationException(500, e);
		} catch (final Exception e) {
			throw new BaseIntegrationException(500, e);
		}
	}

	/**
	 * Retrieves the columns and their associated data as a json string
	 *
	 * @param parameter
	 * @return
	 */
	@Override
	public String getCustomizedColumnsDataInfo(final ServiceParameter parameter) {
		try {
			// Uses the same column data as getCustomizedColumnsData but renders it with
			// getCustomizedColumnsDataInfoJSON.
			return ProcessJsonAdapter.getInstance()
					.getCustomizedColumnsDataInfoJSON(this.getCustomizedColumns(parameter)).toString();
		} catch (final WorkPortalException ex) {
			return this.getJSONException(ex);
		} catch (final MetadataException e) {
			throw new BaseIntegrationException(500, e);
		} catch (final QueryProcessorException e) {
			throw new BaseIntegrationException(500, e);
		} catch (final Exception e) {
			throw new BaseIntegrationException(500, e);
		}
	}

	@Override
	public String getAllProcesses(final ServiceParameter parameter) {

		try {
			final Boolean onlyFavorites = (Boolean) parameter.getTypeParameter(ProcessRenderParameter.onlyFavorites.name());
			final Integer idCustomFolder = (Integer) parameter.getTypeParameter(ProcessRenderParameter.idCustomFolder.name());
			final String color = (String) parameter.getTypeParameter(ProcessRenderParameter.taskState.name());
			String taskState = "";

			final IntegrationUtils integrationUtils = IntegrationUtils.getInstance();
			// A missing or empty color leaves taskState as "", and that same value is passed to
			// getProcessData and back through getColor.
			if ((color != null) && !color.isEmpty()) {
				taskState = integrationUtils.getTaskState(color);
			}

			final CInicio inicio = new CInicio();
			final DataSet dataSet = inicio.getProcessData(getCUser(), taskState, onlyFavorites, idCustomFolder,
					new LinkedList<>());

			List<Favorite> favorites = null;
			// A null onlyFavorites counts as false, so favorites stay null and the assembler
			// receives null.
			if ((onlyFavorites != null) && onlyFavorites) {
				final WorkFlowServiceLocator workFlowServiceLocator = WorkFlowServiceLocator.getInstance();
				final FavoriteFacade favoriteFacade = workFlowServiceLocator.getFavoriteFacade();
				favorites = favoriteFacade.getFavorites(getCUser().get_idUser(), TagType.IDUSER);
			}

			// A fresh ResourceManager is created on every call and stays in the field for later
			// calls.
			resourceManager = new ResourceManager();
			final Processes processes = DataSetAssembler.getInstance().getProcessFromDataSet(dataSet,
					integrationUtils.getColor(taskState), onlyFavorites, this.getCUser(), favorites, resourceManager);
			return ProcessJsonAdapter.getInstance().getAllProcessJSON(processes).toString();
		} catch (final MetadataException e) {
			throw new BaseIntegrationException(500, e);
		} catch (final Exception e) {
			throw new BaseIntegrationException(500, e);
		}
	}

	public CustomizedColumnsDataVO getCustomizedColumns(final ServiceParameter parameter)
			throws QueryProcessorException, Exception {
		// At least one application must exist, or the request fails with a localized
		// APPLICATION_ERROR.
		final List<CApplicationVO> applications = getApplications();
		if (applications.isEmpty()) {
			throw new WorkPortalException("APPLICATION_ERROR",
					CResourceManager.get_RM().GetString("ApplicationNotDefined"));
		}

		final Integer pageSize = (Integer) parameter.getTypeParameter(ProcessRenderParameter.pageSize.name());
		final Integer page = (Integer) parameter.getTypeParameter(ProcessRenderParameter.page.name());
		String orderField = (String) parameter.getTypeParameter(ProcessRenderParameter.orderFieldName.name());
		Integer orderType = (Integer) parameter.getTypeParameter(ProcessRenderParameter.orderType.name());

		// The literal text "null" is treated the same as a missing field and means no ordering
		// field.
		if ((orderField == null) || orderField.equals("null")) {
			orderField = "";
		}

		if (orderType == null) {
			orderType = 0;
		}

		// Executes the query
		final QueryDefinition def = DataSetUtils.getInstance().getDefinition(parameter, getCUser());
		final DataSet dsCase = DataSetUtils.getInstance().getDataSet(QueryType.CASES, parameter, def);

		// Creates the pagination info
		final PaginationInfo pagInfo = new PaginationInfo(page, pageSize, -1);
		pagInfo.setTotalRecords(dsCase.get_Tables().get_Item(QueryConsts.CaseTable).get_Rows().get_Count());

		final LinkedHashMap<Integer, MetadataVO> headers = new LinkedHashMap<Integer, MetadataVO>();

		// Headers from every table are merged into one map; a repeated key takes the later table's
		// value but keeps its first insertion position.
		for (int j = 0; j < dsCase.get_Tables().get_Count(); j++) {

			// Loads the columns into the LinkedHashMap
			headers.putAll(DataSetUtils.getInstance().getHeaders(dsCase.get_Tables().get_Item(j).get_Columns(),
					orderField, orderType));

		}

		final List<CaseDataInfo> data = DataSetUtils.getInstance().getData(dsCase, headers, pagInfo, parameter,
				getCUser());

		final CustomizedColumnsDataVO resultVO = new CustomizedColumnsDataVO();
		resultVO.setData(data);
		resultVO.setHeaders(headers);
		// The case ids come from the whole dataset, not from the paged data list.
		resultVO.setAllCases(DataSetUtils.getInstance().getIdCases(dsCase));

		return resultVO;
	}

	@Override
	public String getCategory(final ServiceParameter serviceParameter) {
		try {
			final Integer idCategory = (Integer) serviceParameter.getTypeParameter(ProcessRenderParameter.idCategory
					.name());
			final Integer idApp = (Integer) serviceParameter.getTypeParameter(ProcessRenderParameter.idApp.name());
			final CUser user = getCUser();
			final IBLAuthorization authorization = new CBLAuthorization();
			final arrayList wfClassAuthorizedItems = authorization
					.GetWfClassAuthorizedItems_IBLAuthorization(user.get_Credential());

			// The authorized items are converted to Integer ids once, so they can be looked up
			// inside the loop below.
			final List<Integer> authorizedItemsIds = getWfClassAuthorizedItemsIds(wfClassAuthorizedItems);

			final List<CApplicationVO> applicationVOs = authorization.getUserAuthorizedApplications(user
					.get_Credential());
			// With no comparator given, the TreeMap orders applications by ApplicationInfo's
			// natural ordering.
			final Map<ApplicationInfo, List<CategoryInfo>> treeCategory = new TreeMap<ApplicationInfo, List<CategoryInfo>>();

			for (final CApplicationVO cApplicationVO : applicationVOs) {
				// A null or non-positive idApp includes every authorized application; otherwise
				// only the one with that id, so idApp 3 skips application 5.
				if (!((idApp == null) || (idApp <= 0) || (cApplicationVO.get_Id() == idApp))) {
					continue;
				}

				final ApplicationInfo applicationInfo = new ApplicationInfo();
				applicationInfo.setId(cApplicationVO.get_Id());
				applicationInfo.setAppName(cApplicationVO.get_DisplayName());
				// Every application gets the same fixed sprite URL and position.
				applicationInfo.setSpriteUrl("imagen.png"); // TODO: Get the
				// sprite properly
				applicationInfo.setSpritePosition("0px 0px"); // TODO: Get the
																		// sprite
																		// position
																		// properly

				final List<CategoryInfo> categoryInfos = authorization.getUserCatetories(user.get_Credential(),
						applicationInfo.getId(), idCategory);

				// Applications with no categories are left out; the rest have their category list
				// sorted in place.
				if ((categoryInfos != null) && !categoryInfos.isEmpty()) {
					Collections.sort(categoryInfos);
				} else {
					continue;
				}

				// The application is mapped to its full sorted list if at least one entry is a
				// folder or an authorized WF class; the entries themselves are not filtered here.
				for (final CategoryInfo categoryInfo : categoryInfos) {

					// The current node is not a directly a WFCLass, so the
					// folder must be displayed
					if (!categoryInfo.getIsWFClass()) {
						treeCategory.put(applicationInfo, categoryInfos);
						continue;
					}

					// The folder is directly a WFCLass, THE WFCLass must be
					// authorized in order to be displayed
					if (categoryInfo.getIsWFClass() && authorizedItemsIds.contains(categoryInfo.getIdCategory())) {
						treeCategory.put(applicationInfo, categoryInfos);
					}
				}
			}

			final boolean groupByApp;

			// Exactly one application disables grouping; otherwise grouping is disabled only when
			// a positive idCategory is given, so two applications with no idCategory give
			// groupByApp true.
			if ((treeCategory != null) && (treeCategory.size() == 1)) {
				groupByApp = Boolean.FALSE;
			} else {
				if ((idCategory != null) && (idCategory > 0)) {
					groupByApp = Boolean.FALSE;
				} else {
					groupByApp = Boolean.TRUE;
				}
			}

			return ProcessJsonAdapter.getInstance().getCategoryJSON(treeCategory, groupByApp, idCategory).toString();
		} catch (final MetadataException e) {
			throw new BaseIntegrationException(500, e);
		} catch (final Exception e) {
			throw new BaseIntegrationException(500, e);
		}
	}

	@Override
	public String getRecentProcesses(final ServiceParameter parameter) {
		// Starts empty; the frequent-case branch replaces it with the facade's result.
		List<UserStatisticsCreatedCase> userStatisticsCreatedCases = new ArrayList<UserStatisticsCreatedCase>();
		final Boolean onlyLastProcesses = (Boolean) parameter.getTypeParameter(ProcessRenderParameter.onlyLastProcesses
				.name());

		final CUser user = this.getCUser();

		final IBLAuthorization authorizationFacade = new CBLAuthorization();

		final arrayList wfClassAuthorizedItems = authorizationFacade.GetWfClassAuthorizedItems_IBLAuthorization(user
				.get_Credential());

		final List<CApplicationVO> authorizedApplicationVOs = authorizationFacade
				.getUserAuthorizedApplications(user.get_Credential());

		final List<Integer> authorizedItemsIds = getWfClassAuthorizedItemsIds(wfClassAuthorizedItems);

		final AuthorizationFacade authFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
		final List<AuthorizationDTO> allwfClassItemsDetailedInfo = authFacade.getWFClassItemsDetailedInfo();

		// Computed once and used by both branches to keep statistics to WF classes that are
		// authorized and belong to an authorized application.
		final List<Integer> wfClassAuthorizedItemsIds = validateProcessFromAuthoricedApplications(
				authorizedApplicationVOs, authorizedItemsIds, allwfClassItemsDetailedInfo);

		// Recent-only mode returns every statistic recorded for the user, after the authorization
		// check, without the percentage or count limits.
		if (onlyLastProcesses) {

			final List<UserStatisticsCreatedCase> allProcess = WorkFlowServiceLocator.getInstance()
					.getUserStatisticsFacade().getUserStatisticsById(user.get_idUser());

			if (resourceManager == null) {
				resourceManager = new ResourceManager();
			}
			for (final UserStatisticsCreatedCase createdCase : allProcess) {

				// The WF class's own display name is passed as the last argument when looking up
				// the localized display name.
				final String displayName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS,
						"WFCLSDisplayName", createdCase.getIdWFClass(), createdCase.getWorkflowClass()
								.getWorkflowClassDisplayName());
				createdCase.setDisplayName(displayName);

				// Display names are set before filtering, so entries that are dropped still get
				// one.
				if (wfClassAuthorizedItemsIds.contains(createdCase.getIdWFClass())) {
					userStatisticsCreatedCases.add(createdCase);
				}

			}
			return ProcessJsonAdapter.getInstance().getRecentJSON(userStatisticsCreatedCases).toString();
		}

		final Integer decreasePercent = (Integer) parameter.getTypeParameter(ProcessRenderParameter.decreasePercent
				.name());
		final Integer numberOfProcesses = (Integer) parameter
				.getTypeParameter(ProcessRenderParameter.numberOfProcesses.name());

		// The facade receives 100 minus decreasePercent, so a decreasePercent of 20 passes 80,
		// together with the requested number of processes.
		userStatisticsCreatedCases = WorkFlowServiceLocator.getInstance().getUserStatisticsFacade()
				.getUserStatisticsCreatedCase(user.get_idUser(), wfClassAuthorizedItemsIds,
						100 - decreasePercent.intValue(), numberOfProcesses);

		resourceManager = new ResourceManager();
		for (final UserStatisticsCreatedCase createdCase : userStatisticsCreatedCases) {

			final String displayName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS,
					"WFCLSDisplayName", createdCase.getIdWFClass(), createdCase.getWorkflowClass()
							.getWorkflowClassDisplayName());
			createdCase.setDisplayName(displayName);

		}

		// The facade's result is filtered again against the authorized applications before
		// rendering.
		userStatisticsCreatedCases = validateAuthoricedUserStatisticsCreatedCase(authorizedApplicationVOs,
				authorizedItemsIds, allwfClassItemsDetailedInfo, userStatisticsCreatedCases);

		return ProcessJsonAdapter.getInstance().getRecentJSON(userStatisticsCreatedCases).toString();
	}

	/**
	 * Converts each item's string form to an Integer; a non-numeric item throws
	 * NumberFormatException, and an empty list gives an empty result.
	 */
	private List<Integer> getWfClassAuthorizedItemsIds(final arrayList process) {
		final List<Integer> processEnd = new ArrayList<Integer>();

		int idWFClass;

		for (idWFClass = 0; idWFClass < process.get_Count(); idWFClass++) {

			processEnd.add((Integer.valueOf(process.get_Item(idWFClass).toString())));

		}

		return processEnd;
	}

	/**
	 * Check the correspondence between user's authorized applications and
	 * WFClasses
	 */
	private List<Integer> validateProcessFromAuthoricedApplications(final List<CApplicationVO> authorizedApplications,
			final List<Integer> authorizedItemsIds, final List<AuthorizationDTO> allAuthItemsInfoDetailed) {

		// Keeps the WF class id of each detailed item whose id is in authorizedItemsIds and whose
		// application id equals an authorized application's id. For example, class 7 in
		// application 2 is kept only if 7 is authorized and application 2 is in the list. An id is
		// added once for each matching pair, so repeated detailed entries give repeated ids.
		final List<Integer> validatedAuthorizedProcess = new ArrayList<Integer>();

		for (final CApplicationVO app : authorizedApplications) {
			for (final AuthorizationDTO process : allAuthItemsInfoDetailed) {
				if (authorizedItemsIds.contains(process.getIdWfClass())
						&& (process.getIdApplication().intValue() == app.get_Id())) {
					validatedAuthorizedProcess.add(process.getIdWfClass());
				}
			}
		}

		return validatedAuthorizedProcess;
	}

	/**
	 * Check the correspondence between user's authorized applications and user
	 * statistics created cases
	 */
	private List<UserStatisticsCreatedCase> validateAuthoricedUserStatisticsCreatedCase(
			final List<CApplicationVO> authorizedApplications, final List<Integer> authorizedItemsIds,
			final List<AuthorizationDTO> allAuthItemsInfoDetailed,
			final List<UserStatisticsCreatedCase> statisticsToFilter) {
		// A statistic is kept when its workflow class is non-null and its class id is in
		// authorizedItemsIds, once at least one authorized application has an authorized detailed
		// item.
		final List<UserStatisticsCreatedCase> validatedAuthorizedProcess = new ArrayList<UserStatisticsCreatedCase>();

		for (final CApplicationVO app : authorizedApplications) {
			for (final AuthorizationDTO process : allAuthItemsInfoDetailed) {
				if (authorizedItemsIds.contains(process.getIdWfClass())
						&& (process.getIdApplication().intValue() == app.get_Id())) {
					for (final UserStatisticsCreatedCase statisticToFilter : statisticsToFilter) {
						// The contains check relies on UserStatisticsCreatedCase equality to avoid
						// duplicates. Results keep the input order, because the first matching
						// pair adds every qualifying statistic and later pairs add none.
						if ((statisticToFilter.getWorkflowClass() != null)
								&& authorizedItemsIds.contains(statisticToFilter.getWorkflowClass()
										.getWorkflowClassId())
								&& !validatedAuthorizedProcess.contains(statisticToFilter)) {
							validatedAuthorizedProcess.add(statisticToFilter);
						}
					}
				}
			}
		}

		return validatedAuthorizedProcess;
	}

}
