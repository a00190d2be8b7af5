package PriroVan.bpm.render.integration.workportal.impl;

import PriroVan.Authentication.CCredential;
import PriroVan.BL.CBLAuthentication;
import PriroVan.BL.CBLAuthorization;
import PriroVan.BL.CBLConfiguration;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EnvironmentType;
import PriroVan.Defs.IBLAuthentication;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.Defs.IBLConfiguration;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.integration.vo.Menu;
import PriroVan.bpm.render.integration.workportal.adapter.AuthorizationJsonAdapter;
import PriroVan.bpm.render.integration.workportal.client.AuthorizationWorkPortalService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Abstraction for performing authorization methods on the server.
 */
public class DefaultAuthorizationWorkPortalService extends BaseRestServiceImpl implements AuthorizationWorkPortalService {

	/**
	 * Return the menu authorizations.
	 */
	@Override
	public String getMenuAuthorization(ServiceParameter serviceParameter) {

		// Entries keep the order in which getMenuList adds them, and the serialized menu shows
		// that order.
		List<Menu> menuList = new ArrayList<Menu>();

		//Adds the main items
		getMenuList(menuList);

		//Serialize the data
		return AuthorizationJsonAdapter.getInstance().getMenuAthorizationJSON(menuList).toString();
	}

	/**
	 * Put the information of the menu
	 * 
	 * @param menuItem
	 */
	private Menu getMenu(EAuthorizationPages menuItem) {
		Menu menu = new Menu();
		menu.setName(menuItem.toString());
		// Holds null for every page except the four that getSubMenus handles.
		menu.setSubmenu(getSubMenus(menuItem));

		return menu;
	}

	/**
	 * Gets the submenus, or null for pages without submenus
	 * 
	 * @param page
	 */
	private List<Menu> getSubMenus(EAuthorizationPages page) {

		//Object to return
		List<Menu> subMenuList = new ArrayList<Menu>();
		List<Menu> result;

		//Switch the page value
		switch (page) {
			// result and subMenuList point to the same list, which each helper fills in place.
			case Cases:
				//Gets the cases information
				result = subMenuList;
				getCasesSubMenu(result);
				subMenuList = result;
				break;

			case AnalysisReports:
				//Gets the analysis reports menu information
				result = subMenuList;
				getAnalysisReportSubMenu(result);
				subMenuList = result;
				break;

			case Admin:
				//Gets the admin information
				result = subMenuList;
				getAdminSubMenu(result);
				subMenuList = result;
				break;

			case CurrentUserAdministration:
				result = subMenuList;
				getCurrentUserAdministrationSubMenu(result);
				subMenuList = result;
				break;

			default:
				// Pages without submenus get null, not an empty list; callers must check before
				// using the submenu.
				return null;
		}

		return subMenuList;
	}

	/**
	 * Verify if the user has access to the {@link EAuthorizationPages}
	 * 
	 * @param authorizationPage {@link EAuthorizationPages}
	 */
	private boolean hasAccessToPage(EAuthorizationPages authorizationPage) {

		//Get the credential
		AuthenticationManager authManager = new AuthenticationManager();
		// A new AuthenticationManager reads the current user's credential on every access check.
		CCredential credential = (CCredential) authManager.getCUser().get_Credential();

		//Verify if the user has access to the page
		IBLAuthorization authorization = new CBLAuthorization();

		return authorization.HasAccessToPage_IBLAuthorization(credential, authorizationPage.getCode());
	}

	/**
	 * Adds the menu information
	 * 
	 * @param page
	 * @param subMenu
	 */
	private void addMenuAuth(EAuthorizationPages page, List<Menu> subMenu) {
		// By default a menu's index is its page code.
		addMenuAuth(page, subMenu, page.getCode());
	}

