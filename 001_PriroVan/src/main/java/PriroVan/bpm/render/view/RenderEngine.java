/*
 * Renders a response page with the control factory picked by the engine's render type. For HTML
 * output it also keeps a per-session page cache in step with the button that triggered the
 * request. The one-argument render takes the page from the response info and passes it to the
 * two-argument render, which looks up a ControlRender, updates the cache when HTML, then renders.
 * The cache update stores the chosen cache under the "pagecache" session attribute, reads it back
 * into the model and restores control state from it, so it must run before rendering.
 */
package PriroVan.bpm.render.view;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.model.AbstractModel;
import PriroVan.bpm.render.model.RequestContext;
import PriroVan.bpm.render.model.StateManager;
import PriroVan.bpm.render.model.controls.ButtonType;
import PriroVan.bpm.render.model.controls.Page;
import PriroVan.bpm.render.view.html.GridRecordPageCache;
import PriroVan.bpm.render.view.html.HTMLPage;
import PriroVan.bpm.render.view.html.HTMLUtil;
import PriroVan.bpm.render.view.html.LinkPageCache;
import PriroVan.bpm.render.view.html.PageCache;

/**
 * Clase Fachada principal.
 * 
 *
 */
public class RenderEngine { 

	private static final Logger log = LoggerFactory.getLogger(RenderEngine.class);

	/**
	 * Variable de control para el tipo de renderizado.
	 */
	private RenderType renderType;

	/**
	 * @param renderType the render type
	 */
	public RenderEngine(RenderType renderType){
		// Fixed for the engine's lifetime; it selects the control factory and decides whether the
		// page cache is maintained at all.
		this.renderType = renderType;
	}

	/**
	 * Se recoge la página a renderizar 
	 * 
	 */
	public void render(RenderContext context){
		log.logParameters("render", new Object[] { context });

		// The response info must already hold the page, since nothing here builds one.
		Page page = context.getResponseInfo().getPage();
		
		render(context, page);
	}
		
	/**
	 * Se toma el contexto (Propiedades y demás) con el cual se construirá 
	 * la página de salida.
	 * 
	 * @param context ContextObject.
	 */
	public void render(RenderContext context, Page page){
		log.logParameters("render", new Object[] { page });

		ControlRender render = null;
		
		// Only servlet contexts get the UTF-8 HTML content type; other contexts are left
		// untouched.
		if(context instanceof PriroVanServletContext){
			PriroVanServletContext servcontext = (PriroVanServletContext)context;
			servcontext.getResponse().setContentType("text/html;charset=UTF-8");
		}
		try {
			// The checked NotRendereableException is wrapped so callers of render never have to
			// catch it.
			render = RenderFactory.getInstance().getControlFactory(this.renderType).getControl(page);
		} catch (NotRendereableException ex) {
			throw new PriroVanRuntimeException(ex);
		}
		// HTMLPRINTABLE and XML skip the cache entirely; for HTML the returned render is treated
		// as an HTMLPage.
		if(this.renderType==RenderType.HTML){
			updatePageCache(context, render);
		}
		// Runs after restoreState, so the HTML controls already carry their restored values when
		// they write output.
		render.render(context);            
	}
	
	/**
	 * Update the page cache according a ButtonType and HTMLPage
	 */
	private void updatePageCache(RenderContext context, ControlRender render){
		PageCache pageCache;
		// HTML rendering needs a PriroVanServletContext here, because the session is read from its
		// request; any other context makes this cast throw ClassCastException.
		PriroVanServletContext servcontext = (PriroVanServletContext)context;
		AbstractModel model = context.getModel();
		ButtonType buttonType = null;

		// Without request info the button type stays null, and the next call then stores a null
		// cache in the session.
		if(context.getRequestInfo() != null){
			buttonType = context.getRequestInfo().getButtonType();
		}
		
		// Setting page cache accord cache rules
		updatePageCache(buttonType, servcontext, (HTMLPage)render);

		// Getting current page cache
		pageCache = (PageCache)servcontext.getRequest().getSession().getAttribute("pagecache");
		
		// Reads back the object the overload just stored, so the model and the session share the
		// same cache instance.
		model.setPageCache(pageCache);
		
		StateManager manager = new StateManager();

		manager.restoreState(model.getPageCache(), (HTMLPage)render, model.getI18nLocale());
		
		// Case info and response info are recorded on the cache only when one exists.
		if (pageCache != null) {
			pageCache.setCaseInfo(context.getResponseInfo().getCaseInfo());
			
			pageCache.addCachedValue("responseInfo",model.getResponseInfo());
		}
	}
	
