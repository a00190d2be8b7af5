/* Stand-in for the BAM analytics engine's current figures by task (PriroVan.analysis.model.vo.TaskOnlineMeasures): open work items on time, at risk and overdue. */
package PriroVan.analysis.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskOnlineMeasures implements Serializable {

	private List<TaskOnlineMeasure> taskOnlineMeasures = new ArrayList<TaskOnlineMeasure>();

	public List<TaskOnlineMeasure> getTaskOnlineMeasures() {
		return taskOnlineMeasures;
	}

	/** The figures of one task. */
	public static class TaskOnlineMeasure implements Serializable {

		private int idTask;
		private int openOnTime;
		private int openOverdue;
		private int openOnRisk;

		public TaskOnlineMeasure(int idTask, int openOnTime, int openOnRisk, int openOverdue) {
			this.idTask = idTask;
			this.openOnTime = openOnTime;
			this.openOnRisk = openOnRisk;
			this.openOverdue = openOverdue;
		}
	}
}