	private void addMenuAuth(EAuthorizationPages page, List<Menu> subMenu, int index) {
		// Access is checked again here even when the caller already checked it, so each entry
		// costs two authorization calls.
		Menu mAuth = hasAccessToPage(page) ? new Menu(page.toString(), index) : null;
		if (mAuth != null) {
			subMenu.add(mAuth);
		}
	}

	/**
	 * Get the menu Links
	 * 
	 * @param menuList
	 */
	private void getMenuList(List<Menu> menuList) {

		getCasesMenu(menuList);
		getReportsMenu(menuList);
		// getAdminMenu checks Admin access again and also needs a non-empty admin submenu.
		if (hasAccessToPage(EAuthorizationPages.Admin)) {
			getAdminMenu(menuList);
		}

		getToolsMenu(menuList);
		getLogOutMenu(menuList);

		// Each of these guards repeats the check made inside the called method.
		if (hasAccessToPage(EAuthorizationPages.Search)) {
			getSearchMenu(menuList);
		}

		if (hasAccessToPage(EAuthorizationPages.SmartFolders)) {
			getSmartFolderMenu(menuList);
		}

		if (hasAccessToPage(EAuthorizationPages.CustomFolders)) {
			getCustomFoldersMenu(menuList);
		}

		if (hasAccessToPage(EAuthorizationPages.PrirovanQueries)) {
			getPrirovanQueriesMenu(menuList);
		}

		getAnalysisMenu(menuList);
	}

	/**
	 * Gets the menu for the cases
	 * 
	 * @param menuList
	 */
	private void getCasesMenu(List<Menu> menuList) {

		if (hasAccessToPage(EAuthorizationPages.Cases)) {
			menuList.add(getMenu(EAuthorizationPages.Cases));
		}
	}

	/**
	 * Gets the menu for the reports
	 * 
	 * @param menuList
	 */
	private void getReportsMenu(List<Menu> menuList) {

		if (hasAccessToPage(EAuthorizationPages.AnalysisReports)) {
			menuList.add(getMenu(EAuthorizationPages.AnalysisReports));
		}
	}

	/**
	 * Gets the menu for the admin
	 * 
	 * @param menuList
	 */
	private void getAdminMenu(List<Menu> menuList) {

		// The admin submenu is built twice, once to test that it is not empty and once to add it;
		// an Admin entry with no submenu items is never shown.
		if (hasAccessToPage(EAuthorizationPages.Admin) && getMenu(EAuthorizationPages.Admin).getSubmenu().size() > 0) {
			menuList.add(getMenu(EAuthorizationPages.Admin));
		}
	}

	/**
	 * Gets the menu for the tools
	 * 
	 * @param menuList
	 */
	private void getToolsMenu(List<Menu> menuList) {

		if (hasAccessToPage(EAuthorizationPages.CurrentUserAdministration)) {
			menuList.add(getMenu(EAuthorizationPages.CurrentUserAdministration));
		}
	}

	/**
	 * Gets the menu for logout
	 * 
	 * @param menuList
	 */
	private void getLogOutMenu(List<Menu> menuList) {
		IBLAuthentication oBLAuthentication = null;

		//Add the exit button
		oBLAuthentication = new CBLAuthentication();

		// Logout is offered only when authentication is not Integrated Windows Authentication.
		if (oBLAuthentication
				.GetAuthenticationType_IBLAuthentication() != EAuthenticationType.IntegratedWindowsAuthentication) {
			menuList.add(new Menu("LogOut"));
		}
	}

	/**
	 * Gets the menu for the search
	 * 
	 * @param menuList
	 */
	private void getSearchMenu(List<Menu> menuList) {
		if (hasAccessToPage(EAuthorizationPages.Search)) {
			menuList.add(new Menu(EAuthorizationPages.Search.toString()));
		}
	}

	/**
	 * Gets the menu for the SmartFolders
	 * 
	 * @param menuList
	 */
	private void getSmartFolderMenu(List<Menu> menuList) {
		if (hasAccessToPage(EAuthorizationPages.SmartFolders)) {
			menuList.add(new Menu(EAuthorizationPages.SmartFolders.toString()));
		}
	}

