/* Stand-in for the BAM analytics engine's history figures by task (PriroVan.analysis.model.vo.TaskHistoryMeasures): closed work items on time and overdue, cases, durations in days. */
package PriroVan.analysis.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskHistoryMeasures implements Serializable {

	private List<TaskHistoryMeasure> taskHistoryMeasures = new ArrayList<TaskHistoryMeasure>();

	public List<TaskHistoryMeasure> getTaskHistoryMeasures() {
		return taskHistoryMeasures;
	}

	/** The figures of one task. */
	public static class TaskHistoryMeasure implements Serializable {

		private int idTask;
		private int closedOnTime;
		private int closedOverdue;
		private int cases;
		private double avgDuration;
		private double avgExpDuration;

		public TaskHistoryMeasure(int idTask, int closedOnTime, int closedOverdue, int cases, double avgDuration,
				double avgExpDuration) {
			this.idTask = idTask;
			this.closedOnTime = closedOnTime;
			this.closedOverdue = closedOverdue;
			this.cases = cases;
			this.avgDuration = avgDuration;
			this.avgExpDuration = avgExpDuration;
		}
	}
}
