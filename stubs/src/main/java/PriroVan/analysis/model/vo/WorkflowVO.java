/* Stand-in for the BAM analytics engine's sensor model of one process (PriroVan.analysis.model.vo.WorkflowVO): its counters and stopwatches. */
package PriroVan.analysis.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkflowVO implements Serializable {

	private int id;
	private String name;
	private List<SensorTO> counters = new ArrayList<SensorTO>();
	private List<SensorTO> stopwatches = new ArrayList<SensorTO>();

	public WorkflowVO(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<SensorTO> getCounters() {
		return counters;
	}

	public List<SensorTO> getStopwatches() {
		return stopwatches;
	}
}