	/**
	 * Gets the menu for the CustomFolders
	 * 
	 * @param menuList
	 */
	private void getCustomFoldersMenu(List<Menu> menuList) {
		if (hasAccessToPage(EAuthorizationPages.CustomFolders)) {
			menuList.add(new Menu(EAuthorizationPages.CustomFolders.toString()));
		}
	}

	/**
	 * Gets the menu for the prirovan queries
	 * 
	 * @param menuList
	 */
	private void getPrirovanQueriesMenu(List<Menu> menuList) {
		if (hasAccessToPage(EAuthorizationPages.PrirovanQueries)) {
			menuList.add(new Menu(EAuthorizationPages.PrirovanQueries.toString()));
		}
	}

	/**
	 * Gets the menu for the analysis queries
	 * 
	 * @param menuList
	 */
	private void getAnalysisMenu(List<Menu> menuList) {
		if (hasAccessToPage(EAuthorizationPages.AnalysisQueries)) {
			menuList.add(new Menu(EAuthorizationPages.AnalysisQueries.toString()));
		}
	}

	/**
	 * Gets submenus of the Cases
	 * 
	 * @param subMenuList
	 */
	private void getCasesSubMenu(List<Menu> subMenuList) {
		//Cases Categories
		if (hasAccessToPage(EAuthorizationPages.NewCase)) {
			addMenuAuth(EAuthorizationPages.NewCase, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.Pending)) {
			addMenuAuth(EAuthorizationPages.Pending, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.Closed)) {
			addMenuAuth(EAuthorizationPages.Closed, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.Search)) {
			addMenuAuth(EAuthorizationPages.Search, subMenuList);
		}
	}

	/**
	 * Gets submenu of the analysis report
	 * 
	 * @param subMenuList
	 */
	private void getAnalysisReportSubMenu(List<Menu> subMenuList) {
		//Analysis
		if (hasAccessToPage(EAuthorizationPages.BAMProcess)) {
			addMenuAuth(EAuthorizationPages.BAMProcess, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.BAMTask)) {
			addMenuAuth(EAuthorizationPages.BAMTask, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.BAMResourceMonitor)) {
			addMenuAuth(EAuthorizationPages.BAMResourceMonitor, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.AnalyticsProcess)) {
			addMenuAuth(EAuthorizationPages.AnalyticsProcess, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.AnalyticsTask)) {
			addMenuAuth(EAuthorizationPages.AnalyticsTask, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.AnalyticsSensor)) {
			addMenuAuth(EAuthorizationPages.AnalyticsSensor, subMenuList);
		}

		if (hasAccessToPage(EAuthorizationPages.AnalysisQueries)) {
			addMenuAuth(EAuthorizationPages.AnalysisQueries, subMenuList);
		}
	}

