/* Stand-in for the BAM analytics engine's EJB that administers the users' counters (how often a task runs) (PriroVan.analysis.model.CounterAdminFacade), on the "counters" table of the engine store. */
package PriroVan.analysis.model;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.AnalyticsStore;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.model.vo.SensorTO;

import java.util.Map;

public class CounterAdminFacade {

	private static final String TABLE = "counters";
	private static Logger log = LoggerFactory.getLogger(CounterAdminFacade.class);

	public SensorTO find(Integer id) {
		Map<String, Object> row = EngineStore.get().findOne(TABLE, "id", id);
		return row == null ? null : AnalyticsStore.sensor(row, SensorType.COUNTER);
	}

	/** Saves a new one; its name must be unique in the process. */
	public SensorTO create(SensorTO sensor) throws AnalysisException {
		log.logParameters("create", sensor);
		checkName(sensor);
		Map<String, Object> row = AnalyticsStore.sensorRow(sensor);
		row.remove("id");
		EngineStore.get().insert(TABLE, row);
		return AnalyticsStore.sensor(row, SensorType.COUNTER);
	}

	public void edit(SensorTO sensor) throws AnalysisException {
		log.logParameters("edit", sensor);
		checkName(sensor);
		EngineStore.get().delete(TABLE, "id", sensor.getId());
		EngineStore.get().insert(TABLE, AnalyticsStore.sensorRow(sensor));
	}

	public void remove(Integer id) {
		log.logParameters("remove", id);
		EngineStore.get().delete(TABLE, "id", id);
	}

	private void checkName(SensorTO sensor) throws AnalysisException {
		for (Map<String, Object> row : EngineStore.get().find(TABLE, "idWorkflow", sensor.getIdWorkflow())) {
			if (String.valueOf(row.get("cphName")).equalsIgnoreCase(sensor.getCphName())
					&& !String.valueOf(row.get("id")).equals(String.valueOf(sensor.getId()))) {
				throw new AnalysisException("The name " + sensor.getCphName() + " is already used in the process");
			}
		}
	}
}
