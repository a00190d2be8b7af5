/* Stand-in for what the BAM analytics engine's sensor administration EJBs share (counters and stopwatches): a sensor table of the engine store, whose names are unique in a process. */
package PriroVan.analysis.model;

import PriroVan.StandIn.EngineStore;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.da.AnalyticsStore;
import PriroVan.analysis.defs.SensorType;
import PriroVan.analysis.model.vo.SensorTO;

import java.util.Map;

abstract class SensorAdminFacade {

	private static Logger log = LoggerFactory.getLogger(SensorAdminFacade.class);

	private final String table;

	private final SensorType type;

	SensorAdminFacade(String table, SensorType type) {
		this.table = table;
		this.type = type;
	}

	public SensorTO find(Integer id) {
		Map<String, Object> row = EngineStore.get().findOne(table, "id", id);
		return row == null ? null : AnalyticsStore.sensor(row, type);
	}

	/** Saves a new one; its name must be unique in the process. */
	public SensorTO create(SensorTO sensor) throws AnalysisException {
		log.logParameters("create", sensor);
		checkName(sensor);
		Map<String, Object> row = AnalyticsStore.sensorRow(sensor);
		row.remove("id");
		EngineStore.get().insert(table, row);
		return AnalyticsStore.sensor(row, type);
	}

	public void edit(SensorTO sensor) throws AnalysisException {
		log.logParameters("edit", sensor);
		checkName(sensor);
		EngineStore.get().delete(table, "id", sensor.getId());
		EngineStore.get().insert(table, AnalyticsStore.sensorRow(sensor));
	}

	public void remove(Integer id) {
		log.logParameters("remove", id);
		EngineStore.get().delete(table, "id", id);
	}

	private void checkName(SensorTO sensor) throws AnalysisException {
		for (Map<String, Object> row : EngineStore.get().find(table, "idWorkflow", sensor.getIdWorkflow())) {
			if (String.valueOf(row.get("cphName")).equalsIgnoreCase(sensor.getCphName())
					&& !String.valueOf(row.get("id")).equals(String.valueOf(sensor.getId()))) {
				throw new AnalysisException("The name " + sensor.getCphName() + " is already used in the process");
			}
		}
	}
}
