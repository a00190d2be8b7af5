/*
 * Stand-in for the workflow engine's workflow manager (PriroVan.WFES.CWorkflowManager): the engine's
 * settings. Extended task durations (a second due date past the first) are not kept by this engine.
 */
package PriroVan.WFES;

public class CWorkflowManager {

	/** The engine's workflow manager. */
	public static final CWorkflowManager WfManager = new CWorkflowManager();

	/** Whether extended durations are switched on. */
	public static boolean get_ExtendedDurationEnabled() {
		return false;
	}

	/** Whether the engine keeps extended durations. */
	public boolean get_ExtendedDurationSupported() {
		return false;
	}
}
