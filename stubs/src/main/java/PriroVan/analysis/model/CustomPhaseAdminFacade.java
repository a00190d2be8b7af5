/* Stand-in for the BAM analytics engine's EJB that administers the users' stopwatches (custom phases: the time a case takes from one task to another, against an SLA in days) (PriroVan.analysis.model.CustomPhaseAdminFacade), on the "phases" table of the engine store. */
package PriroVan.analysis.model;

import PriroVan.StandIn.EngineStore;
import PriroVan.analysis.da.AnalyticsStore;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.model.vo.SensorTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomPhaseAdminFacade extends SensorAdminFacade {

	public CustomPhaseAdminFacade() {
		super("phases", SensorType.STOPWATCH);
	}

	/** The user's stopwatches, by process. */
	public List<SensorTO> findByIdUser(int idUser) {
		List<SensorTO> sensors = new ArrayList<SensorTO>();
		for (Map<String, Object> row : EngineStore.get().find("phases", "idUser", idUser)) {
			sensors.add(AnalyticsStore.sensor(row, SensorType.STOPWATCH));
		}
		return sensors;
	}
}
