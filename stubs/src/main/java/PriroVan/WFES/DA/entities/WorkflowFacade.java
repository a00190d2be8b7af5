/* Stand-in for the workflow engine's process data facade (looked up as ejb/WorkflowFacade). */
package PriroVan.WFES.DA.entities;

public class WorkflowFacade {
}
