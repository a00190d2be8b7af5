package PriroVan.bpm.render.model;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.view.Actions;

/**
 * This factory is responsible of instantiate the correct
 * {@link AbstractRequestInfoBuilder} according to last action.
 *
 */
public class RequestBuilderFactory {
	private static final Logger log = LoggerFactory.getLogger(RequestBuilderFactory.class);

	/**
	 * Instantiate the correct {@link AbstractRequestInfoBuilder} according to
	 * last action.
	 *
	 * @param contextType Context being model
	 * @param action action executed in the application rendering
	 * @return {@link AbstractRequestInfoBuilder} which concrete class depends
	 *         on last action.
	 */
	public static AbstractRequestInfoBuilder getRequestInfoBuilder(final EContextType contextType, final Actions action) {
		AbstractRequestInfoBuilder builder;
		log.logParameters("getRequestInfoBuilder", new Object[]{contextType, action});
		// Only the action picks the builder, and the context type is just passed on. A new grid,
		// link or wizard action must be listed here, or it falls through to the generic
		// RequestInfoBuilder.
		switch (action) {
			//Grids
			case SETGRIDPAGE: 
			case ADDGRID:         	
			case RETURNADDGRID:	
			case RETURNADDGRIDFROMPOPUP:
			case RETURNEDITGRID: 	
			case RETURNEDITGRIDFROMPOPUP: 
			case SAVEGRID: 			
			case SAVEGRIDFROMPOPUP: 
			case SAVEGRIDWITHOUTRETURN: 
			case EDITGRID:        	
			case REMOVEGRID:
				builder = new GridRequestInfoBuilder( contextType, action );
				break;
			case LINK:
			case RETURNLINK: 		
			case RETURNLINKFROMPOPUP:
			case SAVELINK:
				builder = new LinkRequestInfoBuilder( contextType, action );
				break;
			case SAVEWIZARD: 
			case NEXTWIZARDFORM: 
			case PREVIOUSWIZARDFORM: 
				builder = new WizardRequestInfoBuilder( contextType, action );
				break;
			case DOJOINSEARCH:
				builder = new JoinSearchInfoBuilder( contextType, action );
				break;
			default:
				builder = new RequestInfoBuilder( contextType, action );
				break;
		}
		log.logReturnValue("getRequestInfoBuilder", builder);
		return builder;
	}
}
