/*
 * Stand-in for the engine's asynchronous execution transfer object (PriroVan.Defs.CAsynchExecutionDTO):
 * the task of a case that runs in the background, and its last error.
 */
package PriroVan.Defs;

public class CAsynchExecutionDTO {

	private final Integer idCase;
	private final Integer idTask;
	private final Integer idWorkitem;
	private final String radicationNumber;
	private final String taskDisplayName;
	private final String lastException;

	public CAsynchExecutionDTO(Integer idCase, Integer idTask, Integer idWorkitem, String radicationNumber,
			String taskDisplayName, String lastException) {
		this.idCase = idCase;
		this.idTask = idTask;
		this.idWorkitem = idWorkitem;
		this.radicationNumber = radicationNumber;
		this.taskDisplayName = taskDisplayName;
		this.lastException = lastException;
	}

	public Integer get_IdCase() {
		return idCase;
	}

	public Integer get_IdTask() {
		return idTask;
	}

	public Integer get_IdWorkitem() {
		return idWorkitem;
	}

	public String get_RadicationNumber() {
		return radicationNumber;
	}

	public String get_TaskDisplayName() {
		return taskDisplayName;
	}

	/** The error of the last try, null or empty when none. */
	public String get_LastException() {
		return lastException;
	}
}
