/* Stand-in for the BAM analytics engine's EJB that administers the users' counters (how often a task runs) (PriroVan.analysis.model.CounterAdminFacade), on the "counters" table of the engine store. */
package PriroVan.analysis.model;

import PriroVan.analysis.defs.SensorType;

public class CounterAdminFacade extends SensorAdminFacade {

	public CounterAdminFacade() {
		super("counters", SensorType.COUNTER);
	}
}