	/**
	 * Gets submenus of the admin, sorted
	 * 
	 * @param subMenuList
	 */
	private void getAdminSubMenu(List<Menu> subMenuList) {
		//Prirovan authentication
		if (isPrirovanAuthentication()) {
			// These two entries have no access check of their own here; addMenuAuth still checks
			// access before adding them.
			addMenuAuth(EAuthorizationPages.UserPendingRequests, subMenuList, 9);
			addMenuAuth(EAuthorizationPages.AuthenticationLogQuery, subMenuList, 10);
		}

		if (hasAccessToPage(EAuthorizationPages.ProcessAdmin) && isProductionEnvironment()) {
			// Process admin is shown only in production or staging environments.
			addMenuAuth(EAuthorizationPages.ProcessAdmin, subMenuList, 1);
		}

		if (hasAccessToPage(EAuthorizationPages.UserAdmin)) {
			addMenuAuth(EAuthorizationPages.UserAdmin, subMenuList, 2);
		}

		if (hasAccessToPage(EAuthorizationPages.Licenses)) {
			addMenuAuth(EAuthorizationPages.Licenses, subMenuList, 3);
		}

		if (hasAccessToPage(EAuthorizationPages.EntityAdmin)) {
			addMenuAuth(EAuthorizationPages.EntityAdmin, subMenuList, 4);
		}

		if (hasAccessToPage(EAuthorizationPages.CaseAdmin)) {
			addMenuAuth(EAuthorizationPages.CaseAdmin, subMenuList, 5);
		}

		if (hasAccessToPage(EAuthorizationPages.AlarmAdmin)) {
			addMenuAuth(EAuthorizationPages.AlarmAdmin, subMenuList, 6);
		}

		if (hasAccessToPage(EAuthorizationPages.EncryptionAdmin)) {
			addMenuAuth(EAuthorizationPages.EncryptionAdmin, subMenuList, 7);
		}

		if (hasAccessToPage(EAuthorizationPages.AsynchronousWorkitemRetries)) {
			addMenuAuth(EAuthorizationPages.AsynchronousWorkitemRetries, subMenuList, 8);
		}

		if (hasAccessToPage(EAuthorizationPages.LocationResources) && hasAdvancedDeployment()) {
			// Indexes are not assigned in insertion order (14 comes before 12 and 13, and 11 is
			// unused); the sort at the end sets the final order.
			addMenuAuth(EAuthorizationPages.LocationResources, subMenuList, 14);
		}

		if (hasAccessToPage(EAuthorizationPages.Profiles)) {
			addMenuAuth(EAuthorizationPages.Profiles, subMenuList, 12);
		}

		if (hasAccessToPage(EAuthorizationPages.UserDefaultAssignation)) {
			addMenuAuth(EAuthorizationPages.UserDefaultAssignation, subMenuList, 13);
		}

		if (hasAccessToPage(EAuthorizationPages.GRDimensionAdmin)) {
			addMenuAuth(EAuthorizationPages.GRDimensionAdmin, subMenuList, 15);
		}

		// The final order comes from Menu's natural ordering, so the insertion order above does
		// not matter.
		Collections.sort(subMenuList);
	}

	/**
	 * Return true if the environment is production or staging
	 */
	private boolean isProductionEnvironment() {
		IBLConfiguration bLConfiguration = new CBLConfiguration();
		EnvironmentType environmentType = bLConfiguration.getCurrentEnvironment();

		// Environment types are compared by their value__ field, not by reference.
		if (environmentType.value__ == EnvironmentType.PRODUCTION.value__
				|| environmentType.value__ == EnvironmentType.STAGING.value__) {
			return true;
		}
		return false;
	}

	/**
	 * Return true if Prirovan Authentication
	 */
	private boolean isPrirovanAuthentication() {
		IBLAuthentication oBLAuthentication = null;

		//Get the authentication type
		oBLAuthentication = new CBLAuthentication();

		// Authentication types are compared by their value__ field, not by reference.
		if (oBLAuthentication.GetAuthenticationType_IBLAuthentication().value__ == EAuthenticationType.PriroVan.value__)
		{
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Return true if Advanced Deployment
	 */
	private boolean hasAdvancedDeployment() {
		IBLConfiguration bLConfiguration = new CBLConfiguration();
		String advancedDeployment = bLConfiguration.getPrirovanInfoValue("AdvancedDply");

		// Only the value "1", ignoring surrounding spaces, enables advanced deployment; null or
		// any other value means it is off.
		if (advancedDeployment != null && advancedDeployment.trim().equals("1"))
		{
			return true;
		}
		return false;
	}

	/**
	 * Gets the information of the current user administration submenu
	 * 
	 * @param subMenuList
	 */
	private void getCurrentUserAdministrationSubMenu(List<Menu> subMenuList) {
		//Add the current user management
		subMenuList.add(new Menu("CurrentUser"));
	}

}