	/**
	 * Update the page cache according a ButtonType and HTMLPage
	 */
	private void updatePageCache(ButtonType buttonType, PriroVanServletContext context, HTMLPage page){
		log.logParameters("updatePageCache", new Object[] {buttonType, context, page});
		PageCache pageCache;
		PageCache currentPageCache = null;
		
		// First switch picks the base cache. Forward steps and the default case use
		// HTMLUtil.getRequestPageCache, while returns, saves and removals use
		// HTMLUtil.getCurrentPageCache.
		if (buttonType != null) {
			switch (buttonType) {
				case NEXT:
				case ASYNCHRETRY:
				case ADDGRIDRECORD:
				case EDITGRIDRECORD:			
				case NEWCASE:
				case LINK:
				case NEXTWIZARDSTEP:
				case PREVIOUSWIZARDSTEP:
				case LOADTASK:
				case LOADPARENT:
					currentPageCache = HTMLUtil.getRequestPageCache(context.getRequest());
				break;
				
				case RETURNFROMADDGRID:
				case RETURNFROMAEDITGRID:
				case SAVEGRIDRECORD:
				case REMOVEGRIDRECORD:
				case SAVELINK:
				case RETURNCHILDPROCESS:
					currentPageCache = HTMLUtil.getCurrentPageCache(context.getRequest());
				break;
				default:
					currentPageCache = HTMLUtil.getRequestPageCache(context.getRequest());
				break;				
			}
		}
		
		// Second switch decides which cache becomes the session's. Starting steps get a fresh
		// root, returns go back to the parent, and child screens get a new cache linked to the
		// base one.
		if (buttonType != null) {
			switch (buttonType) {
				case NEXT:
				case ASYNCHRETRY:
				case NEWCASE:
				case NEXTWIZARDSTEP:
				case PREVIOUSWIZARDSTEP:
				case LOADTASK:
					// Each new cache gets its own key from BAKeyGenerator, and no parent is
					// linked, so the navigation chain starts again here.
					pageCache = new PageCache(BAKeyGenerator.getKey());
					pageCache.setHtmlPage(page);				
				break;
				
				case RETURNFROMADDGRID:
				case RETURNFROMAEDITGRID:
				case SAVEGRIDRECORD:
				case RETURNFROMLINK:
				case SAVELINK:
				case RETURNCHILDPROCESS:
					// Going back means the parent becomes current, and its case info is copied
					// into the response so the returned page shows the parent's case.
					pageCache = currentPageCache.getParentPage();				
					context.getResponseInfo().setCaseInfo(pageCache.getCaseInfo());
				break;
				
				case ADDGRIDRECORD:
				case EDITGRIDRECORD:
					// The validation rule is kept only when the record page has a parent to return
					// to.
					pageCache = new GridRecordPageCache(BAKeyGenerator.getKey());
					pageCache.setHtmlPage(page);				
					if ( currentPageCache != null ){ 
						pageCache.setParentPage(currentPageCache);
						pageCache.addCachedValue("validationRule", context.getResponseInfo().getValidationRule());
					}
				break;
				
				case REMOVEGRIDRECORD:
					// The new cache takes over the current cache's parent and control-request id,
					// so it sits at the same level as the page it replaces.
					PageCache parentPageCache = currentPageCache.getParentPage();
					pageCache = new PageCache(BAKeyGenerator.getKey());
					pageCache.setHtmlPage(page);				
					pageCache.setParentPage(parentPageCache);
					pageCache.setIdControlRequest(currentPageCache.getIdControlRequest());
				break;
				
				case LINK:
					pageCache = new LinkPageCache(BAKeyGenerator.getKey());	
					pageCache.setHtmlPage(page);				
					if ( currentPageCache != null ) pageCache.setParentPage(currentPageCache);
				break;
	
				case LOADPARENT:				
					// The parent is set even when the base cache is null.
					pageCache = new PageCache(BAKeyGenerator.getKey());
					pageCache.setParentPage(currentPageCache);
					pageCache.setHtmlPage(page);				
				break;
				
				case NEWENTITY:
				case EDITENTITY:
				case REMOVEENTITY:				
					// Currently is in a search entity
					if(currentPageCache != null && 
							currentPageCache.getParentPage() != null && 
								currentPageCache.getParentPage().getCachedValue("h_idJoinSearch") != null){
						// Inside a join search, entity actions keep using the same cache instead
						// of opening a new level.
						pageCache = currentPageCache;
					}
					else{				
						pageCache = new PageCache(BAKeyGenerator.getKey());
						pageCache.setHtmlPage(page);
						
						// This is a join control
						RequestContext requestContext = context.getRequestInfo().getRequestContext();
						// A join control makes the new cache a child of the base one, and the base
						// cache records which join search and control opened it.
						if(requestContext.getContextValue("h_idJoinSearch") != null){
							pageCache.setParentPage(currentPageCache);
							
							// Keep inside parent, some information
							currentPageCache.addCachedValue("h_idJoinSearch",requestContext.getContextValue("h_idJoinSearch"));
							currentPageCache.addCachedValue("h_joinSearchControl",requestContext.getContextValue("h_joinSearchControl"));									
						}						
						
						// A return URL from the request wins. Otherwise the parent's URL is
						// inherited, so chained entity pages keep returning to the same place.
						if(requestContext.getContextValue("h_returnurl") != null){
							pageCache.addCachedValue("returnurl",requestContext.getContextValue("h_returnurl"));									
						}
						else if(currentPageCache != null){
							// Pass the same returnURL of the parent
							pageCache.addCachedValue("returnurl",currentPageCache.getCachedValue("returnurl"));									
						}
					}
					break;

					case SAVEENTITY:
					case RETURNENTITY:
						// Saving or returning from an entity goes back to the parent cache.
						pageCache = currentPageCache.getParentPage();				
					break;
					
					case LOADQUERYFORM:
					case LOADEDITQUERYFORM:
					case LOADEDITGRAPHICALANALYSIS:				
						// Query and analysis forms always open a new root cache with no parent.
						pageCache = new PageCache(BAKeyGenerator.getKey());	
						pageCache.setHtmlPage(page);
				      	break;
					
				default:
					// Other buttons keep the base cache and only swap in the newly rendered page.
					pageCache = currentPageCache;
					pageCache.setHtmlPage(page);
				break;
			}					
		}
		else{
			// With no button the base cache is still null, so null is what gets stored.
			pageCache = currentPageCache;
		}
		
		// The stored value is what the other overload reads back through the "pagecache"
		// attribute.
		currentPageCache = pageCache;
		
		// Saves the pageCache
		context.getRequest().getSession().setAttribute("pagecache", currentPageCache);
	}
}
