/*
 * Supplies the concrete service objects behind the abstract factory's getters, building each one
 * on first request and keeping it in a field so later calls on the same factory return the same
 * object. Every cached service is a decorator wrapped around its default implementation, and
 * callers see it only through its client interface type. The theme getter is the exception: it
 * caches nothing and builds an undecorated default on each call. No call order is needed, since
 * each getter fills only its own field and never reads another.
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
import PriroVan.bpm.render.integration.workportal.decorator.AuthenticationServiceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.AuthorizationWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.BAMAnalyticWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.CaseWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.FavoriteWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.InboxWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.MessageWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.MetadataWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.ProcessesWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.QueryWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.decorator.UserWorkPortalSeviceDecorator;
import PriroVan.bpm.render.integration.workportal.impl.DefaultAuthenticationService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultAuthorizationWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultBAMAnalyticWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultCaseWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultFavoriteWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultInboxWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultMessageWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultMetadataWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultProcessesWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultQueryWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultThemeWorkPortalService;
import PriroVan.bpm.render.integration.workportal.impl.DefaultUserWorkPortalService;

public class DefaultWorkPortalServiceFactory extends WorkPortalServiceAbstractFactory {

	/**
	 * Each field below caches one service for its getter; it stays null until that getter first
	 * runs and is not reassigned afterwards, because every getter assigns only while its field is
	 * null.
	 */
	private InboxWorkPortalSevice inboxWorkPortalSevice;

	private CaseWorkPortalService caseWorkPortalService;

	private ProcessesWorkPortalSevice processesWorkPortalSevice;

	private QueryWorkPortalSevice queryWorkPortalSevice;

	private AuthorizationWorkPortalService authorizationWorkPortalService;
	
	private UserWorkPortalSevice userWorkPortalSevice;
	
	private FavoriteWorkPortalService favoriteWorkPortalService;
	
	private MessageWorkPortalSevice messageWorkPortalSevice;

	private BAMAnalyticWorkPortalService bAMAnalyticWorkPortalService;

	private MetadataWorkPortalSevice metadataWorkPortalSevice;

	private AuthenticationService authenticationService;

	@Override
	public InboxWorkPortalSevice getInboxWorkPortalService() {
		// The first call builds the default inbox implementation and wraps it in its decorator.
		// The result is stored, so a second call on this factory gets the identical object rather
		// than a fresh pair.
		if (inboxWorkPortalSevice == null) {
			inboxWorkPortalSevice = new InboxWorkPortalSeviceDecorator(new DefaultInboxWorkPortalService());
		}
		return inboxWorkPortalSevice;
	}

	@Override
	public CaseWorkPortalService getCaseWorkPortalService() {
		if (caseWorkPortalService == null) {
			// Same lazy pattern: the default case service is reachable only through the decorator,
			// because the factory keeps no reference to the inner object.
			caseWorkPortalService = new CaseWorkPortalSeviceDecorator(new DefaultCaseWorkPortalService());
		}
		return caseWorkPortalService;
	}

	@Override
	public ProcessesWorkPortalSevice getProcessesWorkPortalService() {
		if (processesWorkPortalSevice == null) {
			processesWorkPortalSevice = new ProcessesWorkPortalSeviceDecorator(new DefaultProcessesWorkPortalService());
		}
		return processesWorkPortalSevice;
	}

	@Override
	public QueryWorkPortalSevice getQueryWorkPortalService() {
		if (queryWorkPortalSevice == null) {
			queryWorkPortalSevice = new QueryWorkPortalSeviceDecorator(new DefaultQueryWorkPortalService());
		}
		return queryWorkPortalSevice;
	}

	@Override
	public AuthorizationWorkPortalService getAuthorizationWorkPortalService() {
		if (authorizationWorkPortalService == null) {
			// The decorator receives the default authorization service when it is built. Callers
			// depend only on the AuthorizationWorkPortalService return type, so the implementation
			// passed here is the single place that decides what they get.
			authorizationWorkPortalService = new AuthorizationWorkPortalSeviceDecorator(new DefaultAuthorizationWorkPortalService());
		}
		return authorizationWorkPortalService;
	}
	
	@Override
	public UserWorkPortalSevice getUserWorkPortalService() {
		if (userWorkPortalSevice == null) {
			userWorkPortalSevice = new UserWorkPortalSeviceDecorator(new DefaultUserWorkPortalService());
		}
		return userWorkPortalSevice;
	}

	@Override
	public FavoriteWorkPortalService getFavoriteWorkPortalService()
	{
		if (favoriteWorkPortalService == null)
		{
			favoriteWorkPortalService = new FavoriteWorkPortalSeviceDecorator(new DefaultFavoriteWorkPortalService());
		}
		return favoriteWorkPortalService;
	}

	@Override
	public MessageWorkPortalSevice getMessageWorkPortalService() {
		if (messageWorkPortalSevice == null)
		{
			messageWorkPortalSevice = new MessageWorkPortalSeviceDecorator(new DefaultMessageWorkPortalService());
		}
		return messageWorkPortalSevice;
	}

	@Override
	public BAMAnalyticWorkPortalService getBAMAnalyticWorkPortalService() {
		if(bAMAnalyticWorkPortalService == null) {
			bAMAnalyticWorkPortalService = new BAMAnalyticWorkPortalSeviceDecorator(new DefaultBAMAnalyticWorkPortalService());
		}
		
		return bAMAnalyticWorkPortalService;
	}

	@Override
	public MetadataWorkPortalSevice getMetadataWorkPortalService() {
		if(metadataWorkPortalSevice == null) {
			// Metadata follows the same build-once rule; any state inside the decorator lives as
			// long as this factory does.
			metadataWorkPortalSevice = new MetadataWorkPortalSeviceDecorator(new DefaultMetadataWorkPortalService());
		}
		return metadataWorkPortalSevice;
	}
	
	@Override
	public ThemeWorkPortalSevice getThemeWorkPortalService()
	{
		// Unlike the other getters, no field caches this result and no decorator wraps it. Every
		// call constructs a new default theme service, so two calls never return the same object.
		return new DefaultThemeWorkPortalService();
	}
	
	@Override
	public AuthenticationService getAuthenticationService()
	{
		if(authenticationService == null)
		{
			// Authentication uses the cached decorator pattern. Callers that reach this factory
			// through WorkPortalServiceAbstractFactory.getInstance share this one instance for as
			// long as that singleton is kept.
			authenticationService = new AuthenticationServiceDecorator(new DefaultAuthenticationService());
		}
		return authenticationService;
	}
	
}
