/*
 * Picks a control builder for a user property and returns the control it builds. A fact id selects
 * the many-to-many builder; otherwise a related entity id selects the one-to-many builder;
 * otherwise the simple data type builder is used. build must run before getControl.
 */
package PriroVan.bpm.admin.users;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.metadata.entities.UserPropertyTO;

public class UserPropertyControlFactory {
	
	private static final Logger log = LoggerFactory.getLogger(UserPropertyControlFactory.class);
	
	UIFieldControl getControl( UserPropertyTO prop ) {
		log.logParameters("getControl", prop);
		
		AbstractControlBuilder builder = null;
		
		if ( prop.getIdFact()  != null ) {
			builder = new ManyToManyControlBuilder(prop);
		} else if ( prop.getIdEntityRelated() != null ) {
			builder = new OneToManyControlBuilder(prop);
		}

		if ( builder == null ) {
			builder = new SimpleDataTypeControlBuilder(prop);
		}
		
		builder.build();
		UIFieldControl ret = builder.getControl();
		
		log.logReturnValue("getControl", ret);
		
		return ret;
	}
}
