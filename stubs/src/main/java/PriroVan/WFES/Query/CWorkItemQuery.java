/* Stand-in for the workflow engine's work item query (PriroVan.WFES.Query.CWorkItemQuery). */
package PriroVan.WFES.Query;

import java.util.Calendar;
import java.util.Map;

import system.DateTime;

public class CWorkItemQuery extends CBaseQuery {

	public CWorkItemQuery(Map<String, Object> parameters) {
		super(parameters);
	}

	/**
	 * The due state of a task from its due date and its extended due date (DateTime.MinValue when none):
	 * past the extended date, past the due date, due before the day ends, or on time.
	 */
	public static ETaskState GetTaskState(DateTime dueDate, DateTime extendedDueDate) {
		long now = System.currentTimeMillis();
		if (extendedDueDate != null && !extendedDueDate.equals(DateTime.MinValue) && extendedDueDate.getTime() < now) {
			return ETaskState.ExtendedExpired;
		}
		if (dueDate == null || dueDate.equals(DateTime.MinValue)) {
			return ETaskState.OnTime;
		}
		Calendar endOfDay = Calendar.getInstance();
		endOfDay.set(Calendar.HOUR_OF_DAY, 23);
		endOfDay.set(Calendar.MINUTE, 59);
		endOfDay.set(Calendar.SECOND, 59);
		if (dueDate.getTime() < now) {
			return ETaskState.Expired;
		} else if (dueDate.getTime() <= endOfDay.getTimeInMillis()) {
			return ETaskState.ExpiresToday;
		}
		return ETaskState.OnTime;
	}
}
