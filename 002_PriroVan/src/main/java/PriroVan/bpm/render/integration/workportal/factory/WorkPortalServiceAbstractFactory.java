/*
 * Declares the service getters every work portal factory must supply and holds one lazily created
 * factory behind a static accessor. getInstance builds a DefaultWorkPortalServiceFactory on its
 * first call and returns that same object afterwards, so all of its callers share the factory's
 * cached services.
 */
package PriroVan.bpm.render.integration.workportal.factory;

import PriroVan.bpm.render.integration.workportal.client.AuthenticationService;
import PriroVan.bpm.render.integration.workportal.client.AuthorizationWorkPortalService;
import PriroVan.bpm.render.integration.workportal.client.BAMAnalyticWorkPortalService;
import PriroVan.bpm.render.integration.workportal.client.CaseWorkPortalService;
import PriroVan.bpm.render.integration.workportal.client.FavoriteWorkPortalService;
import PriroVan.bpm.render.integration.workportal.client.InboxWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.client.MessageWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.client.MetadataWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.client.ProcessesWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.client.QueryWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.client.ThemeWorkPortalSevice;
import PriroVan.bpm.render.integration.workportal.client.UserWorkPortalSevice;

public abstract class WorkPortalServiceAbstractFactory {

	/**
	 * Set once by getInstance and never cleared; it is null only before the first call.
	 */
	private static WorkPortalServiceAbstractFactory abstractFactory;

	/**
	 * Protected, so only subclasses and classes in this package can create factories; other code
	 * goes through getInstance.
	 */
	protected WorkPortalServiceAbstractFactory() {

	}

	public static WorkPortalServiceAbstractFactory getInstance() {
		// The concrete class is fixed here, so the abstract type always resolves to the default
		// factory; this is the only place that chooses the implementation.
		if (abstractFactory == null) {
			abstractFactory = new DefaultWorkPortalServiceFactory();
		}
		return abstractFactory;
	}
	
	/**
	 * Each getter returns its service by client interface type; whether an implementation caches
	 * or decorates the result is left to the subclass.
	 */
	public abstract InboxWorkPortalSevice getInboxWorkPortalService();
	public abstract CaseWorkPortalService getCaseWorkPortalService();
	public abstract ProcessesWorkPortalSevice getProcessesWorkPortalService();
	public abstract QueryWorkPortalSevice getQueryWorkPortalService();
	public abstract AuthorizationWorkPortalService getAuthorizationWorkPortalService();
	public abstract UserWorkPortalSevice getUserWorkPortalService();
	public abstract FavoriteWorkPortalService getFavoriteWorkPortalService();
	public abstract MessageWorkPortalSevice getMessageWorkPortalService();
	public abstract BAMAnalyticWorkPortalService getBAMAnalyticWorkPortalService();
	public abstract MetadataWorkPortalSevice getMetadataWorkPortalService();
	public abstract ThemeWorkPortalSevice getThemeWorkPortalService();
	public abstract AuthenticationService getAuthenticationService();

}
